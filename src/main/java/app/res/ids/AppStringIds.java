/*
 * Holds the integer resource id of the app name string as a constant.
 */
package app.res.ids;

public final class AppStringIds {
  public static final int app_name = 2131820591;
}

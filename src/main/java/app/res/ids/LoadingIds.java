/*
 * Integer resource ids for the book loading and newton cradle loading resources.
 */
package app.res.ids;

public final class LoadingIds {
  public static final int book_loading = 2131558462;

  public static final int newton_cradle_loading = 2131558545;
}

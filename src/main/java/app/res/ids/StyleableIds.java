/*
 * Styleable attribute arrays for two custom views, plus index constants into them. Each
 * RotateLoading_ or CradleBall_ constant gives its attribute's slot in the matching array.
 */
package app.res.ids;

public final class StyleableIds {
  public static final int CradleBall_cradle_ball_color = 0;

  public static final int[] RotateLoading = new int[] {
    2130969061, 2130969062, 2130969063, 2130969207
  };

  public static final int RotateLoading_loading_color = 0;

  public static final int RotateLoading_loading_speed = 1;

  public static final int RotateLoading_loading_width = 2;

  public static final int RotateLoading_shadow_position = 3;

  public static final int[] CradleBall = new int[] {
    2130968828
  };
}

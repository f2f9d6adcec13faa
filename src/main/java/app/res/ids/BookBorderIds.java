/*
 * Integer resource ids for the book border, book padding and page border resources.
 */
package app.res.ids;

public final class BookBorderIds {
  public static final int book_border = 2131165271;

  public static final int book_padding = 2131165272;

  public static final int page_border = 2131165435;
}

/*
 * Integer resource ids for three book loading resources: background, book and page.
 */
package app.res.ids;

public final class BookLoadingIds {
  public static final int book_loading_background = 2131099696;

  public static final int book_loading_book = 2131099697;

  public static final int book_loading_page = 2131099698;
}

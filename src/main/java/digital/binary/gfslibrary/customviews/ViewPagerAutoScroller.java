/*
 * Holds a ViewPager and a page count for moving to the next page, wrapping back to the first page
 * after the last.
 */
package digital.binary.gfslibrary.customviews;

import android.os.Handler;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerAutoScroller {


    private ViewPager viewPager;
    private int pageCount;
    private int currentPage = 0;
    private boolean pageChanging;
    private boolean running;

    public ViewPagerAutoScroller(ViewPager viewPager) {
        // Neither the runnable nor the handler is kept, so no page switch is ever scheduled.
        new Runnable() {
            @Override
            public void run() {

                if (viewPager != null) {

                    // Example of the wrap: with pageCount 3 and current item 2, the next page is
                    // 3, which equals pageCount and is reset to 0.
                    currentPage = viewPager.getCurrentItem() + 1;

                    if (currentPage == pageCount)
                        currentPage = 0;

                    pageChanging = true;
                    viewPager.setCurrentItem(currentPage);
                }
                pageChanging = false;
                running = false;
            }
        };
        this.viewPager = viewPager;
        currentPage = 0;

        new Handler();
    }

    /**
     * pageCount defaults to 0; at that value currentPage never equals it, so no wrap would happen.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}

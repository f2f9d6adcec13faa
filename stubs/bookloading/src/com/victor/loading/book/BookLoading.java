/*
 * Stand-in for the BookLoading view of the Loading library by victor (com.victor.loading.book): it
 * draws no turning pages; start() only marks it started.
 */
package com.victor.loading.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BookLoading extends View {
    private boolean started;

    public BookLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
    }

    public boolean isStart() {
        return started;
    }
}

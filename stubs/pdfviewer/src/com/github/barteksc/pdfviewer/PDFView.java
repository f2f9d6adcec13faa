/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView. It renders no PDF: once
 * loaded, it shows the name of the file it was given.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

public class PDFView extends TextView {
    private int currentPage;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public void load() {
            currentPage = defaultPage;
            setText(uri.getLastPathSegment());
        }
    }
}

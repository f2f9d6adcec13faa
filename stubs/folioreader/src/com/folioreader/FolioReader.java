/*
 * Stand-in for FolioReader-Android's com.folioreader.FolioReader, the epub reader. It renders no
 * book: openBook shows a toast naming the file that was opened.
 */
package com.folioreader;

import android.app.ActivityThread;
import android.widget.Toast;

import java.io.File;

public class FolioReader {
    private static FolioReader singleton;

    private Config config;

    public static synchronized FolioReader get() {
        if (singleton == null) {
            singleton = new FolioReader();
        }
        return singleton;
    }

    public FolioReader setConfig(Config config, boolean overrideConfig) {
        if (overrideConfig || this.config == null) {
            this.config = config;
        }
        return this;
    }

    public FolioReader openBook(String assetOrSdcardPath) {
        Toast.makeText(ActivityThread.currentApplication(),
                "FolioReader opened " + new File(assetOrSdcardPath).getName(), Toast.LENGTH_LONG).show();
        return this;
    }
}

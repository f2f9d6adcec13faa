/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.offline.DownloadAction: what to
 * download or remove, and the Deserializer that names an action type.
 */
package com.google.android.exoplayer2.offline;

import android.net.Uri;

public abstract class DownloadAction {

    public static class Deserializer {
        public final String type;
        public final int version;

        public Deserializer(String type, int version) {
            this.type = type;
            this.version = version;
        }
    }

    public final String type;
    public final int version;
    public final Uri uri;
    public final boolean isRemoveAction;

    protected DownloadAction(String type, int version, Uri uri, boolean isRemoveAction) {
        this.type = type;
        this.version = version;
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
    }
}

/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.offline.ProgressiveDownloadAction:
 * only its DESERIALIZER, which names the action type.
 */
package com.google.android.exoplayer2.offline;

public final class ProgressiveDownloadAction {
    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("progressive", 0);
}

/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.hls.offline.HlsDownloadAction:
 * only its DESERIALIZER, which names the action type.
 */
package com.google.android.exoplayer2.source.hls.offline;

import com.google.android.exoplayer2.offline.DownloadAction;

public final class HlsDownloadAction {
    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("hls", 0);
}

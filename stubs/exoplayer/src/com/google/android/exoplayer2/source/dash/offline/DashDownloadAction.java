/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.source.dash.offline.DashDownloadAction:
 * only its DESERIALIZER, which names the action type.
 */
package com.google.android.exoplayer2.source.dash.offline;

import com.google.android.exoplayer2.offline.DownloadAction;

public final class DashDownloadAction {
    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("dash", 0);
}

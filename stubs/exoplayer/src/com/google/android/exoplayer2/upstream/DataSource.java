/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.DataSource: a source of media
 * data, and its Factory. The stand-in reads no data.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}

/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.DataSink and its Factory.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSink {

    interface Factory {
    }
}

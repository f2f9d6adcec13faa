/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.TransferListener, the listener
 * of a data source's transfers. The stand-in sources transfer nothing, so it has no callbacks.
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}

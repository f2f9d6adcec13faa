/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.cache.Cache, the media cache.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}

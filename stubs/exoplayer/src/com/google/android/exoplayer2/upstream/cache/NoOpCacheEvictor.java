/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor, the
 * evictor that evicts nothing.
 */
package com.google.android.exoplayer2.upstream.cache;

public final class NoOpCacheEvictor implements CacheEvictor {
}

/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.cache.CacheDataSource: only
 * its EventListener, which CacheDataSourceFactory takes.
 */
package com.google.android.exoplayer2.upstream.cache;

public final class CacheDataSource {

    public interface EventListener {
    }
}

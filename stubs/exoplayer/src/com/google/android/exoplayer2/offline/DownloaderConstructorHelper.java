/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.offline.DownloaderConstructorHelper:
 * holds the cache and the upstream data source factory that downloads would use.
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public final class DownloaderConstructorHelper {
    private final Cache cache;
    private final DataSource.Factory upstreamDataSourceFactory;

    public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamDataSourceFactory) {
        this.cache = cache;
        this.upstreamDataSourceFactory = upstreamDataSourceFactory;
    }
}

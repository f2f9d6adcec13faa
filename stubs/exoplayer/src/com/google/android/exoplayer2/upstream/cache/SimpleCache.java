/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.cache.SimpleCache: holds its
 * directory and evictor. Nothing is cached.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    private final File cacheDir;
    private final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }
}

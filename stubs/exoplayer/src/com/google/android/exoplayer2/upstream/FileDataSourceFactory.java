/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.FileDataSourceFactory.
 */
package com.google.android.exoplayer2.upstream;

public final class FileDataSourceFactory implements DataSource.Factory {
}

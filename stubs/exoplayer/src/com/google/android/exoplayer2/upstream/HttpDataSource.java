/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.upstream.HttpDataSource and its Factory.
 */
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {
    }
}

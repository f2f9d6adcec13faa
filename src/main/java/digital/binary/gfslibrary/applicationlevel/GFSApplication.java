/*
 * Sets up the app-wide Realm database when the process starts and builds the media download stack
 * on demand: the storage directory first, then one SimpleCache under it, then a DownloadManager
 * and a DownloadTracker that share that cache. The tracker is registered as the manager's
 * listener, and playback data sources read through the same cache. appName, used as the HTTP user
 * agent, is only set in onCreate, so the data source factories should not be built before the
 * application has been created.
 */
package digital.binary.gfslibrary.applicationlevel;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import digital.binary.gfslibrary.utilities.downloader.DownloadTracker;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.offline.ProgressiveDownloadAction;
import com.google.android.exoplayer2.source.dash.offline.DashDownloadAction;
import com.google.android.exoplayer2.source.hls.offline.HlsDownloadAction;
import com.google.android.exoplayer2.source.smoothstreaming.offline.SsDownloadAction;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

/**
 * Holds the storage directory, download cache, download manager and tracker, each created on first use
 * and shared by all callers.
 */
public class GFSApplication extends MultiDexApplication {

    /**
     * User agent string sent with every HTTP request built here; it stays null until onCreate has
     * run.
     */
    protected String appName;

    /**
     * Lets the manager and the tracker read back the DASH, HLS, SmoothStreaming and progressive
     * actions they write to their action files; both get the same array.
     */
    private static final DownloadAction.Deserializer[] ACTION_TYPES = new DownloadAction.Deserializer[]{
            DashDownloadAction.DESERIALIZER,
            HlsDownloadAction.DESERIALIZER,
            SsDownloadAction.DESERIALIZER,
            ProgressiveDownloadAction.DESERIALIZER
    };

    private Cache downloadCache;
    private File storageDir;
    private DownloadTracker downloadTracker;
    private DownloadManager downloadManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Realm must be initialised before any configuration is built or opened.
        Realm.init(this);

        // With deleteRealmIfMigrationNeeded, a stored database whose schema doesn't match version
        // 3 is deleted and created again, so its stored data is lost instead of migrated.
        final RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name("gfs.realm")
                .schemaVersion(3L)
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm.setDefaultConfiguration(configuration);
        // Opens the database once at startup; the returned instance is not stored here.
        Realm.getInstance(configuration);

        appName = Util.getUserAgent(this, "GFS Library");
    }

    @Override
    public void onTerminate() {
        Realm.getDefaultInstance().close();
        super.onTerminate();
    }

    public HttpDataSource.Factory createHttpDataSourceFactory(final TransferListener<? super DataSource> listener) {
        // The listener may be null, as initDownloadManager passes it.
        return new DefaultHttpDataSourceFactory(appName, listener);
    }

    /**
     * Uses the same single download cache as the download manager.
     */
    public DataSource.Factory createCacheDataSourceFactory(final TransferListener<? super DataSource> listener) {
        // DefaultDataSourceFactory uses the HTTP factory for network URIs and local sources for
        // other schemes; its output is then wrapped by the cache.
        return createMediaSourceFactory(new DefaultDataSourceFactory(this, listener, createHttpDataSourceFactory(listener)), getDownloadCache());
    }

    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            final File cacheDir = new File(getStorageDir(), "downloads");
            // NoOpCacheEvictor never evicts, so the cache keeps growing until content is removed
            // from it.
            downloadCache = new SimpleCache(cacheDir, new NoOpCacheEvictor());
        }
        return downloadCache;
    }

    /**
     * Falls back to internal storage when getExternalFilesDir returns null, which happens while
     * shared storage is unavailable. The result is then kept for all later calls.
     */
    private File getStorageDir() {
        if (storageDir == null) {
            storageDir = getExternalFilesDir(null);
            if (storageDir == null) {
                storageDir = getFilesDir();
            }
        }
        return storageDir;
    }

    private static CacheDataSourceFactory createMediaSourceFactory(DefaultDataSourceFactory dataSourceFactory, Cache cache) {
        // Passing null as the write sink factory makes the cache read-only for playback, so only
        // the download manager fills it. FileDataSourceFactory reads the cached files.
        return new CacheDataSourceFactory(cache, dataSourceFactory, new FileDataSourceFactory(), null, 2, null);
    }

    /**
     * downloadManager and downloadTracker are created together in one block, so both getters return
     * objects that belong together.
     */
    private synchronized void initDownloadManager() {
        if (downloadManager == null) {
            final DownloaderConstructorHelper downloaderFactory =
                    new DownloaderConstructorHelper(getDownloadCache(), createHttpDataSourceFactory(null));
            // 2 is the maximum number of simultaneous downloads and 5 is the minimum retry count.
            // Pending actions are saved to the "actions" file.
            downloadManager = new DownloadManager(
                    downloaderFactory,
                    2,
                    5,
                    new File(getStorageDir(), "actions"), ACTION_TYPES);
            // The tracker keeps its own "tracked_actions" file, separate from the manager's file.
            downloadTracker =
                    new DownloadTracker(
                            this, createCacheDataSourceFactory(null), new File(getStorageDir(), "tracked_actions"), ACTION_TYPES);
            // Without this registration the tracker would not be told when download tasks change
            // state.
            downloadManager.addListener(downloadTracker);
        }
    }

    /**
     * The first call to either getter builds both objects.
     */
    public DownloadTracker getDownloadTracker() {
        initDownloadManager();
        return downloadTracker;
    }

    public DownloadManager getDownloadManager() {
        initDownloadManager();
        return downloadManager;
    }
}

package digital.binary.gfslibrary.applicationlevel;

import android.content.Context;

import d.o.b;

import digital.binary.gfslibrary.utilities.downloader.DownloadTracker;

import f.e.a.a.o0.e_2;
import f.e.a.a.o0.h_2;
import f.e.a.a.o0.j_2;
import f.e.a.a.q0.s.e.a;
import f.e.a.a.t0.b0;
import f.e.a.a.t0.c0.d_2;
import f.e.a.a.t0.c0.n_2;
import f.e.a.a.t0.c0.o;
import f.e.a.a.t0.q;
import f.e.a.a.t0.u;
import f.e.a.a.u0.d0;

import io.realm.t;
import io.realm.x;

import java.io.File;

/**
 * Holds the storage directory, download cache, action queue and tracker, each created on first use
 * and shared by all callers.
 */
public class GFSApplication extends b {

    protected String appName;

    /**
     * The same array is passed to both the queue and the tracker, so the two always handle the
     * same set of action types.
     */
    private static final f.e.a.a.o0.b.a[] ACTION_TYPES = new f.e.a.a.o0.b.a[]{
            a.g,
            f.e.a.a.q0.t.a.a.g,
            f.e.a.a.q0.u.b.a.g,
            j_2.g
    };

    private f.e.a.a.t0.c0.a downloadCache;
    private File storageDir;
    private DownloadTracker trackedActions;
    private e_2 actionQueue;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {

        super.onCreate();

        t.b(this);

        final x configuration = new x.a()
                .a("gfs.realm")
                .a(3L)
                .b()
                .a();

        t.c(configuration);
        t.b(configuration);

        // appName stays null until this runs, so an HTTP factory created before onCreate gets
        // null.
        appName = d0.a(this, "GFS Library");
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on real devices this close does
        // not run.
        t.x().close();
        super.onTerminate();
    }

    public u.c_2 createHttpDataSourceFactory(final b0<? super f.e.a.a.t0.h_2> listener) {
        return new q(appName, listener);
    }

    /**
     * Uses the same single download cache as the action queue.
     */
    public f.e.a.a.t0.h_2.a createCacheDataSourceFactory(final b0<? super f.e.a.a.t0.h_2> listener) {
        return createMediaSourceFactory(new f.e.a.a.t0.o(this, listener, createHttpDataSourceFactory(listener)), getDownloadCache());
    }

    /**
     * Synchronized on this object, so concurrent first calls create only one cache over the
     * downloads directory.
     */
    private synchronized f.e.a.a.t0.c0.a getDownloadCache() {
        if (downloadCache == null) {
            final File cacheDir = new File(getStorageDir(), "downloads");
            downloadCache = new f.e.a.a.t0.c0.o(cacheDir, new n_2());
        }
        return downloadCache;
    }

    /**
     * External app storage is preferred, but getExternalFilesDir returns null when shared storage
     * is unavailable. The result is cached, so a later mount does not move the directory.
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

    private static d_2 createMediaSourceFactory(f.e.a.a.t0.o dataSourceFactory, f.e.a.a.t0.c0.a cache) {
        return new d_2(cache, dataSourceFactory, new f.e.a.a.t0.t(), null, 2, null);
    }

    /**
     * actionQueue and trackedActions are created together in one block, so both getters return
     * objects that belong together.
     */
    private synchronized void initActions() {
        if (actionQueue == null) {
            final h_2 downloaderFactory =
                    new h_2(getDownloadCache(), createHttpDataSourceFactory(null));
            actionQueue = new e_2(
                    downloaderFactory,
                    2,
                    5,
                    new File(getStorageDir(), "actions"), ACTION_TYPES);
            trackedActions =
                    new DownloadTracker(
                            this, createCacheDataSourceFactory(null), new File(getStorageDir(), "tracked_actions"), ACTION_TYPES);
            actionQueue.a(trackedActions);
        }
    }

    public DownloadTracker getTrackedActions() {
        initActions();
        return trackedActions;
    }

    public e_2 getActionQueue() {
        initActions();
        return actionQueue;
    }
}

/*
 * Keeps an in-memory set of the media addresses whose downloads have finished, fed by download
 * manager task events. It tells each registered listener every time that set changes. The set is
 * guarded by the tracker's own lock, which isDownloaded also takes. Listeners sit in a
 * copy-on-write set and are called only after that lock is released.
 */
package digital.binary.gfslibrary.utilities.downloader;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listens to the download manager and keeps the media whose download has finished. Its listeners
 * hear of every change.
 */
public class DownloadTracker implements DownloadManager.Listener {

    public interface DownloadListener {
        void onDownloadsChanged();
    }

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    private final File actionFile;
    private final DownloadAction.Deserializer[] deserializers;
    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified without
     * breaking the loop.
     */
    private final CopyOnWriteArraySet<DownloadListener> listeners = new CopyOnWriteArraySet<>();
    private final Set<Uri> downloaded = new HashSet<>();

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, File actionFile,
                           DownloadAction.Deserializer[] deserializers) {
        // Keeps the application context rather than the one passed in, so the tracker does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        this.actionFile = actionFile;
        this.deserializers = deserializers;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isDownloaded(Uri uri) {
        return downloaded.contains(uri);
    }

    @Override
    public void onInitialized(DownloadManager downloadManager) {
    }

    /**
     * A finished download adds its media; a finished removal or a failed download takes it away.
     */
    @Override
    public void onTaskStateChanged(DownloadManager downloadManager, DownloadManager.TaskState taskState) {
        // A completed download of a URI adds it, and a completed remove action or a failed task
        // removes it. A queued or started task changes nothing and returns before any listener is
        // called.
        DownloadAction action = taskState.action;
        synchronized (this) {
            if (taskState.state == DownloadManager.TaskState.STATE_COMPLETED && !action.isRemoveAction) {
                downloaded.add(action.uri);
            } else if (taskState.state == DownloadManager.TaskState.STATE_COMPLETED
                    || taskState.state == DownloadManager.TaskState.STATE_FAILED) {
                downloaded.remove(action.uri);
            } else {
                return;
            }
        }
        for (DownloadListener listener : listeners) {
            listener.onDownloadsChanged();
        }
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
    }
}

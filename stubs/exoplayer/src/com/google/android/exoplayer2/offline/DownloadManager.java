/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.offline.DownloadManager: holds what
 * it is built with and its listeners. It runs no download: the app downloads through Android's
 * own DownloadManager.
 */
package com.google.android.exoplayer2.offline;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stores only its constructor arguments and listeners: unlike ExoPlayer, it restores no actions
 * from the action file and runs no task, so it never calls a Listener.
 */
public final class DownloadManager {

    public interface Listener {
        void onInitialized(DownloadManager downloadManager);

        void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState);

        void onIdle(DownloadManager downloadManager);
    }

    public static final class TaskState {
        public static final int STATE_COMPLETED = 2;
        public static final int STATE_FAILED = 4;

        public final DownloadAction action;
        public final int state;

        private TaskState(DownloadAction action, int state) {
            this.action = action;
            this.state = state;
        }
    }

    private final DownloaderConstructorHelper constructorHelper;
    private final int maxSimultaneousDownloads;
    private final int minRetryCount;
    private final File actionFile;
    private final DownloadAction.Deserializer[] deserializers;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public DownloadManager(DownloaderConstructorHelper constructorHelper, int maxSimultaneousDownloads,
                           int minRetryCount, File actionFile, DownloadAction.Deserializer... deserializers) {
        this.constructorHelper = constructorHelper;
        this.maxSimultaneousDownloads = maxSimultaneousDownloads;
        this.minRetryCount = minRetryCount;
        this.actionFile = actionFile;
        this.deserializers = deserializers;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}

/*
 * Stand-in for ExoPlayer 2.8's com.google.android.exoplayer2.offline.DownloadService: the service
 * that the app starts and that takes its DownloadManager from the subclass. It runs no download.
 */
package com.google.android.exoplayer2.offline;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloadService extends Service {
    public static final String ACTION_INIT = "com.google.android.exoplayer.downloadService.action.INIT";

    private DownloadManager downloadManager;

    public static void start(Context context, Class<? extends DownloadService> clazz) {
        context.startService(new Intent(context, clazz).setAction(ACTION_INIT));
    }

    public static void startForeground(Context context, Class<? extends DownloadService> clazz) {
        context.startForegroundService(new Intent(context, clazz).setAction(ACTION_INIT));
    }

    protected abstract DownloadManager getDownloadManager();

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = getDownloadManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

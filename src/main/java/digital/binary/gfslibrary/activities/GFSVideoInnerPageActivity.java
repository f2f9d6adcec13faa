/*
 * Shows a single video item and lets the user stream it, download it for offline play, or delete
 * the downloaded copy. A download is enqueued with the Android DownloadManager, and a
 * CachedContent row in Realm records the download id, the local file URI and the current user's
 * id. Later visits, playback and deletion all look that row up through getRealmContent. A
 * DownloadProgressMonitor thread polls the DownloadManager, writes the downloaded flag into that
 * row and drives the icon state through toggleDownloadIcons, which switches to the UI thread. The
 * isDownloading and isDownloaded flags decide what a tap on the download control does.
 */
package digital.binary.gfslibrary.activities;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.exoplayer2.offline.DownloadService;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.applicationlevel.GFSApplication;
import digital.binary.gfslibrary.utilities.downloader.DownloadTracker;
import digital.binary.gfslibrary.utilities.downloader.GFSDownloadService;

import app.util.ConnectivityChecker;
import app.util.FileNameUtils;
import app.util.PermissionChecker;

import app.cache.CachedContent;
import app.user.UserHelper;
import app.prefs.TutorialPrefs;
import app.model.request.ListItemRequest;
import app.model.response.ApiResponse;
import app.api.ApiClient;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class GFSVideoInnerPageActivity extends GFSInnerPageActivity implements DownloadTracker.DownloadListener {
    /**
     * Obtained from the application in onCreate; this activity is registered as its listener only
     * between onStart and onStop.
     */
    private DownloadTracker downloadTracker;
    /**
     * System DownloadManager, set in onCreate before any monitor is created, since both
     * downloadDataReference and the monitor query it.
     */
    private DownloadManager downloadManager;
    @BindView(R.id.download)
    View download;
    @BindView(R.id.download_text)
    TextView downloadText;
    @BindView(R.id.download_icon)
    ImageView downloadIcon;
    @BindView(R.id.circle_progress)
    DonutProgress circleProgress;
    @BindView(R.id.check)
    ImageView check;
    @BindView(R.id.watch)
    View watch;
    @BindView(R.id.thumbnail)
    ImageView thumbnail;

    /**
     * Set by the monitor thread while bytes are still arriving and cleared on completion or
     * failure; while true, download() only shows a toast.
     */
    private boolean isDownloading = false;
    /**
     * Becomes true when toggleDownloadIcons shows DOWNLOAD_FINISHED and false after deletion;
     * while true, a tap on download opens the delete dialog instead of starting a download.
     */
    private boolean isDownloaded = false;
    /**
     * The handler, delay and runnable serve only the tracker poll in
     * startDownloadProgressCheckerThread; delay is the gap between polls.
     */
    Handler progressHandler = new Handler();
    int delay = 3000; //milliseconds
    Runnable runnable;
    /**
     * Monitor for the current download, replaced on each new download and interrupted in
     * onDestroy.
     */
    private DownloadProgressMonitor progressMonitor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoinnerpage;
    }

    @Override
    protected void executePostContentAction() {

    }

    /**
     * Builds, but does not show, the delete confirmation; the caller shows it.
     */
    private AlertDialog AskOption() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you want to delete this video?");
        alertDialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                File file = new File(Uri.parse(getRealmContent().getCoverName()).getPath());
                if (file.exists()) {
                    Log.i("Dale", "exists");
                    file.delete();
                }

                // Removes every matching row for this content and user, not just the first, then
                // resets the flag and the icons to the not-started state.
                realm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmQuery<CachedContent> result = realm.where(CachedContent.class);
                        result.equalTo("contentId", mContent.getContentId());
                        // The title column holds the current user's id, or null when there is no
                        // user, matching how downloadDataReference stores it.
                        result.equalTo("title", getCurrentUser() != null ? getCurrentUser().getUserId() : null);
                        result.findAll().deleteAllFromRealm();
                        isDownloaded = false;
                        toggleDownloadIcons(UserHelper.DownloadStatus.NOT_STARTED, 0);
                    }
                });

            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return alertDialogBuilder.create();
    }

    /**
     * Bound to the download control. An existing download asks to delete it, and a running
     * download gives a toast. Otherwise a new download starts only when
     * PermissionChecker.hasPermissions returns true; if it returns false, the tap starts nothing
     * here.
     */
    @OnClick(R.id.download)
    void download() {
        if (isDownloaded) {
            AskOption().show();
        } else {
            if (!isDownloading) {
                if (PermissionChecker.hasPermissions(this)) {
                    downloadDataReference();
                }
            } else {
                showToast("Download in already progress");
            }
        }
    }

    /**
     * Enqueues the remote file with DownloadManager, records it in Realm and starts monitoring its
     * progress.
     */
    private void downloadDataReference() {

        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(mContent.getContentFileName()));
        downloadRequest.setTitle(mContent.getTitle());
        downloadRequest.setDescription("Downloading content from GFS Library: " + mContent.getTitle() + " by " + mContent.getAuthor());
        // The local name is the trimmed title with FileNameUtils.getExtension of the remote name
        // appended directly, with no separator added here; a title of " Intro " gives a name
        // beginning "Intro".
        String filepath = mContent.getTitle().trim() + FileNameUtils.getExtension(mContent.getContentFileName());
        downloadRequest.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, filepath);
        // enqueue returns the download id; it is stored in the timestamp field so that onCreate
        // can rebuild a monitor for it on a later visit.
        final long downloadReference = downloadManager.enqueue(downloadRequest);
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CachedContent cachedContent = realm.createObject(CachedContent.class);
                cachedContent.setContentId(mContent.getContentId());
                cachedContent.setCoverName("file://" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + filepath);
                cachedContent.setTimestamp(downloadReference);
                cachedContent.setTitle(getCurrentUser() != null ? getCurrentUser().getUserId() : null);
                // copyToRealm stores the content item in Realm so the cached row can link to it.
                cachedContent.setContent(realm.copyToRealm(mContent));
                realm.insertOrUpdate(cachedContent);
            }
        });
        progressMonitor = new DownloadProgressMonitor(downloadManager, downloadReference);
        progressMonitor.start();
    }

    /**
     * Runs a chain of up to four prompts: watch, download, my list and share. Each prompt is shown
     * only after the previous one is dismissed. Any step whose flag is already set ends the chain,
     * so later prompts are not shown until the earlier ones have been seen.
     */
    @Override
    protected void executeTutorial() {
        if (!TutorialPrefs.isWatchTutorialShown(this)) {
            new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(watch)
                    .setPrimaryText("Watch")
                    .setSecondaryText("Tap here to watch the video.")
                    .setAutoFinish(true).setAutoDismiss(true)
                    .setBackgroundColour(ContextCompat.getColor(this, R.color.mask_color)).setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                @Override
                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                    // The shown flag is saved only in STATE_DISMISSED. Any other state leaves it unset, so
                    // the prompt is offered again on a later visit.
                    if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                        TutorialPrefs.markWatchTutorialShown(GFSVideoInnerPageActivity.this);
                        if (!TutorialPrefs.isDownloadTutorialShown(GFSVideoInnerPageActivity.this)) {
                            new MaterialTapTargetPrompt.Builder(GFSVideoInnerPageActivity.this)
                                    .setTarget(download)
                                    .setPrimaryText("Download")
                                    .setAutoFinish(true).setAutoDismiss(true)
                                    .setSecondaryText("Tap this icon to download the video and watch it offline.")
                                    .setBackgroundColour(ContextCompat.getColor(GFSVideoInnerPageActivity.this, R.color.mask_color)).setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                @Override
                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                    if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                                        TutorialPrefs.markDownloadTutorialShown(GFSVideoInnerPageActivity.this);
                                        if (!TutorialPrefs.isAddToMyListTutorialShown(GFSVideoInnerPageActivity.this)) {
                                            new MaterialTapTargetPrompt.Builder(GFSVideoInnerPageActivity.this)
                                                    .setTarget(addtoList)
                                                    .setPrimaryText("My List")
                                                    .setSecondaryText("Tap this to add this content to Your List")
                                                    .setAutoFinish(true).setAutoDismiss(true)
                                                    .setBackgroundColour(ContextCompat.getColor(GFSVideoInnerPageActivity.this, R.color.mask_color)).setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                                @Override
                                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                                    if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                                                        TutorialPrefs.markAddToMyListTutorialShown(GFSVideoInnerPageActivity.this);
                                                        if (!TutorialPrefs.isShareTutorialShown(GFSVideoInnerPageActivity.this)) {
                                                            new MaterialTapTargetPrompt.Builder(GFSVideoInnerPageActivity.this)
                                                                    .setTarget(share)
                                                                    .setAutoFinish(true).setAutoDismiss(true)
                                                                    .setPrimaryText("Share")
                                                                    .setSecondaryText("Tap this icon to share this content to a friend or via other app.")
                                                                    .setBackgroundColour(ContextCompat.getColor(GFSVideoInnerPageActivity.this, R.color.mask_color)).setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                                                @Override
                                                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                                                    if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                                                                        TutorialPrefs.markShareTutorialShown(GFSVideoInnerPageActivity.this);
                                                                    }
                                                                }
                                                            })
                                                                    .show();
                                                        }
                                                    }
                                                }
                                            })
                                                    .show();
                                        }
                                    }
                                }
                            })
                                    .show();
                        }
                    }
                }
            })
                    .show();
        }
    }

    /**
     * Bound to both the watch control and the thumbnail. Reports a view to the API without waiting
     * for or using the result, then opens the player.
     */
    @OnClick({R.id.watch, R.id.thumbnail})
    void watchVideo() {
        ListItemRequest listItemRequest = new ListItemRequest();
        listItemRequest.setContentId(mContent.getContentId());
        Log.e("LOG WATCH VIDEO", listItemRequest.toString());
        ApiClient.newInstance(this)
                .getApiService()
                .insertView(listItemRequest)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {

                    }
                });

        // A row marked downloaded plays the local file. A row that is still in progress streams
        // the remote URL without a connectivity check. With no row, the remote URL is used only
        // when a connection is available; otherwise a toast is shown.
        if (getRealmContent() != null) {
            if (getRealmContent().isDownloaded()) {
                String url = getRealmContent().getCoverName();
                startActivity(GFSVideoPlayerActivity.Companion.newIntent(this, url, mContent.getTitle()));
            } else {
                startActivity(GFSVideoPlayerActivity.Companion.newIntent(this, mContent.getContentFileName(), mContent.getTitle()));
            }
        } else {

            if (ConnectivityChecker.isConnected(this)) {
                startActivity(GFSVideoPlayerActivity.Companion.newIntent(this, mContent.getContentFileName(), mContent.getTitle()));
            } else {
                showToast("You need to be connected to the internet to watch or download a video.");
            }
        }
    }

    /**
     * Returns the first cached row for this content and the current user's id (null without a
     * user). It returns null when nothing was ever enqueued, which watchVideo and onCreate test
     * for.
     */
    private CachedContent getRealmContent() {
        RealmQuery<CachedContent> result = realm().where(CachedContent.class);
        result.equalTo("contentId", mContent.getContentId());
        result.equalTo("title", getCurrentUser() != null ? getCurrentUser().getUserId() : null);

        return result.findFirst();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadTracker = ((GFSApplication) this.getApplication()).getDownloadTracker();
        try {
            // If starting the ExoPlayer download service is refused with IllegalStateException, it
            // is started as a foreground service instead.
            DownloadService.start(this, GFSDownloadService.class);
        } catch (IllegalStateException error) {
            DownloadService.startForeground(this, GFSDownloadService.class);
        }
        // Must be set before the monitor below is created, because the monitor queries it.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (mContent != null) {
            CachedContent cachedContent = getRealmContent();
            // Content that was never downloaded has no stored record to monitor
            if (cachedContent != null) {
                // Reattaches to a download started on an earlier visit, using the id stored in the
                // timestamp field; the monitor also restores the in-progress or finished icons.
                progressMonitor = new DownloadProgressMonitor(downloadManager, cachedContent.getTimestamp());
                progressMonitor.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The next visit reattaches to the download through its stored id.
        if (progressMonitor != null) progressMonitor.interrupt();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with removeListener in onStop, so tracker callbacks reach this activity only
        // while it is started.
        downloadTracker.addListener(this);

    }

    @Override
    protected void onStop() {

        downloadTracker.removeListener(this);

        super.onStop();
    }

    /**
     * Required by DownloadTracker.DownloadListener; the progress shown on this page comes from the
     * monitor thread, not from this callback.
     */
    @Override
    public void onDownloadsChanged() {

    }

    // Polls DownloadManager for a download's progress and mirrors it in the UI and in Realm
    private class DownloadProgressMonitor extends Thread {
        /**
         * Filtered to the single download id, so each query returns at most one row.
         */
        private final DownloadManager.Query query;
        private DownloadManager manager;
        private final long downloadId;
        /**
         * Reopened on every poll and closed in the finally block.
         */
        private Cursor cursor;
        /**
         * Total size in bytes, re-read on each poll while it is zero or negative, and kept once it
         * is positive.
         */
        private float totalBytes;

        DownloadProgressMonitor(DownloadManager manager, long downloadId) {
            this.downloadId = downloadId;
            query = new DownloadManager.Query();
            this.manager = manager;
            query.setFilterById(this.downloadId);
        }

        @Override
        public void run() {
            // DownloadManager ids are positive, so a non-positive id skips polling entirely.
            // Otherwise the loop exits when the download is gone or has failed, or through the
            // catch below.
            while (downloadId > 0) {

                try {
                    // Polls every 300 ms; an interrupt during this sleep throws
                    // InterruptedException, which the catch turns into loop exit.
                    sleep(300);
                    cursor = manager.query(query);
                    // A missing row means the download was removed. Either that or a failed status
                    // resets the icons to not started and ends polling.
                    if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        isDownloading = false;
                        toggleDownloadIcons(UserHelper.DownloadStatus.NOT_STARTED, 0);
                        break;
                    }
                    if (cursor.moveToFirst()) {
                        if (totalBytes <= 0) {
                            totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        }
                        final float bytesDownloadedSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                        // Still in progress while fewer bytes than the total have arrived or the
                        // total is unknown. For example, 25,000,000 of 100,000,000 bytes gives 25
                        // percent, and an unknown total shows 0.
                        if (bytesDownloadedSoFar != totalBytes || totalBytes <= 0) {
                            realm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Keeps the row marked not downloaded, so watchVideo streams
                                    // the remote file until the download completes.
                                    getRealmContent().setDownloaded(false);
                                }
                            });
                            isDownloading = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    float percent = totalBytes > 0 ? (bytesDownloadedSoFar / totalBytes) * 100 : 0;
                                    Log.i("Dale", percent + "");
                                    toggleDownloadIcons(UserHelper.DownloadStatus.DOWNLOADING, (int) percent);
                                    // The donut value is set here, since toggleDownloadIcons only
                                    // switches visibility and text.
                                    circleProgress.setProgress((int) percent);
                                }
                            });
                        } else {
                            // All bytes have arrived: marking the row downloaded makes watchVideo
                            // and later visits use the local file.
                            realm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    getRealmContent().setDownloaded(true);
                                }
                            });

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // DOWNLOAD_FINISHED also sets isDownloaded, so the next tap on
                                    // download opens the delete prompt.
                                    toggleDownloadIcons(UserHelper.DownloadStatus.DOWNLOAD_FINISHED, 100);
                                }
                            });
                            // The next sleep() throws, which ends the loop
                            interrupt();
                            Thread.currentThread().interrupt();
                            isDownloading = false;
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    break;
                } finally {
                    // Runs on every pass, including the break and exception paths.
                    if (cursor != null) cursor.close();
                }
            }
        }


    }

    /**
     * Polls the download tracker every delay milliseconds on the main thread. The runnable
     * re-posts itself through the field until the tracker reports the file downloaded, then shows
     * a toast and clears all pending callbacks on progressHandler.
     */
    private void startDownloadProgressCheckerThread() {
        if (mContent != null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (downloadTracker.isDownloaded(Uri.parse(mContent.getContentFileName()))) {
                        showToast("Download completed for: " + mContent.getTitle());
                        progressHandler.removeCallbacksAndMessages(null);
                    } else {
                        progressHandler.postDelayed(runnable, delay);
                    }
                }
            };
            progressHandler.postDelayed(runnable, delay);
        }

    }

    /**
     * Posts to the UI thread, so the monitor thread can call it directly. Each case shows exactly
     * one of the download icon, the progress donut and the check mark. progress is only logged;
     * the caller sets the donut value.
     */
    private void toggleDownloadIcons(final UserHelper.DownloadStatus status, final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (status) {
                    case NOT_STARTED:
                        circleProgress.setVisibility(View.INVISIBLE);
                        check.setVisibility(View.INVISIBLE);
                        downloadIcon.setVisibility(View.VISIBLE);
                        downloadText.setText("Download");
                        downloadText.setTextColor(ContextCompat.getColor(GFSVideoInnerPageActivity.this, R.color.dim_gray));
                        break;
                    case DOWNLOADING:
                        Log.i("Dale", "Downloading " + progress);
                        check.setVisibility(View.INVISIBLE);
                        downloadIcon.setVisibility(View.INVISIBLE);
                        circleProgress.setVisibility(View.VISIBLE);
                        downloadText.setText("Downloading");
                        downloadText.setTextColor(ContextCompat.getColor(GFSVideoInnerPageActivity.this, R.color.dim_gray));
                        break;
                    case DOWNLOAD_FINISHED:
                        isDownloaded = true;
                        check.setVisibility(View.VISIBLE);
                        downloadIcon.setVisibility(View.INVISIBLE);
                        circleProgress.setVisibility(View.INVISIBLE);
                        downloadText.setTextColor(ContextCompat.getColor(GFSVideoInnerPageActivity.this, R.color.cpb_green));
                        downloadText.setText("Downloaded");
                        break;
                }
            }
        });

    }
}

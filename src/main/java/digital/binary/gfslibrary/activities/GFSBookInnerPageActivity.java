/*
 * Shows one book's page with download and read buttons, and keeps a Realm CachedContent record for
 * each book the current user downloads. Downloading queues a DownloadManager request, stores a
 * record with the local file URI, the download id and the user id, and starts
 * DownloadProgressThread. That thread polls the download, sets the record's downloaded flag and
 * switches the button icons on the UI thread. Reading opens a local epub in FolioReader, a local
 * pdf in GFSBookViewerActivity, or the viewer URL in a web view. An epub that is not stored is
 * downloaded first and opened when it finishes.
 */
package digital.binary.gfslibrary.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.github.lzyzsd.circleprogress.DonutProgress;

import app.api.ApiClient;
import app.cache.CachedContent;
import app.user.UserHelper.DownloadStatus;
import app.model.request.ListItemRequest;
import app.model.response.ApiResponse;
import app.prefs.TutorialPrefs;
import app.util.FileNameUtils;
import app.util.PermissionChecker;
import app.util.StringUtils;

import digital.binary.gfslibrary.R;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class GFSBookInnerPageActivity extends GFSInnerPageActivity {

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

    @BindView(R.id.read)
    View read;

    /**
     * Taken from the system service in onCreate; every polling thread started here gets this same
     * instance.
     */
    private DownloadManager downloadManager;
    /**
     * Holds title plus extension after downloadDataReference, but read() and the polling thread
     * overwrite it with the stored file URI, so its form depends on which of them wrote it last.
     */
    private String filePath;
    /**
     * isDownloading is set and cleared only by polling threads, and download() checks it to refuse
     * a second start; isDownloaded is set when a thread reports completion and cleared after
     * deletion, and it turns download() into the delete dialog; isRead starts false and becomes
     * true only when read() must download an epub before opening it.
     */
    private boolean isDownloading = false, isDownloaded = false, isRead;
    /**
     * Shared reader instance, configured anew in readEpub before each book opens.
     */
    private FolioReader folioReader;

    /**
     * Builds the delete confirmation without showing it; download() shows it once isDownloaded is
     * true. Delete removes the local file and every matching record for this content and user,
     * then resets the button.
     */
    private AlertDialog AskOption() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to delete this book?");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                File file = new File(Uri.parse(getRealmContent().getCoverName()).getPath());
                if (file.exists()) {
                    Log.i("Robin", "exists");
                    file.delete();
                }

                realm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmQuery<CachedContent> query = realm.where(CachedContent.class);
                        query.equalTo("contentId", mContent.getContentId());
                        // The record's title field holds the owner's user id, the same key
                        // getRealmContent() and downloadDataReference() use; with no signed-in
                        // user, only records stored with a null owner match.
                        query.equalTo("title", getCurrentUser() != null ? getCurrentUser().getUserId() : null);
                        query.findAll().deleteAllFromRealm();
                        isDownloaded = false;
                        // Passing isRead as false makes the reset visible even when the book was
                        // fetched for reading.
                        toggleDownloadIcons(DownloadStatus.NOT_STARTED, 0, false);
                    }
                });
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Called through the binding's debouncing listener. A finished book asks to delete, a running
     * download only shows a toast, and otherwise a download starts when PermissionChecker reports
     * the permissions granted; if it does not, this method does nothing more.
     */
    @OnClick(R.id.download)
    void download() {
        if (isDownloaded) {
            AskOption().show();
        } else {
            if (!isDownloading) {
                if (PermissionChecker.hasPermissions(this))
                    downloadDataReference(isRead);
            } else {
                showToast("Download in already progress");
            }
        }
    }

    /**
     * Hides the download button when the content has no file to fetch, and, for a signed-in user
     * with a stored record, resumes polling the saved download id so the icons reflect the current
     * state.
     */
    protected void executePostContentAction() {
        if (StringUtils.isEmpty(mContent.getContentFileName()))
            download.setVisibility(View.GONE);

        if (getCurrentUser() != null && getRealmContent() != null)
            new DownloadProgressThread(downloadManager, getRealmContent().getTimestamp(), isRead).start();
    }

    protected void executeTutorial() {
        // Tutorial chain: read, download, my list, share. On STATE_DISMISSED each prompt marks itself
        // shown and starts the next one that has not been shown. Later prompts are reached only
        // through this first one, so once read is marked shown none of them starts from here.
        if (!TutorialPrefs.isReadTutorialShown(this)) {
            new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(read)
                    .setPrimaryText("Read")
                    .setSecondaryText("Tap here to read the book.")
                    .setAutoFinish(true)
                    .setAutoDismiss(true)
                    .setBackgroundColour(ContextCompat.getColor(this, R.color.mask_color))
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                            switch (state) {
                                case MaterialTapTargetPrompt.STATE_DISMISSED:
                                    TutorialPrefs.markReadTutorialShown(GFSBookInnerPageActivity.this);
                                    if (!TutorialPrefs.isDownloadTutorialShown(GFSBookInnerPageActivity.this)) {
                                        new MaterialTapTargetPrompt.Builder(GFSBookInnerPageActivity.this)
                                                .setTarget(download)
                                                .setPrimaryText("Download")
                                                .setAutoFinish(true)
                                                .setAutoDismiss(true)
                                                .setSecondaryText("Tap this icon to download the book and read it offline.")
                                                .setBackgroundColour(ContextCompat.getColor(GFSBookInnerPageActivity.this, R.color.mask_color))
                                                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                                    @Override
                                                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                                        switch (state) {
                                                            case MaterialTapTargetPrompt.STATE_DISMISSED:
                                                                TutorialPrefs.markDownloadTutorialShown(GFSBookInnerPageActivity.this);
                                                                if (!TutorialPrefs.isAddToMyListTutorialShown(GFSBookInnerPageActivity.this)) {
                                                                    new MaterialTapTargetPrompt.Builder(GFSBookInnerPageActivity.this)
                                                                            .setTarget(addtoList)
                                                                            .setPrimaryText("My List")
                                                                            .setSecondaryText("Tap this to add this content to Your List")
                                                                            .setAutoFinish(true)
                                                                            .setAutoDismiss(true)
                                                                            .setBackgroundColour(ContextCompat.getColor(GFSBookInnerPageActivity.this, R.color.mask_color))
                                                                            .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                                                                @Override
                                                                                public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                                                                    switch (state) {
                                                                                        case MaterialTapTargetPrompt.STATE_DISMISSED:
                                                                                            TutorialPrefs.markAddToMyListTutorialShown(GFSBookInnerPageActivity.this);
                                                                                            if (!TutorialPrefs.isShareTutorialShown(GFSBookInnerPageActivity.this)) {
                                                                                                new MaterialTapTargetPrompt.Builder(GFSBookInnerPageActivity.this)
                                                                                                        .setTarget(share)
                                                                                                        .setAutoFinish(true)
                                                                                                        .setAutoDismiss(true)
                                                                                                        .setPrimaryText("Share")
                                                                                                        .setSecondaryText("Tap this icon to share this content to a friend or via other app.")
                                                                                                        .setBackgroundColour(ContextCompat.getColor(GFSBookInnerPageActivity.this, R.color.mask_color))
                                                                                                        .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                                                                                                            @Override
                                                                                                            public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                                                                                                                switch (state) {
                                                                                                                    case MaterialTapTargetPrompt.STATE_DISMISSED:
                                                                                                                        TutorialPrefs.markShareTutorialShown(GFSBookInnerPageActivity.this);
                                                                                                                        break;
                                                                                                                }
                                                                                                            }
                                                                                                        }).show();
                                                                                            }
                                                                                            break;
                                                                                    }
                                                                                }
                                                                            }).show();
                                                                }
                                                                break;
                                                        }
                                                    }
                                                }).show();
                                    }
                                    break;
                            }
                        }
                    }).show();
        }
    }

    /**
     * The layout must contain every id the view binding looks up with findRequiredView, which
     * fails on any that are absent.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookinnerpage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers through
        // GFSBookInnerPageActivity_ViewBinding; those views are null before this call.
        ButterKnife.bind(this);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        folioReader = FolioReader.get();

        setAppBarLayoutBehavior();

        // A record already stored for this book restarts polling with its saved download id, kept
        // in timestamp: a completed row shows the check, while a failed or removed row resets the
        // button to not started.
        if (mContent != null && getRealmContent() != null)
            new DownloadProgressThread(downloadManager, getRealmContent().getTimestamp(), isRead).start();
    }

    /**
     * Queues the file, records it, then polls it. isRead is handed to the thread so that, when it
     * is true, the thread opens the book on completion instead of updating the icons.
     */
    private void downloadDataReference(Boolean isRead) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mContent.getContentFileName()));
        request.setTitle(mContent.getTitle());
        request.setDescription("Downloading content from GFS Library: " + mContent.getTitle() + " by " + mContent.getAuthor());

        // Example: the title "Atlas " with a .pdf content file gives "Atlas.pdf"; the extension
        // keeps its dot, as the ".epub" and ".pdf" cases in read() show.
        filePath = mContent.getTitle().trim() + FileNameUtils.getExtension(mContent.getContentFileName());
        // The file goes to the app-specific external Downloads directory, the same directory the
        // stored URI is built from below.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, filePath);

        // enqueue returns the download id that the record keeps and the polling thread filters on.
        long downloadReference = downloadManager.enqueue(request);

        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The record keeps contentId, the file URI in coverName, the download id in
                // timestamp and the owner's user id in title; getRealmContent() finds it again by
                // contentId and title.
                CachedContent cachedContent = realm.createObject(CachedContent.class);
                cachedContent.setContentId(mContent.getContentId());
                cachedContent.setCoverName("file://" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + filePath);
                cachedContent.setTimestamp(downloadReference);
                cachedContent.setTitle(getCurrentUser() != null ? getCurrentUser().getUserId() : null);
                cachedContent.setContent(realm.copyToRealm(mContent));
                realm.insertOrUpdate(cachedContent);
            }
        });

        new DownloadProgressThread(downloadManager, downloadReference, isRead).start();
    }

    /**
     * Runs a fresh query on every call and returns the first record for this content and the
     * current user, or null when the book has none; callers call it again each time rather than
     * keeping the result.
     */
    private CachedContent getRealmContent() {
        RealmQuery<CachedContent> query = realm().where(CachedContent.class);
        query.equalTo("contentId", mContent.getContentId());
        query.equalTo("title", getCurrentUser() != null ? getCurrentUser().getUserId() : null);
        return query.findFirst();
    }

    private void readEpub(String filePath) {
        Uri uri = Uri.parse(filePath);
        Config config = new Config();
        config.setNightMode(true);
        config.setFontSize(1);
        config.setShowTts(true);
        config.setThemeColorInt(getResources().getColor(R.color.grey_color));
        folioReader.setConfig(config, true);
        folioReader.openBook(uri.getPath());
    }

    /**
     * Callable from the polling thread because the work is posted with runOnUiThread. With isRead
     * true the icons are left alone because the book opens instead, but DOWNLOAD_FINISHED still
     * sets isDownloaded. percent is only logged here; the polling thread sets the progress ring
     * itself.
     */
    private void toggleDownloadIcons(DownloadStatus status, int percent, Boolean isRead) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case NOT_STARTED:
                        if (!isRead) {
                            circleProgress.setVisibility(View.INVISIBLE);
                            check.setVisibility(View.INVISIBLE);
                            downloadIcon.setVisibility(View.VISIBLE);
                            downloadText.setText("Download");
                            downloadText.setTextColor(ContextCompat.getColor(GFSBookInnerPageActivity.this, R.color.dim_gray));
                        }
                        break;
                    case DOWNLOADING:
                        Log.i("Robin", "Downloading " + percent);
                        if (!isRead) {
                            check.setVisibility(View.INVISIBLE);
                            downloadIcon.setVisibility(View.INVISIBLE);
                            circleProgress.setVisibility(View.VISIBLE);
                            downloadText.setText("Downloading");
                            downloadText.setTextColor(ContextCompat.getColor(GFSBookInnerPageActivity.this, R.color.dim_gray));
                        }
                        break;
                    case DOWNLOAD_FINISHED:
                        isDownloaded = true;
                        if (!isRead) {
                            check.setVisibility(View.VISIBLE);
                            downloadIcon.setVisibility(View.INVISIBLE);
                            circleProgress.setVisibility(View.INVISIBLE);
                            downloadText.setTextColor(ContextCompat.getColor(GFSBookInnerPageActivity.this, R.color.cpb_green));
                            downloadText.setText("Downloaded");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Reports a view to the API and ignores the reply, then chooses how to open the book: a
     * downloaded record opens the local file, a record whose download is unfinished opens the
     * viewer URL in the web view, and with no record an epub viewer URL starts a download to open
     * later while anything else goes to the web view.
     */
    @OnClick(R.id.read)
    void read() {
        ListItemRequest listItemRequest = new ListItemRequest();
        listItemRequest.setContentId(mContent.getContentId());

        ApiClient client = ApiClient.newInstance(this);
        client.getApiService().insertView(listItemRequest).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }
        });

        if (getRealmContent() != null) {
            if (getRealmContent().isDownloaded()) {
                filePath = getRealmContent().getCoverName();
                // Only .epub and .pdf are handled, so a downloaded file with another extension
                // opens no screen.
                switch (FileNameUtils.getExtension(filePath)) {
                    case ".epub":
                        readEpub(filePath);
                        break;

                    case ".pdf":
                        Intent intent = new Intent(this, GFSBookViewerActivity.class);
                        intent.setData(Uri.parse(filePath));
                        startActivity(intent);
                        break;
                }
            } else {
                Intent intent = new Intent(this, GFSWebViewActivity.class);
                intent.putExtra("extra-url", mContent.getViewerUrl());
                startActivity(intent);
            }
        } else {
            if (FileNameUtils.getExtension(mContent.getViewerUrl()).equals(".epub")) {
                try {
                    filePath = getRealmContent().getCoverName();
                    readEpub(Uri.parse(filePath).getPath());
                } catch (NullPointerException e) {
                    // Not stored locally yet: download it and open it once finished
                    isRead = true;
                    download();
                }
            } else {
                Intent intent = new Intent(this, GFSWebViewActivity.class);
                intent.putExtra("extra-url", mContent.getViewerUrl());
                startActivity(intent);
            }

        }
    }

    // Polls the DownloadManager for the progress of one download and updates the UI
    private class DownloadProgressThread extends Thread {

        private final long downloadId;
        /**
         * Reopened on each tick and closed in the finally block.
         */
        private Cursor cursor;
        private final DownloadManager.Query query;
        /**
         * Stays zero until a positive total size has been read, then is kept for the rest of the
         * thread.
         */
        private float totalBytes;
        private DownloadManager manager;
        /**
         * Copied at construction, so later changes to the activity's isRead do not reach a running
         * thread.
         */
        private Boolean isRead;

        DownloadProgressThread(DownloadManager manager, long downloadId, Boolean isRead) {
            this.downloadId = downloadId;
            query = new DownloadManager.Query();
            this.manager = manager;
            this.isRead = isRead;
            query.setFilterById(downloadId);
        }

        @Override
        public void run() {
            // Runs only for a positive id; a zero or negative id ends the thread at once.
            // Otherwise it stops on completion, when the download is gone or has failed, or on
            // the first caught exception.
            while (downloadId > 0) {
                try {
                    Thread.sleep(300);
                    // The query is filtered to this one id, so the cursor holds at most one row.
                    // An empty cursor means the download was removed.
                    cursor = manager.query(query);
                    // A failed or missing row clears isDownloading and brings back the download
                    // icon; the stored record is left unchanged.
                    if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        isDownloading = false;
                        toggleDownloadIcons(DownloadStatus.NOT_STARTED, 0, isRead);
                        break;
                    }
                    if (cursor.moveToFirst()) {
                        if (totalBytes <= 0) {
                            // Read again on each tick while it is not positive, so a size that is
                            // still unknown when polling starts is picked up later.
                            totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        }
                        final float bytesDownloadedSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        // Completion is judged by the byte counts rather than the status column:
                        // equal counts with a known size end the download.
                        if (bytesDownloadedSoFar == totalBytes && totalBytes > 0) {
                            realm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Marks the stored record downloaded, which makes read() open
                                    // the local file from then on.
                                    getRealmContent().setDownloaded(true);
                                }
                            });
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().toggleDownloadIcons(DownloadStatus.DOWNLOAD_FINISHED, 100, isRead);
                                    if (isRead) {
                                        // With isRead set, the book opens from the stored file URI
                                        // as soon as the download ends.
                                        filePath = getRealmContent().getCoverName();
                                        readEpub(filePath);
                                    }
                                }
                            });
                            // The interrupt makes the next sleep throw, which ends the polling loop
                            interrupt();
                            Thread.currentThread().interrupt();
                            isDownloading = false;
                        } else {
                            realm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Written on every tick until the byte counts match.
                                    getRealmContent().setDownloaded(false);
                                }
                            });
                            isDownloading = true;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: 500000 of 2000000 bytes gives 25.0, which the ring
                                    // shows as 25.
                                    final float percent = bytesDownloadedSoFar / totalBytes * 100;
                                    Log.i("Robin", "" + percent);
                                    getActivity().toggleDownloadIcons(DownloadStatus.DOWNLOADING, (int) percent, isRead);
                                    if (!isRead) {
                                        circleProgress.setProgress((int) percent);
                                    } else {
                                        if (percent == 100) {
                                            readEpub(filePath);
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Also catches the InterruptedException raised after completion; any exception
                    // ends the polling.
                    e.printStackTrace();
                    break;
                } finally {
                    if (cursor != null) cursor.close();
                }
            }

        }

        /**
         * The outer activity, reached from the Runnables this thread posts to the UI thread.
         */
        final GFSBookInnerPageActivity getActivity() {

            return GFSBookInnerPageActivity.this;
        }
    }
}

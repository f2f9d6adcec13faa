package digital.binary.gfslibrary.utilities.downloader;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;

import digital.binary.gfslibrary.applicationlevel.GFSApplication;

/**
 * The download service of the app. It works the application's download manager.
 */
public class GFSDownloadService extends DownloadService {

    @Override
    protected DownloadManager getDownloadManager() {
        return ((GFSApplication) getApplication()).getDownloadManager();
    }
}

// DeviceDownloadManager: the phone's download manager, as a Robolectric shadow of android.app.DownloadManager
// that Device's @Config names (Robolectric's own answers sizes only through getLong). enqueue queues
// a request (ids from 1); Device.settle calls step(), which fetches a queued file from its address
// into its destination, running at half and then done, and broadcasts the completion; query answers
// with a cursor of id, status, sizes and addresses, as the system's does.
package gfs.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Pair;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

@Implements(DownloadManager.class)
public class DeviceDownloadManager {
    /** Each request with its status, total size and bytes so far. */
    static final Map<Long, DownloadManager.Request> requests = new LinkedHashMap<>();
    static final Map<Long, long[]> states = new LinkedHashMap<>();

    @Implementation
    protected synchronized long enqueue(DownloadManager.Request request) {
        long id = requests.size() + 1;
        requests.put(id, request);
        states.put(id, new long[] {DownloadManager.STATUS_PENDING, -1, 0});
        return id;
    }

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        long[] ids = ReflectionHelpers.getField(query, "mIds");
        MatrixCursor cursor = new MatrixCursor(new String[] {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_TITLE});
        synchronized (DeviceDownloadManager.class) {
            for (long id : requests.keySet()) {
                ShadowDownloadManager.ShadowRequest request = shadowOf(requests.get(id));
                long[] state = states.get(id);
                if (ids == null || java.util.Arrays.stream(ids).anyMatch(i -> i == id))
                    cursor.addRow(new Object[] {id, state[0], state[1], state[2], request.getUri(), request.getDestination(), request.getTitle()});
            }
        }
        return cursor;
    }

    /** Moves each unfinished download one step; true when one moved. */
    static boolean step(Application app) {
        List<Long> moved = new ArrayList<>();
        synchronized (DeviceDownloadManager.class) {
            for (long id : requests.keySet()) {
                ShadowDownloadManager.ShadowRequest request = shadowOf(requests.get(id));
                long[] state = states.get(id);
                if (state[0] == DownloadManager.STATUS_PENDING) {
                    try {
                        File file = new File(request.getDestination().getPath());
                        file.getParentFile().mkdirs();
                        URLConnection connection = new URL(request.getUri().toString()).openConnection();
                        for (Pair<String, String> header : request.getRequestHeaders()) connection.setRequestProperty(header.first, header.second);
                        try (InputStream in = connection.getInputStream()) {
                            state[1] = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                        state[0] = DownloadManager.STATUS_RUNNING;
                        state[2] = state[1] / 2;
                    } catch (IOException e) {
                        state[0] = DownloadManager.STATUS_FAILED;
                    }
                } else if (state[0] == DownloadManager.STATUS_RUNNING) {
                    state[0] = DownloadManager.STATUS_SUCCESSFUL;
                    state[2] = state[1];
                } else continue;
                moved.add(id);
            }
        }
        for (long id : moved)
            if (states.get(id)[0] != DownloadManager.STATUS_RUNNING)
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return !moved.isEmpty();
    }
}

/*
 * Enqueues a Retrofit call and shows a LoadingDialog, which the callback has to hide, as
 * ApiCallback does with hideAll.
 */
package app.api;

import android.app.Activity;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.customviews.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;

public class RequestHelper {
    public static <T> void enqueue(Activity activity, Call<T> requestCall, Callback<T> callback) {
        enqueueWithMessage(activity, requestCall, callback, activity.getString(R.string.loading_lbl));
    }

    public static <T> void enqueueWithMessage(Activity activity, Call<T> requestCall, Callback<T> callback, String message) {
        // On Android, Retrofit delivers callbacks on the main thread after this method returns, so
        // showing the dialog after enqueue still comes before any hide.
        requestCall.enqueue(callback);
        LoadingDialog.showForMessage(activity, message);
    }

    public static <T> void enqueueWithFlag(Activity activity, Call<T> requestCall, Callback<T> callback, boolean showLoader) {
        requestCall.enqueue(callback);
        // With showLoader false no dialog appears; calling hideAll afterwards then has nothing to
        // close.
        if(showLoader) {
            LoadingDialog.showForMessage(activity, "");
        }
    }
}

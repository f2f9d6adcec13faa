/*
 * Base Retrofit callback for calls whose body is an ApiResponse. On a response it finishes the
 * screen if the server flags an invalid user, then hides every loading dialog and restores the
 * connected view. On a failure it hides the dialogs and shows a toast.
 */
package app.api;

import android.content.Context;

import app.model.response.ApiResponse;
import app.network.OfflineException;
import digital.binary.gfslibrary.activities.DrawerBaseActivity;
import digital.binary.gfslibrary.activities.NoConnectionActivity;
import digital.binary.gfslibrary.customviews.LoadingDialog;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends ApiResponse> implements Callback<T> {

    /**
     * Must be a DrawerBaseActivity whenever a failure or an invalid-user response arrives, because
     * both paths cast it without a check.
     */
    private Context mContext;

    protected ApiCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        LoadingDialog.hideAll();

        if(t instanceof OfflineException) {
            ((DrawerBaseActivity) this.mContext).showToast(t.getMessage());
        } else {
            ((DrawerBaseActivity) this.mContext).showToast("Something went wrong.");
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handleEventsViaStatusCode(response.code(), response.headers());

        T apiResponse = response.body();

        // body() is null for non-2xx replies or an empty body, hence the null guard; a true
        // invalid_user finishes the activity before the dialog is hidden.
        if(apiResponse != null && apiResponse.getInvalidUser()) {
            ((DrawerBaseActivity) mContext).finish();
        }

        LoadingDialog.hideAll();
        // Only contexts that are NoConnectionActivity have their connection view switched back on.
        if(this.mContext instanceof NoConnectionActivity) {
            ((NoConnectionActivity) this.mContext).toggleConnectionView(true);
        }
    }

    private void handleEventsViaStatusCode(int statusCode, Headers headers) {
        // No status-code specific handling.
    }
}

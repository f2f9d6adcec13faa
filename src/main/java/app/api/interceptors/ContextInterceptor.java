package app.api.interceptors;

import android.content.Context;

import java.io.IOException;

import app.network.OfflineException;
import app.util.ConnectivityChecker;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request made while the device is offline with OfflineException ("You are currently
 * offline."), which the callbacks show, instead of sending it.
 */
public class ContextInterceptor implements Interceptor {
    private final Context context;

    public ContextInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!ConnectivityChecker.isConnected(context)) {
            throw new OfflineException();
        }
        return chain.proceed(chain.request());
    }
}

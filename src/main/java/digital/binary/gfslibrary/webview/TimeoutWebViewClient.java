/*
 * Web client that starts a 15-second countdown each time a page begins loading and cancels it when
 * the page finishes; if time runs out, loading is stopped and an optional listener is told. At
 * most one timer is live, since starting a page cancels the previous one first. Links beginning
 * with mailto: go to the activity as a send intent, and every other link loads in the same view.
 */
package digital.binary.gfslibrary.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import digital.binary.gfslibrary.activities.DrawerBaseActivity;

public class TimeoutWebViewClient extends WebViewClient {

    private CountDownTimer mTimeoutCountdownTimer;
    private OnTimeoutListener mOnTimeoutListener;
    private DrawerBaseActivity mActivity;

    public TimeoutWebViewClient(DrawerBaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        stopTimer();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        stopTimer();
        // The listener is fixed when the timer is built, so it is the one given to the
        // two-argument constructor; the one-argument constructor leaves it null.
        mTimeoutCountdownTimer = new TimeoutTimer(view, mOnTimeoutListener);
        mTimeoutCountdownTimer.start();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mailto:")) {
            try {
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                mActivity.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView this method handled the link, even when starting the
        // mail intent failed and was only logged.
        return true;
    }

    public void stopTimer() {
        if (mTimeoutCountdownTimer == null) {
            return;
        }

        mTimeoutCountdownTimer.cancel();
        mTimeoutCountdownTimer = null;
    }

    private class TimeoutTimer extends CountDownTimer {
        private WebView webView;
        private OnTimeoutListener listener;

        public TimeoutTimer(WebView webView, OnTimeoutListener listener) {
            super(15000, 15000); // Tempo de timeout em milisegundos
            this.webView = webView;
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Loading is stopped whether or not a listener was given.
            webView.stopLoading();
            if (listener == null) {
                return;
            }
            listener.onTimeout();
        }
    }

    public TimeoutWebViewClient(DrawerBaseActivity activity,
                                OnTimeoutListener listener) {
        this.mOnTimeoutListener = listener;
        this.mActivity = activity;
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }
}

/*
 * Loads a web page from an address in the intent into the app's web view, with JavaScript on and
 * the search button hidden; a slow load shows a toast through the timeout client.
 */
package digital.binary.gfslibrary.activities;

import android.os.Bundle;
import android.view.View;

import digital.binary.gfslibrary.R;
import digital.binary.gfslibrary.webview.GFSWebView;
import digital.binary.gfslibrary.webview.TimeoutWebViewClient;

/**
 * Shows the page whose address comes in "extra-url".
 */
public class GFSWebViewActivity extends DrawerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setupToolbar();
        findViewById(R.id.search_btn).setVisibility(View.GONE);

        GFSWebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new TimeoutWebViewClient(this, () -> showToast("The page took too long to load.")));
        webView.loadUrl(getUrl());
    }

    /**
     * Protected, so a subclass can supply a fixed address instead of the extra.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("extra-url");
    }
}

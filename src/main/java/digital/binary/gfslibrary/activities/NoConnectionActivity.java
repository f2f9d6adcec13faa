package digital.binary.gfslibrary.activities;

import android.os.Bundle;
import android.view.View;

import app.util.ConnectivityChecker;

import digital.binary.gfslibrary.R;

/**
 * A screen whose layout holds a no_connection view: it shows while the device is offline, and a
 * tap on it retries the screen's request.
 */
public abstract class NoConnectionActivity extends DrawerBaseActivity {

    protected abstract void request(boolean showProgress);

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        findViewById(R.id.no_connection).setOnClickListener(v -> request(true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        toggleConnectionView(ConnectivityChecker.isConnected(this));
    }

    public void toggleConnectionView(boolean hide) {
        findViewById(R.id.no_connection).setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}

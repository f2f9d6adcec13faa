/*
 * A WebView that, when inflated from layout attributes, empties its cache, including disk files,
 * and on one API level alone switches to software rendering.
 */
package digital.binary.gfslibrary.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class GFSWebView extends WebView {

    public GFSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setup() {
        disableHardwareLayer();
        clearCache(true);
    }

    @SuppressLint("NewApi")
    private void disableHardwareLayer() {
        // Equality, not >=, so only Jelly Bean devices render in software; every other level keeps
        // its default layer type.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}

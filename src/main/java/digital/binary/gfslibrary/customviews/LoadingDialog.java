package digital.binary.gfslibrary.customviews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.victor.loading.book.BookLoading;

import digital.binary.gfslibrary.R;

/**
 * One shared dialog with an open count. Each show call adds one, each release subtracts one, and
 * the dialog is dismissed when the count reaches zero.
 */
public class LoadingDialog extends ProgressDialog {
    private static LoadingDialog instance;
    private static Activity activity;
    private static int openCount;

    public LoadingDialog(Activity activity) {
        // Built on the activity stored by the last show call, which is then replaced by the argument.
        super(LoadingDialog.activity);
        LoadingDialog.activity = activity;
    }

    public static void showFor(final Activity activity) {
        showForMessage(activity, "");
    }

    /**
     * The instance and count are cleared only if the dialog is showing. Exceptions from dismiss
     * are swallowed, and the instance is dropped with them.
     */
    public static void hideAll() {
        try {
            if (instance == null) {
                return;
            }
            if (instance.isShowing()) {
                openCount = 0;
                instance.dismiss();
                instance = null;
            }
        } catch (final Exception ignored) {
            instance = null;
        }
    }

    public static void showForMessage(final Activity activity, final String message) {
        LoadingDialog.activity = activity;
        // The count is raised before any early return, so every call needs a matching release even
        // when nothing was shown.
        ++openCount;

        if (LoadingDialog.activity == null && instance == null)
            return;

        // Later callers reuse the dialog that is already showing, and their message is not
        // applied.
        if (instance != null && instance.isShowing())
            return;

        // No dialog is created or shown for an activity that is finishing.
        if (activity != null && activity.isFinishing())
            return;

        if (activity != null && instance == null) {
            instance = new LoadingDialog(activity);
        }

        if (instance == null) {
            return;
        }

        if (!instance.isShowing()) {
            instance.show();
        }
        instance.inflateLayout(R.layout.loading_animation_dialog, message);
        instance.setCancelable(false);
    }

    public static void release() {
        // The count is lowered even when nothing was shown, matching the raise in showForMessage.
        --openCount;
        if (instance == null)
            return;
        if (activity == null)
            return;
        if (openCount == 0) {
            // Dismiss is skipped for a finishing activity, but the instance is dropped either way.
            if (!activity.isFinishing()) {
                instance.dismiss();
            }
            instance = null;
        }
    }

    private void inflateLayout(int layoutResId, String message) {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(layoutResId);
        BookLoading bookLoading = findViewById(R.id.bookloading);
        bookLoading.start();
    }
}

package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.dd.processbutton.iml.ActionProcessButton;

import digital.binary.gfslibrary.R;

/**
 * A ProcessButton's progress picks its state: 0 normal, 1 to 99 loading, 100 complete, -1 error.
 */
public class ProcessButtonUtils {
    /**
     * Back to the normal state, so the button can be pressed again.
     */
    public static void resetProgress(ActionProcessButton button) {
        button.setProgress(0);
    }

    public static void resetWithLabel(ActionProcessButton button, String label) {
        button.setNormalText(label);
        button.setProgress(0);
    }

    public static void setSuccess(ActionProcessButton button, String text) {
        button.setCompleteText(text);
        button.setProgress(100);
    }

    /**
     * Shows the message on the button in its normal state.
     */
    public static void showMessage(ActionProcessButton button, String message) {
        button.setProgress(0);
        button.setText(message);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    /**
     * The shared toolbar's menu button, which opens the drawer.
     */
    public static View getMenuButton(Toolbar toolbar) {
        return toolbar.findViewById(R.id.menu);
    }

    /**
     * 120 dp at density 3 gives 360 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

/*
 * Makes several buttons act as a single-choice group. A click notifies the optional listener,
 * gives every button the inactive style and then highlights the clicked one. selectByText
 * highlights and reports buttons by their label instead.
 */
package digital.binary.gfslibrary.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import digital.binary.gfslibrary.R;

import app.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class ButtonGroup {

    private Context context;
    private List<Button> buttons;
    private Button selectedButton;
    private OnButtonClickListener listener;

    public ButtonGroup(Context context, Button... buttons) {
        this.context = context;
        // Arrays.asList gives a fixed-size list backed by the passed array.
        this.buttons = Arrays.asList(buttons);
        this.attachListeners();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void attachListeners() {
        // Each button gets its own listener that captures it.
        for (final Button button : buttons)
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before the restyling, so at that moment the buttons
                    // still show their old styles.
                    if (listener != null)
                        listener.onClick(button);
                    resetStyles();

                    button.setTextColor(context.getResources().getColor(R.color.white));

                    button.setBackground(context.getResources().getDrawable(R.drawable.active_button));

                    selectedButton = button;
                }
            });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void selectByText(String text) {
        // The styles are reset first, so when StringUtils.isEmpty(text) is true every button is left
        // unhighlighted.
        resetStyles();
        if (StringUtils.isEmpty(text))
            return;
        for (Button button : buttons) {
            // Matching ignores case, and every button with a matching label is highlighted and
            // reported, so two buttons with the same text both fire the listener.
            if (button.getText().toString().equalsIgnoreCase(text)) {
                button.setTextColor(context.getResources().getColor(R.color.white));

                button.setBackground(context.getResources().getDrawable(R.drawable.active_button));
                if (listener != null)
                    listener.onClick(button);
            }
        }

    }

    /**
     * With a null listener, clicks only restyle the buttons.
     */
    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Light grey text on the non-rounded ghost background is the inactive look applied to every
     * button.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void resetStyles() {
        for (Button button : buttons) {
            button.setTextColor(context.getResources().getColor(R.color.light_grey));

            button.setBackground(context.getResources().getDrawable(R.drawable.ghost_button_not_rounded));
        }
    }

    public interface OnButtonClickListener {
        void onClick(Button button);
    }
}

/*
 * After inflation, finds the child EditText and attaches focus listeners to both the layout and
 * the edit text, and both apply the same hint-style choice.
 */
package digital.binary.gfslibrary.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import digital.binary.gfslibrary.R;

import app.util.StringUtils;

/**
 * The hint uses the blue style while focused. When focus is lost, StringUtils.isEmpty on the current text
 * chooses between the grey and blue styles.
 */
public class GFSTextInputLayout extends TextInputLayout {

    /**
     * Null until onFinishInflate, and it stays null if the layout has no EditText child.
     */
    private EditText editText;

    public GFSTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The edit text is read once its child views have been added from the layout.
        editText = this.getEditText();

        // This must run after editText has been assigned, or the edit text's listener would never
        // be attached.
        this.setupFocusListeners();
    }

    private void setupFocusListeners() {
        // When the layout itself loses focus and has no edit text, the hint style is left
        // unchanged.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    GFSTextInputLayout.this.setHintTextAppearance(R.style.GFSTextInputLayoutBlue);
                else {
                    if (editText != null) {
                        if (StringUtils.isEmpty(editText.getText().toString()))
                            GFSTextInputLayout.this.setHintTextAppearance(R.style.GFSTextInputLayoutGrey);
                        else
                            GFSTextInputLayout.this.setHintTextAppearance(R.style.GFSTextInputLayoutBlue);
                    }
                }
            }
        });
        if (editText != null)
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus)
                        GFSTextInputLayout.this.setHintTextAppearance(R.style.GFSTextInputLayoutBlue);
                    else {
                        if (StringUtils.isEmpty(editText.getText().toString()))
                            GFSTextInputLayout.this.setHintTextAppearance(R.style.GFSTextInputLayoutGrey);
                        else
                            GFSTextInputLayout.this.setHintTextAppearance(R.style.GFSTextInputLayoutBlue);
                    }
                }
            });
    }
}

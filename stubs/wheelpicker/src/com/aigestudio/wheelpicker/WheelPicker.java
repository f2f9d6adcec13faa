/*
 * Stand-in for AigeStudio's com.aigestudio.wheelpicker.WheelPicker. No wheel is drawn: it shows
 * the item at the current position as its text, and a tap moves to the next item. Every
 * selection, by tap or by setSelectedItemPosition, is passed to the OnItemSelectedListener.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends TextView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data = new ArrayList();
    private int currentItemPosition;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!data.isEmpty()) {
                setSelectedItemPosition((currentItemPosition + 1) % data.size());
            }
        });
    }

    public void setData(List data) {
        this.data = data;
        currentItemPosition = Math.min(currentItemPosition, Math.max(data.size() - 1, 0));
        setText(data.isEmpty() ? "" : String.valueOf(data.get(currentItemPosition)));
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        currentItemPosition = Math.min(Math.max(position, 0), data.size() - 1);
        setText(String.valueOf(data.get(currentItemPosition)));
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(currentItemPosition), currentItemPosition);
        }
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}

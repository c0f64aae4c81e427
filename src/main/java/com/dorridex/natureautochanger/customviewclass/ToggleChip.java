/*
 * A checkable text view whose label is simply its text, read and written as a String through
 * getLabel and setLabel.
 */
package com.dorridex.natureautochanger.customviewclass;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class ToggleChip extends AppCompatCheckedTextView {
    public ToggleChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getLabel() {
        // toString drops any styling spans the text may carry.
        return getText().toString();
    }

    public void setLabel(String label) {
        setText(label);
    }
}

/*
 * Shows a clear icon in the right compound-drawable slot whenever the box holds text and removes
 * it when the box is empty. The touch handler reads that same slot, so the icon's presence both
 * marks the clear area and enables the tap. The watcher runs after every edit, including the
 * setText("") that the tap makes, so clearing also hides the icon again.
 */
package com.valdenia.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dataoke.shoppingguide.app852929.R;

/**
 * An EditText with a clear control at its right end while it holds text; a tap on it empties the box.
 */
public class CleanableEditText extends EditText {

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is loaded again on each edit; an empty text gives null, which removes
                // the icon.
                Drawable clear = s.length() > 0 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_search_clear) : null;
                setCompoundDrawablesWithIntrinsicBounds(null, null, clear, null);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, the slot the watcher fills.
        Drawable clear = getCompoundDrawables()[2];
        // Only a finger lifted inside the icon's width, measured in from the right padding,
        // counts; e.g. width 600, padding 20 and icon 48 accept x from 532.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            // Returning true without calling super keeps the text view from handling this up
            // event.
            return true;
        }
        return super.onTouchEvent(event);
    }
}

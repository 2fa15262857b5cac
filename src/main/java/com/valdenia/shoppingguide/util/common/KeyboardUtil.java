/*
 * Chooses between show and hide by the int flag: 1 focuses the view and asks for the keyboard, and
 * any other value hides it.
 */
package com.valdenia.shoppingguide.util.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows (1) or hides (0) the soft keyboard for a view.
 */
public class KeyboardUtil {

    public static void setSoftInput(View view, int show) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show == 1) {
            // The view must hold focus for showSoftInput to act on it.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hides by window token, so it works whichever view in the window has focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

/*
 * The Builder creates the dialog at once, and each setter changes that same instance. create
 * returns the already configured object, so calling it twice gives the same dialog. Both buttons
 * go through one helper that puts in the platform's OK or Cancel text when the label is null or
 * empty.
 */
package com.valdenia.shoppingguide.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * A message with a yes and a no button; a button given no label shows the system's own word.
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * Package-private, so outside code gets a dialog through Builder.
     */
    ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final ConfirmDialog dialog;

        public Builder(Context context) {
            dialog = new ConfirmDialog(context);
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            return button(BUTTON_POSITIVE, text, android.R.string.ok, listener);
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            return button(BUTTON_NEGATIVE, text, android.R.string.cancel, listener);
        }

        private Builder button(int which, String text, int systemWord, OnClickListener listener) {
            // TextUtils.isEmpty treats null and "" alike; e.g. setNegativeButton(null, l) shows
            // the system Cancel word.
            dialog.setButton(which, TextUtils.isEmpty(text) ? dialog.getContext().getText(systemWord) : text, listener);
            return this;
        }

        public ConfirmDialog create() {
            // No copy is made; later builder calls still change this dialog.
            return dialog;
        }
    }
}

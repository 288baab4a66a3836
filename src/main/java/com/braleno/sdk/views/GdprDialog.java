/*
 * Shows the consent notice and turns each way out of it into one listener call. Agree or disagree
 * reports the choice and dismisses the dialog, while a cancel reports onCancelled.
 */
package com.braleno.sdk.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.braleno.sdk.R;
import com.braleno.sdk.listeners.GdprDialogListener;

/**
 * The GDPR consent notice: a message with an agree and a disagree button.
 */
public class GdprDialog extends Dialog {
    private GdprDialogListener listener;

    public GdprDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout must hold both button ids, or findViewById returns null and the constructor
        // throws.
        setContentView(R.layout.am_gdpr_dialog);
        findViewById(R.id.am_gdpr_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(true);
            }
        });
        findViewById(R.id.am_gdpr_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(false);
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });
    }

    public void setListener(GdprDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is told before the dismiss, and dismissing does not fire the cancel listener,
     * so a choice never also counts as a cancel. With no listener the dialog just closes.
     */
    private void select(boolean consent) {
        if (listener != null) {
            listener.onOptionSelected(consent);
        }
        dismiss();
    }
}

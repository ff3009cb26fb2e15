/*
 * Builds a title-less dialog from the float layout, with all four share buttons reporting to one
 * click listener. That listener receives the clicked view, so it must tell the buttons apart by
 * id.
 */
package com.altenix.xvpiano.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.altenix.xvpiano.R;

/**
 * Shown while sharing is blocked on the share screen: its own share buttons send their clicks to
 * the given listener.
 */
public class FloatDialog extends Dialog {

    public FloatDialog(Context context, View.OnClickListener clickListener) {
        super(context);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_float);
        int[] buttons = {R.id.img_share_bottom_facebook, R.id.img_share_bottom_messenger,
                R.id.img_share_bottom_twitter, R.id.img_share_bottom_system};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(clickListener);
        }
    }

    /**
     * Replaces any dismiss listener set before, since a Dialog keeps only one.
     */
    public void setDismissListener(final DismissListener listener) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }
}

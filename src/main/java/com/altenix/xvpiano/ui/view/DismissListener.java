/*
 * The single callback FloatDialog.setDismissListener calls when its dialog is dismissed.
 */
package com.altenix.xvpiano.ui.view;

/**
 * Told when the float dialog goes.
 */
public interface DismissListener {
    void onDismiss();
}

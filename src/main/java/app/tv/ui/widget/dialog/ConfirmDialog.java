/*
 * Wraps a standard AlertDialog with a fixed title and message. setOnConfirmListener must be called
 * before create, because the listener is read only when the dialog is built, and a dialog already
 * created keeps the old one. With a null listener, OK only closes the dialog.
 */
package app.tv.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import net.beesp2p.tv2.R;

// Asks to confirm (e.g. opening a restricted group): OK calls the confirm listener, Cancel just dismisses.
public class ConfirmDialog {
    public Context context;
    public DialogInterface.OnClickListener confirmListener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
    }

    public Dialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.confirm_title)
                .setMessage(R.string.confirm_enter)
                .setPositiveButton(android.R.string.ok, confirmListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}

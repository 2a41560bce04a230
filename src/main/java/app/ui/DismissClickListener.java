/*
 * Closes the dialog whose button was clicked, and does nothing else.
 */
package app.ui;

import android.content.DialogInterface;

import org.sopcast.android.SopCast;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public final SopCast cast;

    public DismissClickListener(SopCast cast) {
        super();
        this.cast = cast;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dismisses the update dialog for either button; nothing is downloaded and the fragment is not
 * kept.
 */
package app.tv.channels;

import android.content.DialogInterface;

// "Later" of the update dialog
public class UpdateLaterListener implements DialogInterface.OnClickListener {
    public UpdateLaterListener(SettingFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

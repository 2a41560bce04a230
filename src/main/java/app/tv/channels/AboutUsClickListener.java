/*
 * Dismisses the dialog whichever button is pressed; the fragment passed in is not kept.
 */
package app.tv.channels;

import android.content.DialogInterface;

// "Close" of the about-us dialog
public class AboutUsClickListener implements DialogInterface.OnClickListener {
    public AboutUsClickListener(SettingFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

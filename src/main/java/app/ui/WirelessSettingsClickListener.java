/*
 * Handles a dialog button: opens the system wireless settings screen, closes the dialog, and
 * finishes the activity unless it is embedded.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import org.sopcast.android.SopCast;

public class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
    public final SopCast sopCast;

    public WirelessSettingsClickListener(SopCast sopCast) {
        this.sopCast = sopCast;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sopCast.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));

        dialog.dismiss();
        // When embedded, the activity stays open behind the settings screen.
        if (!AppConfig.isEmbedded)
            sopCast.finish();
    }
}

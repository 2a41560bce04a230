package app.tv.channels;

import android.content.DialogInterface;

import net.beesp2p.tv2.R;

import app.bootstrap.UpdateChecker;
import app.tv.ui.widget.dialog.MessageDialog;

// "Update now": downloads the new APK, the dialog shows the progress (DownloadCallback)
public class UpdateNowListener implements DialogInterface.OnClickListener {
    public final SettingFragment fragment;
    public final MessageDialog dialog;

    public UpdateNowListener(SettingFragment fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.setMessageText(fragment.getString(R.string.update_downloading));
        // no second download while this one runs (DownloadCallback enables it again on error)
        dialog.positiveButton.setEnabled(false);
        SettingFragment.downloadUpdate(fragment, UpdateChecker.info.release.url, dialog, dialogInterface);
    }
}

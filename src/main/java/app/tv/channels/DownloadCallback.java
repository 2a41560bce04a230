/*
 * Extends OkGo's FileCallback for the update download, with the target directory and file name
 * fixed at construction. Progress and failure texts go to the MessageDialog's message view.
 * Success dismisses the dialog through dialogInterface before handing the file to
 * SettingFragment.installApk. On error the positive button is enabled again, so the download can
 * be started once more.
 */
package app.tv.channels;

import android.content.Context;
import android.content.DialogInterface;

import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import net.beesp2p.tv2.R;

import app.tv.ui.widget.dialog.MessageDialog;
import okhttp3.Call;
import okhttp3.Response;

// Downloads the update APK into the cache dir, shows the progress in the dialog, then opens the installer.
public class DownloadCallback extends FileCallback {
    public final SettingFragment fragment;
    public final DialogInterface dialogInterface;
    public final MessageDialog dialog;

    public DownloadCallback(SettingFragment fragment, String fileName, DialogInterface dialogInterface, MessageDialog dialog) {
        // The directory is computed inside the super call, so it needs a static helper, and the
        // fragment must be attached because downloadDir calls methods on its activity.
        super(downloadDir(fragment.getActivity()), fileName);
        this.fragment = fragment;
        this.dialogInterface = dialogInterface;
        this.dialog = dialog;
    }

    // the external cache dir (null without external storage), else the internal one
    private static String downloadDir(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    @Override
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        // Uses the byte counts when the total is known, else OkGo's progress fraction. Example:
        // 3,000,000 of 12,000,000 bytes gives 3,000,000 * 100 / 12,000,000 = 25, and multiplying
        // in long before dividing keeps the result from truncating to 0.
        int percent = totalSize > 0 ? (int) (currentSize * 100 / totalSize) : (int) (progress * 100);
        dialog.setMessageText(fragment.getString(R.string.update_download_progress, percent));
    }

    @Override
    public void onSuccess(File file, Call call, Response response) {
        dialogInterface.dismiss();
        SettingFragment.installApk(fragment, file);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        dialog.setMessageText(fragment.getString(R.string.update_download_failed));
        dialog.positiveButton.setEnabled(true);
    }
}

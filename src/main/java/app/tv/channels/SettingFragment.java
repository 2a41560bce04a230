/*
 * Builds a remote-driven settings screen where each row shows one option and a click steps to the
 * next, saving the choice to stored preferences at once. onCreateView inflates the layout, then
 * setupViews binds every row, loads its saved value and hides rows the config turns off. Focus
 * changes show the arrows on the focused row, and onKey keeps D-pad focus inside the list or hands
 * it to the activity's navigation view. The update row starts an update check, while
 * showUpdateDialog, downloadUpdate and installApk cover the update dialog, the package download
 * and the installer launch.
 */
package app.tv.channels;

import android.support.annotation.Nullable;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

import app.ui.AppConfig;
import app.ui.AppInfo;
import app.bootstrap.UpdateChecker;
import app.ui.util.AppUtils;
import app.tv.ui.widget.dialog.MessageDialog;

public class SettingFragment extends BackHandlingFragment implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = "BSSetting";

    /**
     * Index 0 is the on label and 1 the off label, the mapping onClick relies on when it picks a
     * label from autoStartEnabled.
     */
    public ArrayList<String> autoStartOptions;
    public ArrayList<String> playerOptions;
    public ArrayList<String> serverOptions;
    /**
     * Replaced with a fresh checker on each click of the update row.
     */
    public UpdateChecker updateChecker;
    public View rootView;
    /**
     * The top row; onKey swallows D-pad up on it so focus cannot move above the list.
     */
    public RelativeLayout firstFocusLayout;
    public RelativeLayout autoStartLayout;
    public TextView autoStartText;
    public ImageView autoStartLeftArrow;
    public ImageView autoStartRightArrow;
    public RelativeLayout serverLayout;
    public TextView serverText;
    public ImageView serverLeftArrow;
    public ImageView serverRightArrow;
    public RelativeLayout mediaTypeLayout;
    public TextView mediaTypeText;
    public ImageView mediaTypeLeftArrow;
    public ImageView mediaTypeRightArrow;
    public RelativeLayout connTypeLayout;
    public TextView connTypeText;
    public ImageView connTypeLeftArrow;
    public ImageView connTypeRightArrow;
    public ArrayList<String> mediaTypeOptions;
    public ArrayList<String> connTypeOptions;
    public RelativeLayout playerLayout;
    public TextView playerText;
    public ImageView playerLeftArrow;
    public ImageView playerRightArrow;
    public RelativeLayout updateLayout;
    public TextView updateText;
    public RelativeLayout aboutUsLayout;

    /**
     * Grows by one per click and is never wrapped; only playerIndex % playerOptions.size() is
     * shown and stored, so with two options the values 0, 1, 2, 3 map to 0, 1, 0, 1.
     */
    public int playerIndex = 0;
    /**
     * Wrapped in place on each click, as is serverIndex, so these stay within their option lists.
     */
    public int mediaTypeIndex=0;
    public int connTypeIndex =0;
    public int serverIndex =0;
    /**
     * Mirrors the stored auto-start flag; onClick flips it and writes it back.
     */
    public boolean autoStartEnabled =false;



    /**
     * rootView must already be inflated, since every lookup goes through it. Each saved index is
     * used directly as a list position, so a stored value outside a row's option count makes get
     * throw IndexOutOfBoundsException.
     */
    private void setupViews() {
        boolean isAutoPlayOnStart;
        autoStartOptions = new ArrayList<>();
        autoStartOptions.add(getString(R.string.auto_start_on));
        autoStartOptions.add(getString(R.string.auto_start_off));
        autoStartLayout = (RelativeLayout) rootView.findViewById(R.id.auto_start_bg);
        autoStartText = (TextView) rootView.findViewById(R.id.poweron_text);
        autoStartLeftArrow = (ImageView) rootView.findViewById(R.id.poweron_left);
        autoStartRightArrow = (ImageView) rootView.findViewById(R.id.poweron_right);
        autoStartLayout.setOnClickListener(this);
        autoStartLayout.setOnKeyListener(this);
        autoStartLayout.setOnFocusChangeListener(this);
        // Falls back to the app-wide default when the key has never been saved.
        isAutoPlayOnStart = AppUtils.getBoolean("SP_IS_AUTO_START", AppConfig.defaultAutoStart);
        autoStartEnabled = isAutoPlayOnStart;
        if(isAutoPlayOnStart)
        autoStartText.setText(R.string.auto_start_on);
        else
            autoStartText.setText(R.string.auto_start_off);

        serverOptions = new ArrayList<String>();
        // The order fixes the meaning of the stored SERVER value: 0 is the main server and 1 and 2
        // the backups, cycled 0, 1, 2, 0 by onClick.
        serverOptions.add(getString(R.string.server_main));
        serverOptions.add(getString(R.string.server_bk) + " 1");
        serverOptions.add(getString(R.string.server_bk) + " 2");

        serverLayout = (RelativeLayout) rootView.findViewById(R.id.server_bg);
        serverText = (TextView) rootView.findViewById(R.id.server_text);
        serverLeftArrow = (ImageView) rootView.findViewById(R.id.server_left);
        serverRightArrow = (ImageView) rootView.findViewById(R.id.server_right);
        serverLayout.setOnClickListener(this);
        serverLayout.setOnKeyListener(this);
        serverLayout.setOnFocusChangeListener(this);
        serverIndex = AppUtils.getInt("SERVER", 0);
        serverText.setText(serverOptions.get(serverIndex));
        // The row is only hidden; its saved index and label were still loaded above.
        if(!AppConfig.serverSelectable)serverLayout.setVisibility(View.GONE);

        mediaTypeOptions = new ArrayList<>();
        mediaTypeOptions.add("M3U8");
        mediaTypeOptions.add("TS");

        mediaTypeLayout = (RelativeLayout) rootView.findViewById(R.id.media_type_bg);
        mediaTypeText = (TextView) rootView.findViewById(R.id.media_type_text);
        mediaTypeLeftArrow = (ImageView) rootView.findViewById(R.id.media_type_left);
        mediaTypeRightArrow = (ImageView) rootView.findViewById(R.id.media_type_right);
        mediaTypeLayout.setOnClickListener(this);
        mediaTypeLayout.setOnKeyListener(this);
        mediaTypeLayout.setOnFocusChangeListener(this);
        mediaTypeIndex = AppUtils.getInt("VOD_MEDIA_TYPE", 0);
        mediaTypeText.setText(mediaTypeOptions.get(mediaTypeIndex));
        // Hidden here regardless of config, after its value has been loaded.
        mediaTypeLayout.setVisibility(View.GONE);

        connTypeOptions = new ArrayList<>();
        connTypeOptions.add(getString(R.string.vod_conn_type_auto));
        connTypeOptions.add(getString(R.string.vod_conn_type_tcp));
        connTypeOptions.add(getString(R.string.vod_conn_type_udp));

        connTypeLayout = (RelativeLayout) rootView.findViewById(R.id.vod_conn_type_bg);
        connTypeText = (TextView) rootView.findViewById(R.id.vod_conn_type_text);
        connTypeLeftArrow = (ImageView) rootView.findViewById(R.id.vod_conn_type_left);
        connTypeRightArrow = (ImageView) rootView.findViewById(R.id.vod_conn_type_right);
        connTypeLayout.setOnClickListener(this);
        connTypeLayout.setOnKeyListener(this);
        connTypeLayout.setOnFocusChangeListener(this);
        connTypeIndex = AppUtils.getInt("VOD_CONN_TYPE", 0);
        connTypeText.setText(connTypeOptions.get(connTypeIndex));
        connTypeLayout.setVisibility(View.GONE);

        playerOptions = new ArrayList<>();
        playerOptions.add(getString(R.string.player_system));
        playerOptions.add(getString(R.string.player_exo));

        playerLayout = (RelativeLayout) rootView.findViewById(R.id.player_bg);
        playerText = (TextView) rootView.findViewById(R.id.player_text);
        playerLeftArrow = (ImageView) rootView.findViewById(R.id.player_left);
        playerRightArrow = (ImageView) rootView.findViewById(R.id.player_right);
        playerLayout.setOnClickListener(this);
        playerLayout.setOnKeyListener(this);
        playerLayout.setOnFocusChangeListener(this);
        // The default comes from app config rather than 0, and any stored value must be 0 or 1 to
        // fit the two player labels.
        playerIndex = AppUtils.getInt("SP_PLAYER", AppConfig.defaultPlayer);
        playerText.setText(playerOptions.get(playerIndex));

        updateLayout = (RelativeLayout) rootView.findViewById(R.id.update_bg);
        updateText = (TextView) rootView.findViewById(R.id.update_text);
        String current_version_text = getContext().getResources().getString(R.string.current_version);
        // Shows the label, a colon and the installed versionName, with no space after the colon.
        updateText.setText(current_version_text + ":" + AppInfo.versionName);
        updateLayout.setOnKeyListener(this);
        updateLayout.setOnClickListener(this);
        updateLayout.setOnFocusChangeListener(this);

        aboutUsLayout = (RelativeLayout) rootView.findViewById(R.id.aboutus_bg);
        aboutUsLayout.setOnKeyListener(this);
        aboutUsLayout.setOnClickListener(this);
        aboutUsLayout.setOnFocusChangeListener(this);
        aboutUsLayout.setVisibility(View.GONE);

        firstFocusLayout = autoStartLayout;

        if (!AppConfig.vodConnTypeEnabled) {
            connTypeLayout.setVisibility(View.GONE);
        }

        // Runs after the row was hidden above, so this config flag alone decides whether it
        // appears.
        if (AppConfig.showAboutUs)
            aboutUsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing before onCreateView has created the row, or while the row is hidden.
     */
    public void focusAutoStartLayout() {
        if (autoStartLayout != null && autoStartLayout.getVisibility() == View.VISIBLE) {
            autoStartLayout.requestFocus();
        }
    }

    /**
     * Focus goes to the close button after the dialog is shown, so the remote's first press acts
     * on it.
     */
    public void showAboutUs() {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle(R.string.about_us);
        dialog.setMessage(R.string.about_us_text);
        dialog.setIcon(R.mipmap.info_l);
        String ok = getContext().getResources().getString(R.string.close);
        dialog.setPositiveButton(ok, new AboutUsClickListener(this));
        dialog.create().show();
        dialog.positiveButton.requestFocus();
    }

    /**
     * Reads the static result of the last update check, so UpdateChecker.info and its release must
     * already be set. The message is the latest version name on one line, followed by the change
     * log.
     */
    public void showUpdateDialog() {
        MessageDialog dialog = new MessageDialog(getContext());
        StringBuffer updateInfoStrBf = new StringBuffer();
        String latest_version_txt = getResources().getString(R.string.latest_version);
        updateInfoStrBf.append(latest_version_txt + ": " + UpdateChecker.info.release.versionName+"\n");
        updateInfoStrBf.append(UpdateChecker.info.release.changeLog);
        dialog.setMessageText(updateInfoStrBf.toString());
        dialog.setTitle(R.string.update_info);
        String update_txt_later = getResources().getString(R.string.update_later);
        String update_txt_now = getResources().getString(R.string.update_now);
        // the "later" button is only offered when the installed version is still compatible
        if (AppInfo.versionCode > UpdateChecker.info.incompatibleVersion) {
            // Example: with installed code 12 and incompatible version 10 the later button is
            // added; with installed code 10 it is not, because the test is strictly greater, and
            // update now is the only choice.
            dialog.setNegativeButton(update_txt_later, new UpdateLaterListener(this));
        }
        dialog.setPositiveButton(update_txt_now, new UpdateNowListener(this, dialog));
        dialog.create().show();
        dialog.positiveButton.requestFocus();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == playerLayout.getId()) {
            // Example: with two players and playerIndex 1 the field becomes 2, and the row shows
            // and stores 2 % 2 = 0, the system player.
            playerIndex++;
            playerText.setText((playerOptions.get(playerIndex % playerOptions.size())));
            AppUtils.putInt("SP_PLAYER", playerIndex % playerOptions.size());
            // Runs after the preference write, so the new choice is already stored when the apply
            // hook is called.
            SopCast.applyPlayerSetting();
        } else if (viewId == autoStartLayout.getId()) {
            autoStartEnabled = !autoStartEnabled;
            // Index 0 is the on label and 1 the off label.
            autoStartText.setText(autoStartOptions.get(autoStartEnabled ? 0 : 1));
            AppUtils.putBoolean("SP_IS_AUTO_START", autoStartEnabled);
        } else if (viewId == mediaTypeLayout.getId()) {

            mediaTypeIndex++;
            // Example: with two types, 1 becomes 2 % 2 = 0, back to M3U8.
            mediaTypeIndex = mediaTypeIndex % mediaTypeOptions.size()  ;

            mediaTypeText.setText((mediaTypeOptions.get(mediaTypeIndex )));
            AppUtils.putInt("VOD_MEDIA_TYPE", mediaTypeIndex );
        }
        else if (viewId == serverLayout.getId()) {

            serverIndex++;
            // Example: with three servers, backup 2 at index 2 becomes 3 % 3 = 0, the main server.
            serverIndex = serverIndex % serverOptions.size()  ;

            serverText.setText((serverOptions.get(serverIndex )));
            AppUtils.putInt("SERVER", serverIndex );
        }else if (viewId == updateLayout.getId()) {
            // The static flag is set before the check begins, which marks this check as a manual
            // one.
            SopCast.checkUpdateManually = true;
            updateChecker = new UpdateChecker();
            updateChecker.checkUpdate();
        }  else if (viewId == aboutUsLayout.getId()) {
            showAboutUs();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's own layout params are not resolved against
        // the container. setupViews runs after rootView is assigned because it finds every row
        // through it.
        rootView = inflater.inflate(R.layout.fragment_setting, null);
        setupViews();
        return rootView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int viewId = v.getId();
        if (viewId == playerLayout.getId()) {
            if (hasFocus) {
                playerLeftArrow.setVisibility(View.VISIBLE);
                playerRightArrow.setVisibility(View.VISIBLE);
            } else {
                playerLeftArrow.setVisibility(View.INVISIBLE);
                playerRightArrow.setVisibility(View.INVISIBLE);
            }
        } else if (viewId == autoStartLayout.getId()) {
            if (hasFocus) {
                autoStartLeftArrow.setVisibility(View.VISIBLE);
                autoStartRightArrow.setVisibility(View.VISIBLE);
            } else {
                autoStartLeftArrow.setVisibility(View.INVISIBLE);
                autoStartRightArrow.setVisibility(View.INVISIBLE);
            }
        }
        else if (viewId == connTypeLayout.getId()) {
            if (hasFocus) {
                connTypeLeftArrow.setVisibility(View.VISIBLE);
                connTypeRightArrow.setVisibility(View.VISIBLE);
            } else {
                connTypeLeftArrow.setVisibility(View.INVISIBLE);
                connTypeRightArrow.setVisibility(View.INVISIBLE);
            }
        }
        else if (viewId == serverLayout.getId()) {
            if (hasFocus) {
                serverLeftArrow.setVisibility(View.VISIBLE);
                serverRightArrow.setVisibility(View.VISIBLE);
            } else {
                serverLeftArrow.setVisibility(View.INVISIBLE);
                serverRightArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean consumed = false;
        int viewId = v.getId();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            ((SopCast) getActivity()).navigationView.requestFocus();
            return true;
        }
        // Consuming up on the top row and down on the update row keeps focus from leaving the list
        // at either end.
        if ((viewId == firstFocusLayout.getId()) && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return true;
        } else if ((viewId == updateLayout.getId()) && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        } else {
            // Any other key goes to the base class, which decides whether it is consumed.
            consumed = super.onKey(v, keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Names the download after the url's last path segment, so a url ending in /apk/app.apk gives
     * app.apk. A url with no slash gives the whole string, because lastIndexOf returns -1 and the
     * substring starts at 0.
     */
    private void fetchUpdate(final String url, MessageDialog dialog, DialogInterface dialogInterface) {

        DownloadCallback downloadCallback = new DownloadCallback(this, url.substring(url.lastIndexOf("/") + 1), dialogInterface, dialog);

        GetRequest getRequest = new GetRequest(url);
        // NO_CACHE makes each request go to the network, so no cached response is used.
        getRequest.cacheMode(CacheMode.NO_CACHE);
        // Results go to the download callback, which was given this fragment, the file name and
        // both dialog handles.
        getRequest.execute(downloadCallback);

    }

    /**
     * Static bridge that lets other classes start the private download on a given fragment.
     */
    public static void downloadUpdate(SettingFragment settingFragment, String url, MessageDialog dialog, DialogInterface dialogInterface) {
        settingFragment.fetchUpdate(url, dialog, dialogInterface);
    }

    /**
     * Static bridge to the private installer launch for the given fragment.
     */
    public static void installApk(SettingFragment settingFragment, File file) {
        settingFragment.openApkInstaller(file);
    }

    private void openApkInstaller(File file) {
        // From API 24 a file uri passed to another app throws FileUriExposedException, so a
        // content uri from FileProvider is used instead. Its authority string must match a
        // provider declared in the manifest.
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getActivity(), "net.beesp2p.tv2.provider", file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        // setDataAndType replaces the uri set in the constructor and adds the package-archive MIME
        // type that the installer matches on.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // setFlags must come before addFlags because it overwrites all flags; the reverse order
        // would drop the read grant the installer needs to open the content uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivity(intent);
    }


}

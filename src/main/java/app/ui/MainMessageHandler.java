/*
 * Turns integer message codes posted to a Looper into actions on the SopCast activity: exiting,
 * authenticating, loading channels or VoD, switching pages, controlling playback, moving focus and
 * refreshing status. Almost every case calls a static SopCast helper with the held activity. Cases
 * share the static flags mainShown and channelsReady. Some cases post follow-ups to
 * SopCast.handler: 20 queues 19 after 3 s, and 30 queues 110 after 500 ms. Codes with no case, and
 * 12, 72, 97 and 98, do nothing beyond the base handleMessage call. Because cases touch views, the
 * looper should be the one that owns those views.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import app.bootstrap.AccountManager;
import app.bootstrap.ChannelData;
import app.tv.channels.MainFragment;
import app.ui.util.AppUtils;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.AuthInfo;
import org.sopcast.android.beans.ChannelBean;

public class MainMessageHandler extends Handler {
    public final SopCast sopCast;

    /**
     * handleMessage runs on the thread of the given looper.
     */
    public MainMessageHandler(SopCast sopCast, Looper looper) {
        super(looper);
        this.sopCast = sopCast;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                sopCast.exitApp();
                break;
            // Order is reload channels, reset the player, then hide the progress indicator.
            case 8:
                SopCast.reloadChannels(sopCast);
                SopCast.resetPlayer(sopCast);
                SopCast.hideProgress(sopCast);
                break;
            case 9:
                // The AccountManager is created only on the first 9 and reused afterwards.
                // authenticate() runs on every 9.
                if (SopCast.getAccountManager(sopCast) == null) {
                    SopCast.setAccountManager(sopCast, new AccountManager(sopCast));
                }
                SopCast.getAccountManager(sopCast).authenticate();
                break;
            // Shows the main content on the user page. USER_STATE reads -65535 when unset. -12
            // selects inner page 1. Any other nonzero value selects page 0 and shows the login
            // error. 0 leaves the inner pager alone.
            case 10: {
                SopCast.mainShown = true;
                SopCast.getContentView(sopCast).setVisibility(View.VISIBLE);
                sopCast.viewPager.setCurrentItem(KeyIds.USER_PAGE);
                sopCast.userRadioButton.setChecked(true);
                // If the user fragment's pager does not exist yet, only the outer page changes.
                if (SopCast.getUserFragment(sopCast).viewPager != null) {
                    if (AppUtils.getInt(KeyIds.USER_STATE, -65535) == -12) {
                        SopCast.getUserFragment(sopCast).viewPager.setCurrentItem(1);
                        // This break leaves the whole switch, so super.handleMessage below still
                        // runs.
                        break;
                    }
                    if (AppUtils.getInt(KeyIds.USER_STATE, -65535) != 0) {
                        SopCast.getUserFragment(sopCast).viewPager.setCurrentItem(0);
                        SopCast.getUserFragment(sopCast).loginFragment.refreshFocus();
                        SopCast.getUserFragment(sopCast).loginFragment.showLoginError();
                    }
                }
                break;
            }
            case 11:
                SopCast.reloadChannels(sopCast);
                break;
            case 12:
                break;
            case 13:
                SopCast.reloadChannels(sopCast);
                break;
            // After loading finishes, mainShown is cleared. The account and user pages open only
            // if the AppConfig flags ask for them. Then the banner is shown and channels are
            // loaded.
            case 15: {
                SopCast.mainShown = false;
                SopCast.finishLoading(sopCast);
                if (AppConfig.authRequired) {
                    sopCast.showAccountInfo();
                }
                if (AppConfig.openUserPage) {
                    SopCast.getContentView(sopCast).setVisibility(View.VISIBLE);
                    sopCast.viewPager.setCurrentItem(KeyIds.USER_PAGE);
                    if (SopCast.getUserFragment(sopCast).viewPager != null) {
                        SopCast.getUserFragment(sopCast).viewPager.setCurrentItem(1);
                        SopCast.getUserFragment(sopCast).accountFragment.refreshAccountInfo();
                    }
                }
                // A null authInfo or service leaves all tabs visible. Disabled services only hide
                // their tab; no case here shows it again.
                AuthInfo c = AccountManager.authInfo;
                if (c != null) {
                    if (c.service != null) {
                        if (!c.service.enabledLive) {
                            sopCast.menuRadioButton.setVisibility(View.GONE);
                        }
                        if (!c.service.enabledPlayback)
                            sopCast.playbackRadioButton.setVisibility(View.GONE);
                        if (!c.service.enabledVoD)
                            sopCast.vodRadioButton.setVisibility(View.GONE);
                    }
                }
                SopCast.getBannerView(sopCast).setVisibility(View.VISIBLE);
                SopCast.loadChannels(sopCast);
                break;
            }
            case 18:
                SopCast.loadChannels(sopCast);
                break;
            // With auth required and VoD enabled, VoD loads instead of channel groups. Otherwise
            // groups are shown only while channelsReady is false.
            case 19: {
                if (AppConfig.authRequired) {
                    AuthInfo c = AccountManager.authInfo;
                    if (c != null && c.service != null && c.service.enabledVoD) {
                        SopCast.loadVod(sopCast);
                        break;
                    }
                }
                if (!SopCast.channelsReady)
                    SopCast.showChannelGroups(sopCast);
                break;
            }
            // Retry cycle: for example, 20 at t=0 queues 19 at about t=3 s. If 32 sets
            // channelsReady first, that 19 shows no groups unless the VoD path applies.
            case 20:
                SopCast.channelsReady = false;
                SopCast.updateChannelState(sopCast);
                SopCast.handler.sendEmptyMessageDelayed(19, 3000L);
                SopCast.hideProgress(sopCast);
                break;
            case 21:
                sopCast.showMessage("Get channel list error!", 0);
                break;
            case 22:
                SopCast.hideProgress(sopCast);
                sopCast.vodFragment.reset();
                MainFragment.groupType = KeyIds.GroupType.VOD_GROUP;
                SopCast.showChannelGroups(sopCast);
                break;
            // If the main screen has not been marked shown, 110 follows 500 ms later. It hides the
            // banner and sets mainShown.
            case 30:
                SopCast.hideProgress(sopCast);
                SopCast.getContentView(sopCast).setVisibility(View.VISIBLE);
                sopCast.liveFragment.updateChannels();
                if (!SopCast.mainShown) SopCast.handler.sendEmptyMessageDelayed(110, 500L);
                break;
            case 32:
                SopCast.channelsReady = true;
                SopCast.updateChannelState(sopCast);
                break;
            case 50:
                SopCast.fillPrograms(sopCast);
                break;
            case 60:
                SopCast.showUpdateInfo(sopCast);
                SopCast.getUserFragment(sopCast).accountFragment.setLogoutVisible(true);
                break;
            case 61:
                SopCast.getUserFragment(sopCast).accountFragment.setLogoutVisible(true);
                break;
            // The same buffer percent fills the bar and the text, e.g. 42 gives "42/100". The
            // download speed is cast to long before formatting, so any fraction is dropped.
            case 71:
                SopCast.getBufferProgressBar(sopCast).setProgress(SopCast.getBufferPercent(sopCast));
                SopCast.getBufferText(sopCast).setText(SopCast.getBufferPercent(sopCast) + "/100");
                SopCast.setSpeedText(sopCast, AppUtils.formatSpeed((long) SopCast.getDownloadSpeed(sopCast)));
                break;
            case 72:
                break;
            // Stops playback and restores the menu before exiting, and leaves mainShown false.
            case 75:
                SopCast.stopPlayback(sopCast);
                SopCast.showMenu(sopCast, true);
                SopCast.mainShown = false;
                sopCast.exitApp();
                break;
            case 80:
                SopCast.handleStreamData(sopCast, msg.getData());
                break;
            // The path from the bundle key "videoPath" is stored first. playVideo then reads the
            // stored value back.
            case 81:
                SopCast.setVideoPath(sopCast, msg.getData().getString("videoPath"));
                SopCast.playVideo(sopCast, SopCast.getVideoPath(sopCast));
                break;
            // After stopping, the menu returns only if the main screen is already shown.
            case 83:
                SopCast.stopPlayback(sopCast);
                if (SopCast.mainShown) {
                    SopCast.showMenu(sopCast, true);
                }
                break;
            // The hide deadline is now plus 4,000,000,000 ns, which is 4 s. It is only comparable
            // with other System.nanoTime values.
            case 84:
                SopCast.setHideTime(sopCast, System.nanoTime() + 4000000000L);
                SopCast.showControls(sopCast);
                break;
            // arg1 is a signed offset in seconds, converted to ms. For example, position 60000
            // with arg1 -10 seeks to 50000. playerType 0 uses videoView and any other value uses
            // exoPlayer.
            case 93:
                if (SopCast.playerType == 0) {
                    int audioCurrPosition = SopCast.videoView.getCurrentPosition(); // 当前位置
                    audioCurrPosition += msg.arg1 * 1000;
                    SopCast.videoView.seekTo(audioCurrPosition);
                }
                else {
                    long videoCurrPosition = SopCast.exoPlayer.getCurrentPosition();
                    videoCurrPosition += msg.arg1 * 1000;
                    SopCast.exoPlayer.seekTo(videoCurrPosition);
                }
                SopCast.showSeekBar(sopCast, 0);
                break;
            case 94:
                SopCast.refreshPlayer(sopCast);
                break;
            case 96:
                sopCast.openSettings();
                break;
            case 97:
            case 98:
                break;
            case 99:
                SopCast.selectStream(sopCast, msg.arg1);
                break;
            case 100:
                SopCast.showMenu(sopCast, false);
                break;
            case 101:
                SopCast.showMenu(sopCast, true);
                break;
            case 105:
                sopCast.vodRadioButton.requestFocus();
                sopCast.vodRadioButton.setChecked(true);
                break;
            case 106:
                sopCast.appsRadioButton.requestFocus();
                sopCast.appsRadioButton.setChecked(true);
                break;
            // Focus moves to the VoD group list only when its adapter exists and groups are
            // showing.
            case 107: {
                MainFragment vodFragment = sopCast.vodFragment;
                if (vodFragment.groupAdapter != null && MainFragment.groupsShown) {
                    vodFragment.groupListView.requestFocusFromTouch();
                }
                break;
            }
            case 108: {
                ImageButton backButton = sopCast.vodFragment.backButton;
                if (backButton != null) {
                    backButton.requestFocusFromTouch();
                }
                break;
            }
            case 110:
                SopCast.mainShown = true;
                SopCast.getBannerView(sopCast).setVisibility(View.GONE);
                SopCast.onBannerHidden(sopCast);
                break;
            case 111:
                sopCast.menuRadioButton.requestFocus();
                sopCast.menuRadioButton.setChecked(true);
                break;
            case 112:
                sopCast.playbackRadioButton.requestFocus();
                sopCast.playbackRadioButton.setChecked(true);
                break;
            case 201:
                SopCast.onPageReady(sopCast);
                break;
            // The scheduled id is cleared only when the channel map exists, even if the id is not
            // found. If the map is null, the id is kept for a later 202.
            case 202:
                int channelId = sopCast.scheduledChannelId;
                if (ChannelData.channels != null) {
                    ChannelBean channelBean = ChannelData.channels.get(channelId);
                    if (channelBean != null) {
                        sopCast.liveFragment.playChannel(channelBean);
                    }
                    sopCast.scheduledChannelId = 0;
                }
                break;
            // Only non-empty text from bundle key "text" is shown. arg2 is passed through as
            // showMessage's second argument.
            case 250:
                if (msg.getData() != null
                        && !msg.getData().getString("text").equals("")) {
                    sopCast.showMessage(msg.getData().getString("text"), msg.arg2);
                }
                break;
            case 651:
                SopCast.fillPrograms(sopCast);
                break;
            case 1000:
                SopCast.refreshStatus(sopCast);
                break;
            case 9999:
                SopCast.shutdown(sopCast);
                break;
            default:
            break;
        }
        // Runs after every case, including cases left by an inner break.
        super.handleMessage(msg);
    }
}

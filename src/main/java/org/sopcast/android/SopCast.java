package org.sopcast.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.tvbus.engine.TVCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.beesp2p.tv2.R;

import org.sopcast.android.beans.ChannelBean;
import org.sopcast.android.view.MyViewPager;

import app.bootstrap.AccountManager;
import app.bootstrap.ChannelData;
import app.bootstrap.EpgData;
import app.bootstrap.MessagePopup;
import app.bootstrap.UpdateChecker;
import app.tv.channels.AppsFragment;
import app.tv.channels.ChannelFragment;
import app.tv.channels.MainFragment;
import app.tv.channels.SettingFragment;
import app.tv.channels.UserFragment;
import app.tv.ui.adapter.TabPagerAdapter;
import app.ui.AppConfig;
import app.ui.AppInfo;
import app.ui.AppsFocusListener;
import app.ui.CompletionListener;
import app.ui.DismissClickListener;
import app.ui.ErrorListener;
import app.ui.FinishOrRestartClickListener;
import app.ui.FinishRunnable;
import app.ui.InfoListener;
import app.ui.KeyIds;
import app.ui.LibtvcarRunner;
import app.ui.MainMessageHandler;
import app.ui.MenuFocusListener;
import app.ui.PlayModeSwitchMap;
import app.ui.PlaybackFocusListener;
import app.ui.PlayerEventListener;
import app.ui.PlayerVideoListener;
import app.ui.PreparedListener;
import app.ui.ProgressTimerTask;
import app.ui.SettingFocusListener;
import app.ui.StopPlaybackClickListener;
import app.ui.TvCoreListener;
import app.ui.UserFocusListener;
import app.ui.VodFocusListener;
import app.ui.WirelessSettingsClickListener;
import app.ui.util.AppUtils;
import app.ui.util.TimeFormatter;

// The main activity: the menu, its pages and the players.
public class SopCast extends Activity {
    // where the libtvcar engine serves the VOD streams it fetches
    public static final String LIBTVCAR_ADDRESS = "http://127.0.0.1:8902/";

    /**
     * Set in onCreate; showToast and showToastRes use it as their Context.
     */
    public static SopCast instance;
    /**
     * Bound to the main looper; onCreate, onKeyDown, loadVod and showChannelGroups queue numbered
     * messages on it, and isSeeking and isBusy query its queue.
     */
    public static MainMessageHandler handler;
    // 100 live, 104 catch-up playback
    public static int groupType = 100;
    public static boolean groupsUnlocked = false;
    public static boolean playInBackground = false;
    /**
     * Cleared by playVideo and set again by stopPlayback; onKeyDown uses it to choose between
     * exiting on Back and asking to stop playback.
     */
    public static boolean playbackStopped = true;
    public static boolean mainShown = false;
    public static boolean channelsReady = false;
    public static boolean vodPageVisible = false;
    public static boolean checkUpdateManually = false;
    public static boolean canBackToIndex = true;
    // 0 system player, 1 ExoPlayer
    public static int playerType = 0;
    public static VideoView videoView;
    public static SimpleExoPlayer exoPlayer;
    /**
     * Filled by logEvent from a TVCore onPrepared event; either one is null when the event lacks
     * its key.
     */
    public static String streamPath;
    public static String tsStreamPath;
    public static Thread libtvcarThread;

    public RadioButton menuRadioButton;
    public RadioButton playbackRadioButton;
    public RadioButton vodRadioButton;
    public RadioButton userRadioButton;
    public RadioButton appsRadioButton;
    public RadioButton settingRadioButton;
    public View navigationView;
    public MyViewPager viewPager;
    public ChannelFragment liveFragment;
    public MainFragment vodFragment;
    public UserFragment userFragment;
    public SettingFragment settingFragment;
    /**
     * Filled in milliseconds by showControls from the player in use.
     */
    public int currentPosition;
    public int duration;
    public int savedPosition;
    public int scheduledChannelId;

    /**
     * Set from the type string of each stream request; every kind except BSLIVE gets left and
     * right seeking and the position display.
     */
    private AppConfig.PlaybackType videoType = AppConfig.PlaybackType.BSLIVE;
    private String videoPath;
    private AccountManager accountManager;
    private ChannelData channelData;
    private EpgData epgData;
    public MessagePopup messagePopup;
    private TVCore tvCore;
    private Timer progressTimer;
    private View contentView;
    private View bannerView;
    private View loadingView;
    private View controllerView;
    private SeekBar seekBar;
    private TextView positionText;
    private TextView durationText;
    private ProgressBar bufferProgressBar;
    private TextView bufferText;
    private TextView speedText;
    /**
     * Last buffer level and download rate, taken by logEvent from TVCore onInfo events.
     */
    private int bufferPercent;
    private double downloadSpeed;
    /**
     * A System.nanoTime deadline; showControls hides the controller once the clock passes it.
     */
    private long hideTime;
    private long lastEventTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // AppUtils must be initialised before applyPlayerSetting reads the saved player choice
        // through it.
        AppUtils.init(this);
        AppInfo.screenWidth = getResources().getDisplayMetrics().widthPixels;
        applyPlayerSetting();
        setContentView(R.layout.activity_sopcast);
        handler = new MainMessageHandler(this, Looper.getMainLooper());

        contentView = findViewById(R.id.content_view);
        bannerView = findViewById(R.id.banner);
        loadingView = findViewById(R.id.loading);
        controllerView = findViewById(R.id.controller);
        seekBar = findViewById(R.id.seek_bar);
        positionText = findViewById(R.id.position_text);
        durationText = findViewById(R.id.duration_text);
        bufferProgressBar = findViewById(R.id.buffer_progress);
        bufferText = findViewById(R.id.buffer_text);
        speedText = findViewById(R.id.speed_text);
        navigationView = findViewById(R.id.navigation);
        menuRadioButton = findViewById(R.id.menu_btn);
        playbackRadioButton = findViewById(R.id.playback_btn);
        vodRadioButton = findViewById(R.id.vod_btn);
        userRadioButton = findViewById(R.id.user_btn);
        appsRadioButton = findViewById(R.id.apps_btn);
        settingRadioButton = findViewById(R.id.setting_btn);
        menuRadioButton.setOnFocusChangeListener(new MenuFocusListener(this));
        playbackRadioButton.setOnFocusChangeListener(new PlaybackFocusListener(this));
        vodRadioButton.setOnFocusChangeListener(new VodFocusListener(this));
        userRadioButton.setOnFocusChangeListener(new UserFocusListener(this));
        appsRadioButton.setOnFocusChangeListener(new AppsFocusListener(this));
        settingRadioButton.setOnFocusChangeListener(new SettingFocusListener(this));

        liveFragment = new ChannelFragment();
        vodFragment = new MainFragment();
        userFragment = new UserFragment();
        settingFragment = new SettingFragment();
        // Pages are inserted at their index constants, so those constants must run 0 to 4 in this
        // order; an index greater than the current list size would make add throw
        // IndexOutOfBoundsException.
        List<android.support.v4.app.Fragment> pages = new ArrayList<>();
        pages.add(KeyIds.LIVE_PAGE, liveFragment);
        pages.add(KeyIds.VOD_PAGE, vodFragment);
        pages.add(KeyIds.USER_PAGE, userFragment);
        pages.add(AppConfig.APPS_PAGE, new AppsFragment());
        pages.add(AppConfig.SETTING_PAGE, settingFragment);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(getFragmentManager(), pages));
        // A limit equal to the page count keeps all five pages alive, so switching tabs does not
        // rebuild a fragment.
        viewPager.setOffscreenPageLimit(pages.size());

        videoView = findViewById(R.id.video_view);
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setOnInfoListener(new InfoListener(this));
        exoPlayer = new SimpleExoPlayer(this);
        exoPlayer.addListener(new PlayerEventListener(this));
        exoPlayer.addVideoListener(new PlayerVideoListener(this));
        tvCore = new TVCore(this);
        tvCore.setTVListener(new TvCoreListener(this));
        tvCore.init();

        messagePopup = new MessagePopup((FrameLayout) findViewById(R.id.root));
        accountManager = new AccountManager(this);
        // a returning user signs in with the saved account
        handler.sendEmptyMessage(AppUtils.getString(KeyIds.USERNAME, "").equals("") ? 10 : 13);
    }

    /**
     * Back exits when nothing plays and asks for confirmation while something plays. During
     * non-live playback, left and right seek; all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playbackStopped) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AppUtils.exitApp(this);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setMessage(R.string.stop_playback)
                    .setPositiveButton(android.R.string.ok, new StopPlaybackClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new DismissClickListener(this))
                    .show();
            return true;
        }
        if (videoType != AppConfig.PlaybackType.BSLIVE
                && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // Queues message 93 with arg1 set to -30 for left or 30 for right; while one is still
            // queued, isSeeking reports true.
            handler.sendMessage(Message.obtain(handler, 93, keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -30 : 30, 0));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped while the players still exist; ExoPlayer is then released and the
        // engine quit.
        stopPlayback(this);
        exoPlayer.release();
        tvCore.quit();
        super.onDestroy();
    }

    public static void showToast(String text, int duration) {
        Toast.makeText(instance, text, duration).show();
    }

    public static void showToastRes(int resId) {
        Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Type 0 offers retry and the network settings; any other type gets only an OK button that
     * dismisses the dialog.
     */
    public void showMessage(String text, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(text);
        if (type == 0) {
            builder.setPositiveButton(R.string.retry, new FinishOrRestartClickListener(this, false))
                    .setNegativeButton(R.string.network_settings, new WirelessSettingsClickListener(this));
        } else {
            builder.setPositiveButton(android.R.string.ok, new DismissClickListener(this));
        }
        builder.show();
    }

    public void showAccountInfo() {
        userFragment.accountFragment.refreshAccountInfo();
    }

    public void openSettings() {
        viewPager.setCurrentItem(AppConfig.SETTING_PAGE);
        settingRadioButton.requestFocus();
    }

    /**
     * Multiplying by a long literal keeps large millis from overflowing int; for example, 4000 ms
     * becomes 4,000,000,000 ns, so showControls hides the controller about four seconds later.
     */
    public void showController(int millis) {
        hideTime = System.nanoTime() + millis * 1000000L;
        controllerView.setVisibility(View.VISIBLE);
    }

    /**
     * Finishing is posted rather than run directly, so messages already in the handler queue are
     * handled first.
     */
    public void exitApp() {
        stopPlayback(this);
        handler.post(new FinishRunnable(this));
    }

    /**
     * Reads the saved SP_PLAYER value, falling back to AppConfig.defaultPlayer; the choice takes
     * effect on the next playVideo.
     */
    public static void applyPlayerSetting() {
        playerType = AppUtils.getInt("SP_PLAYER", AppConfig.defaultPlayer);
    }

    /**
     * These static accessors let listeners and the message handler reach private fields of the
     * activity they are given.
     */
    public static UserFragment getUserFragment(SopCast s) {
        return s.userFragment;
    }

    public static AccountManager getAccountManager(SopCast s) {
        return s.accountManager;
    }

    public static void setAccountManager(SopCast s, AccountManager accountManager) {
        s.accountManager = accountManager;
    }

    public static AppConfig.PlaybackType getVideoType(SopCast s) {
        return s.videoType;
    }

    public static String getVideoPath(SopCast s) {
        return s.videoPath;
    }

    public static void setVideoPath(SopCast s, String path) {
        s.videoPath = path;
    }

    public static View getContentView(SopCast s) {
        return s.contentView;
    }

    public static View getBannerView(SopCast s) {
        return s.bannerView;
    }

    public static View getLoadingView(SopCast s) {
        return s.loadingView;
    }

    public static SeekBar getSeekBar(SopCast s) {
        return s.seekBar;
    }

    public static TextView getPositionText(SopCast s) {
        return s.positionText;
    }

    public static TextView getDurationText(SopCast s) {
        return s.durationText;
    }

    public static ProgressBar getBufferProgressBar(SopCast s) {
        return s.bufferProgressBar;
    }

    public static TextView getBufferText(SopCast s) {
        return s.bufferText;
    }

    public static void setSpeedText(SopCast s, String text) {
        s.speedText.setText(text);
    }

    public static int getBufferPercent(SopCast s) {
        return s.bufferPercent;
    }

    public static double getDownloadSpeed(SopCast s) {
        return s.downloadSpeed;
    }

    public static void setHideTime(SopCast s, long time) {
        s.hideTime = time;
    }

    public static void recordTime(SopCast s, long time) {
        s.lastEventTime = time;
    }

    /**
     * Reports true while a seek message queued by onKeyDown is still waiting in the handler queue.
     */
    public static boolean isSeeking(SopCast s) {
        return handler.hasMessages(93);
    }

    public static boolean isBusy() {
        return handler.hasMessages(84);
    }

    public static boolean isInnerPage() {
        return mainShown;
    }

    /**
     * Returns false before sign-in, when authInfo is null, or when the answer carried no service,
     * so callers need no null checks.
     */
    public static boolean isVodAvailable() {
        return AccountManager.authInfo != null && AccountManager.authInfo.service != null
                && AccountManager.authInfo.service.enabledVoD;
    }

    // reads the TVCore events: buffer and speed of onInfo, the play addresses of onPrepared
    public static boolean logEvent(SopCast s, String event, String info) {
        JSONObject json;
        // Malformed JSON and an empty answer, for which parseObject returns null, both yield false
        // and leave the stored values unchanged.
        try {
            json = JSON.parseObject(info);
        } catch (Exception e) {
            return false;
        }
        if (json == null) {
            return false;
        }
        if (event.equals("onInfo")) {
            // getIntValue and getDoubleValue give 0 for missing keys, so an onInfo event without
            // buffer resets the percentage to 0.
            s.bufferPercent = json.getIntValue("buffer");
            s.downloadSpeed = json.getDoubleValue("download_rate");
        } else if (event.equals("onPrepared")) {
            streamPath = json.getString("hls");
            tsStreamPath = json.getString("http");
            // Returns false only when onPrepared named neither address; any other event name
            // yields true.
            return streamPath != null || tsStreamPath != null;
        }
        return true;
    }

    // plays {url, name, type}: tvbus:// through TVCore, tvcar:// through libtvcar, others directly
    public static void handleStreamData(SopCast s, Bundle data) {
        String url = data.getString("url");
        // The previous source is stopped before the new type is stored.
        stopPlayback(s);
        // valueOf throws IllegalArgumentException for a type string that names no PlaybackType,
        // and NullPointerException when the type is missing.
        s.videoType = AppConfig.PlaybackType.valueOf(data.getString("type"));
        s.contentView.setVisibility(View.GONE);
        s.loadingView.setVisibility(View.VISIBLE);
        // This path returns without calling playVideo, so videoPath and playbackStopped stay as
        // stopPlayback left them.
        if (url.startsWith("tvbus://")) {
            s.tvCore.start(url);
            return;
        }
        if (url.startsWith("tvcar://")) {
            if (libtvcarThread == null) {
                libtvcarThread = new Thread(new LibtvcarRunner());
                libtvcarThread.start();
            }
            url = LIBTVCAR_ADDRESS + url.substring("tvcar://".length());
        }
        playVideo(s, url);
    }

    public static void playVideo(SopCast s, String path) {
        // The path is remembered so that refreshPlayer can restart the same stream later.
        s.videoPath = path;
        playbackStopped = false;
        if (playerType == 0) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(path);
            videoView.start();
        } else {
            exoPlayer.prepare(path);
            exoPlayer.setPlayWhenReady(true);
        }
        startProgressTimer(s);
    }

    /**
     * Cancels any earlier timer so that only one ProgressTimerTask runs, first after one second
     * and then every second; the task runs on the Timer's own thread, not the UI thread.
     */
    public static void startProgressTimer(SopCast s) {
        if (s.progressTimer != null) {
            s.progressTimer.cancel();
        }
        s.progressTimer = new Timer();
        s.progressTimer.schedule(new ProgressTimerTask(s), 1000L, 1000L);
    }

    /**
     * Stops TVCore and both players, whichever is in use, cancels the timer and hides the
     * controller and loading views; videoPath is kept.
     */
    public static void stopPlayback(SopCast s) {
        playbackStopped = true;
        if (s.progressTimer != null) {
            s.progressTimer.cancel();
            s.progressTimer = null;
        }
        s.tvCore.stop();
        videoView.stopPlayback();
        exoPlayer.stop();
        s.controllerView.setVisibility(View.GONE);
        s.loadingView.setVisibility(View.GONE);
    }

    public static void finishPlayback(SopCast s, boolean showMenu) {
        stopPlayback(s);
        if (showMenu) {
            showMenu(s, true);
        }
    }

    /**
     * Stops playback first, so the player type changes only while nothing plays; the next
     * playVideo uses the new type.
     */
    public static void resetPlayer(SopCast s) {
        stopPlayback(s);
        applyPlayerSetting();
    }

    /**
     * Restarts the last path with the current playerType; does nothing before the first playVideo.
     */
    public static void refreshPlayer(SopCast s) {
        if (s.videoPath != null) {
            playVideo(s, s.videoPath);
        }
    }

    // plays the source number `index` of the current channel
    public static void selectStream(SopCast s, int index) {
        ChannelBean c = ChannelData.currentChannel;
        // Does nothing when there is no current channel, no source list, or an index at or past
        // the end; for example, with three sources the index must be below 3.
        if (c != null && c.getSources() != null && index < c.getSources().size()) {
            Bundle data = new Bundle();
            data.putString("url", c.getSources().get(index).getAddress());
            data.putString("name", c.getName().getInit());
            // Keeps the current playback type, so switching source stays in the same mode.
            data.putString("type", s.videoType.name());
            handleStreamData(s, data);
        }
    }

    // position, duration and seek bar of the playing stream, hidden again after hideTime
    public static void showControls(SopCast s) {
        // Live streams have no position, so for them only the controller's visibility is updated.
        if (s.videoType != AppConfig.PlaybackType.BSLIVE) {
            if (playerType == 0) {
                s.currentPosition = videoView.getCurrentPosition();
                s.duration = videoView.getDuration();
            } else {
                s.currentPosition = (int) exoPlayer.getCurrentPosition();
                s.duration = (int) exoPlayer.getDuration();
            }
            s.positionText.setText(TimeFormatter.formatTime(s.currentPosition / 1000));
            // A duration of 0 or less skips the duration text and the bar, which also avoids
            // dividing by zero.
            if (s.duration > 0) {
                s.durationText.setText(TimeFormatter.formatTime(s.duration / 1000));
                // Progress is a whole percentage; for example, 90,000 ms of 3,600,000 gives 250
                // after integer division, then 2.
                s.seekBar.setProgress(s.currentPosition * 100 / s.duration);
            }
        }
        // The controller stays visible while nanoTime is before hideTime and is hidden on the
        // first call after that deadline.
        s.controllerView.setVisibility(System.nanoTime() < s.hideTime ? View.VISIBLE : View.GONE);
    }

    public static void showSeekBar(SopCast s, int progress) {
        s.showController(4000);
    }

    // the menu again, focused on the button of the page shown; after playback the video is hidden
    public static void showMenu(SopCast s, boolean afterPlayback) {
        s.contentView.setVisibility(View.VISIBLE);
        if (afterPlayback) {
            s.controllerView.setVisibility(View.GONE);
        }
        // The pager index selects a MenuType, which the switch map turns into a case number; a
        // case not listed here leaves the focus where it is.
        switch (PlayModeSwitchMap.SWITCH_MAP_MENU_TYPE[KeyIds.MenuType.values()[s.viewPager.getCurrentItem()].ordinal()]) {
            // On the live page, the catch-up button gets the focus when groupType is 104;
            // otherwise the menu button does.
            case 1:
                (groupType == 104 ? s.playbackRadioButton : s.menuRadioButton).requestFocus();
                break;
            case 2:
                s.vodRadioButton.requestFocus();
                break;
            case 3:
                s.userRadioButton.requestFocus();
                break;
            case 4:
                s.appsRadioButton.requestFocus();
                break;
            case 5:
                s.settingRadioButton.requestFocus();
                break;
        }
    }

    public static void hideProgress(SopCast s) {
        s.loadingView.setVisibility(View.GONE);
    }

    /**
     * Unlike hideProgress, this also shows the menu again.
     */
    public static void finishLoading(SopCast s) {
        s.loadingView.setVisibility(View.GONE);
        s.contentView.setVisibility(View.VISIBLE);
    }

    // signs in with the saved account; the channels load after it
    public static void reloadChannels(SopCast s) {
        // An AccountManager is created only when none exists, so repeated calls reuse the same
        // one.
        if (s.accountManager == null) {
            s.accountManager = new AccountManager(s);
        }
        s.accountManager.login();
    }

    public static void loadChannels(SopCast s) {
        // Each call replaces the earlier ChannelData with a fresh one.
        s.channelData = new ChannelData();
        s.channelData.load();
    }

    public static void updateChannelState(SopCast s) {
        s.liveFragment.updateChannels();
    }

    public static void loadVod(SopCast s) {
        // The VOD page is marked visible before message 22 is queued.
        vodPageVisible = true;
        handler.sendEmptyMessage(22);
    }

    // the live groups, and the EPG for them
    public static void showChannelGroups(SopCast s) {
        s.viewPager.setCurrentItem(KeyIds.LIVE_PAGE);
        s.menuRadioButton.setChecked(true);
        // A fresh EpgData is loaded each time the groups are shown, before message 32 is queued.
        s.epgData = new EpgData();
        s.epgData.load();
        handler.sendEmptyMessage(32);
    }

    public static void fillPrograms(SopCast s) {
        ChannelBean c = ChannelData.currentChannel;
        if (c != null) {
            // A positive epgSameAs lets a channel use another channel's guide; for example,
            // epgSameAs 12 loads guide 12, while 0 loads the channel's own chid.
            ChannelFragment.loadEpg(c.getEpgSameAs() > 0 ? c.getEpgSameAs() : c.getChid());
        }
    }

    public static void refreshStatus(SopCast s) {
        // Shows the last onInfo buffer value, for example 45/100.
        s.bufferText.setText(s.bufferPercent + "/100");
    }

    public static void onPageReady(SopCast s) {
        // The loading view is hidden only once the buffer has reached 100 or more.
        if (s.bufferPercent >= 100) {
            s.loadingView.setVisibility(View.GONE);
        }
    }

    public static void onBannerHidden(SopCast s) {
        s.messagePopup.loadMessage(s);
    }

    // update info (60): the update dialog when the server has a newer version
    public static void showUpdateInfo(SopCast s) {
        // Compares version codes, not names. checkUpdateManually is cleared each time, so the
        // up-to-date toast appears only after a check the user started.
        if (UpdateChecker.info.release.versionCode > AppInfo.versionCode) {
            s.settingFragment.showUpdateDialog();
        } else if (checkUpdateManually) {
            showToastRes(R.string.latest_version_installed);
        }
        checkUpdateManually = false;
    }

    /**
     * Unlike exitApp, this finishes right away instead of through the handler queue.
     */
    public static void shutdown(SopCast s) {
        stopPlayback(s);
        s.finish();
    }
}

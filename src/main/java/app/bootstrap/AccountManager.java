/*
 * Builds request URLs from the configured host and the server path at the saved "SERVER" index,
 * and runs a sign-in chain: authenticate or login posts to the server, and onAuthResponse takes
 * the reply JSON. It parses that JSON into the shared static authInfo, stores its code and, only
 * on code 0, requests the VOD list. onVodChannelResponse groups the VOD JSON into
 * ChannelData.vodGroupMap. Each response step ends by sending a message to SopCast.handler.
 */
package app.bootstrap;

import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.AuthInfo;
import org.sopcast.android.beans.ChannelBean;

import app.ui.AppConfig;
import app.ui.KeyIds;
import app.ui.util.AppUtils;

// Signs in against the server chosen in the settings and loads the VOD list.
public class AccountManager {
    public enum RequestType {LOGIN, REGISTER, CHANNEL, EPG, VOD, MESSAGE, UPDATE}

    public static AuthInfo authInfo;
    public static long serverTime;
    public final SopCast sopCast;

    public AccountManager(SopCast sopCast) {
        this.sopCast = sopCast;
    }

    public static String getUrl(RequestType type) {
        // The URL joins the host, the server path at the saved index (0 when none is saved), "/"
        // and the lowercased type name, so LOGIN ends in "/login"; a saved index outside servers
        // throws ArrayIndexOutOfBoundsException.
        return AppConfig.serverHost + AppConfig.servers[AppUtils.getInt("SERVER", 0)] + "/" + type.name().toLowerCase();
    }

    // device login: registers the device id, the server answers with a trial account
    public void authenticate() {
        // ANDROID_ID can be null here; it is then sent as an empty string.
        String device = Settings.Secure.getString(sopCast.getContentResolver(), Settings.Secure.ANDROID_ID);
        new PostRequest(getUrl(RequestType.REGISTER)).tag(this)
                .params("device", device == null ? "" : device)
                .execute(new RegisterCallback(this));
    }

    // signs in with the saved account
    public void login() {
        // The response is cached under "BSAuth"; unsaved credentials go out as empty strings.
        new PostRequest(getUrl(RequestType.LOGIN)).tag(this).cacheKey("BSAuth")
                .params("username", AppUtils.getString(KeyIds.USERNAME, ""))
                .params("password", AppUtils.getString(KeyIds.PASSWORD, ""))
                .execute(new AuthTimeCallback(this));
    }

    public static void onAuthResponse(AccountManager owner, String json) {
        try {
            // A parse failure leaves authInfo null, which turns into state -1 below.
            authInfo = JSON.parseObject(json, AuthInfo.class);
        } catch (Exception e) {
            authInfo = null;
        }
        // The code is stored under USER_STATE before showAccountInfo runs; -1 marks an answer that
        // could not be parsed.
        int code = authInfo == null ? -1 : authInfo.code;
        AppUtils.putInt(KeyIds.USER_STATE, code);
        owner.sopCast.showAccountInfo();
        // Only code 0 goes on to fetch the VOD list; any other code, -1 included, sends message 10
        // instead.
        if (code == 0) {
            new GetRequest(getUrl(RequestType.VOD)).tag(owner).cacheKey("BSVod").execute(new VodChannelCallback(owner));
        } else {
            SopCast.handler.sendEmptyMessage(10);
        }
    }

    public static void onVodChannelResponse(AccountManager owner, String json) {
        try {
            // A parse failure keeps the previous vodGroupMap; message 15 is sent either way.
            ChannelData.vodGroupMap = ChannelData.groupVod(JSON.parseArray(json, ChannelBean.class));
        } catch (Exception e) {
        }
        SopCast.handler.sendEmptyMessage(15);
    }
}

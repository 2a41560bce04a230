/*
 * Passes the VOD channel body, whether it came from the network or from cache, to
 * AccountManager.onVodChannelResponse; a cache error sends message 15 to the shared handler
 * instead.
 */
package app.bootstrap;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.sopcast.android.SopCast;

public class VodChannelCallback extends StringCallback {
	 public final AccountManager owner;

    public VodChannelCallback(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json, Call call, Response response) {
		AccountManager.onVodChannelResponse(owner, json);
    }
    
	@Override
	public void onCacheError(Call call, Exception e) {		
		SopCast.handler.sendEmptyMessage(15);
	}
	
	@Override
	public void onCacheSuccess(String json, Call call) {
		AccountManager.onVodChannelResponse(owner, json);
	}

}

/*
 * Forwards the channel list body, whether it came from the network or from cache, to
 * ChannelData.handleResponse with the fetching thread's holder; a cache error sends message 21 to
 * the shared handler instead.
 */
package app.bootstrap;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.sopcast.android.SopCast;

public class ChannelCallback extends StringCallback {
	 public final ChannelFetchThread owner;

    public ChannelCallback(ChannelFetchThread owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json, Call call, Response response) {
		ChannelData.handleResponse(owner.holder, json);
    }
    
	@Override
	public void onCacheError(Call call, Exception e) {		
		SopCast.handler.sendEmptyMessage(21);
	}
	
	@Override
	public void onCacheSuccess(String json, Call call) {
		ChannelData.handleResponse(owner.holder, json);
	}   



}

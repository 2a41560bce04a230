/*
 * Forwards the EPG body, whether it came from the network or from cache, to EpgData.handleResponse
 * with the fetching thread's holder; a cache error sends message 30 to the shared handler instead.
 */
package app.bootstrap;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.sopcast.android.SopCast;

public class EpgCallback extends StringCallback {
	 public final EpgFetchThread owner;

    public EpgCallback(EpgFetchThread owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json, Call call, Response response) {
    	EpgData.handleResponse(owner.holder, json);
    }
    
	@Override
	public void onCacheError(Call call, Exception e) {		
		SopCast.handler.sendEmptyMessage(30);
	}
	
	@Override
	public void onCacheSuccess(String json, Call call) {
		EpgData.handleResponse(owner.holder, json);
	}   



}

/*
 * Parses the update server's reply into the static UpdateChecker.info and sends message 60; a
 * parse exception, an unsuccessful response or a request error sends message 61 instead.
 */
package app.bootstrap;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.UpdateInfo;

public class UpdateCallback extends StringCallback {
	 public final UpdateFetchThread owner;

    public UpdateCallback(UpdateFetchThread owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json, Call call, Response response) {
    	if (response.isSuccessful()) {
	    	try {
	    		// info is set before message 60 so the handler can read it when that message
	    		// arrives.
	    		UpdateChecker.info = JSON.parseObject(json, UpdateInfo.class); 	    		
	    		SopCast.handler.sendEmptyMessage(60);
	    	}
	    	catch (Exception e) {
		         SopCast.handler.sendEmptyMessage(61);	 
		    }			    	
    	}
    	else {
    		SopCast.handler.sendEmptyMessage(61);
    	}
    }
    
    @Override
	public void onError(Call call, Response response, Exception e) {		
		SopCast.handler.sendEmptyMessage(61);
	}

}

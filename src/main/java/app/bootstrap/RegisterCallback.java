/*
 * Handles the registration reply by parsing the JSON into RegisterInfo. Codes 0 and -20 both count
 * as success: the returned user name, a fixed password and login type 2 are saved to preferences
 * and message 11 is sent. Any other code, an unsuccessful response or a request error shows a
 * toast and sends message 12.
 */
package app.bootstrap;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.RegisterInfo;

import app.ui.KeyIds;
import app.ui.util.AppUtils;

public class RegisterCallback extends StringCallback {
	 public final AccountManager owner;

    public RegisterCallback(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json, Call call, Response response) {
    	if (response.isSuccessful()) {
	    		RegisterInfo info = JSON.parseObject(json, RegisterInfo.class);
	    		if (info.code==0 || info.code==-20) {
		    		AppUtils.putString(KeyIds.USERNAME, info.user_name);
					AppUtils.putString(KeyIds.PASSWORD, "111111");				
					AppUtils.putInt(KeyIds.LOGIN_TYPE, 2);	
					SopCast.handler.sendEmptyMessage(11);
	    		}
	    		else {
	    			SopCast.showToast("Register error, retry later!", Toast.LENGTH_SHORT);
	    			SopCast.handler.sendEmptyMessage(12);
	    		}
    	}
    	else {
    		// HTTP failures go through onError with no exception, so both failure paths give the
    		// same toast and message.
    		onError(call, response, null);
    	}
    }

    @Override
	public void onError(Call call, Response response, Exception e) {
		SopCast.showToast("Register error, retry later!", Toast.LENGTH_SHORT);
		SopCast.handler.sendEmptyMessage(12);
	}

}

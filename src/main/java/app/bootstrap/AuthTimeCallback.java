/*
 * Handles the login reply: on a successful response it reads the server's Date header, records the
 * server clock in AccountManager.serverTime and, when the device clock is more than ten minutes
 * off, stores the gap in AppUtils.timeDelta before passing the body to
 * AccountManager.onAuthResponse. A cached body goes straight to onAuthResponse. An unsuccessful
 * response or a cache error shows a toast and sends message 10 to the shared handler.
 */
package app.bootstrap;

import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.sopcast.android.SopCast;

import app.ui.util.AppUtils;

public class AuthTimeCallback extends StringCallback {
	 public final AccountManager owner;

    public AuthTimeCallback(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json, Call call, Response response) {
    	if (response.isSuccessful()) {
			String d = response.header("Date");
			if (response.header("Date") != null) 
			{
				// Locale.US keeps English day and month names parsable on devices set to other
				// languages.
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US); // z, GMT记号，Z，RFC822时区

		        try {
		            AccountManager.serverTime = sdf.parse(d).getTime();
		            long delta = AccountManager.serverTime - System.currentTimeMillis();
		            // Example: a server clock 15 minutes ahead gives a delta of 900000 ms, above
		            // the 600000 ms limit, so the offset is stored; a 5-minute gap leaves
		            // timeDelta as it was.
		            if (Math.abs(delta) > 10*60*1000) { // 系统时间和服务器时间相差10分钟
		            	AppUtils.timeDelta = AccountManager.serverTime - System.currentTimeMillis();
		            }
					AccountManager.onAuthResponse(owner, json);
		        }
		        catch (ParseException e1) {           
		            SopCast.showToast("Auto login error, retry later!", Toast.LENGTH_SHORT);
		            e1.printStackTrace();
		        }
		        
			}   
			else {
				// Without a Date header the body is handled with no clock check.
				AccountManager.onAuthResponse(owner, json);			
			}
    	}
    	else {
    		SopCast.showToast("Login server no response, retry later!", Toast.LENGTH_SHORT);
            SopCast.handler.sendEmptyMessage(10);	 	
    	}
    }
    
	@Override
	public void onCacheError(Call call, Exception e) {	
		SopCast.showToast("Login server no response, retry later!", Toast.LENGTH_SHORT);
        SopCast.handler.sendEmptyMessage(10);
	}
	
	@Override
	public void onCacheSuccess(String json, Call call) {
		AccountManager.onAuthResponse(owner, json);
	}
}

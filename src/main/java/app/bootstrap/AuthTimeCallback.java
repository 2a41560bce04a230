package app.bootstrap;

import com.lzy.okgo.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.sopcast.android.SopCast;

import app.ui.util.AppUtils;
import app.ui.util.TimeFormatter;

public class AuthTimeCallback extends StringCallback {
	 public final AccountManager owner;

    public AuthTimeCallback(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String json, Call call, Response response) {
    	if (response.isSuccessful()) {
			String d = response.header("Date");
			String s = "Server time: " + d;
			if (response.header("Date") != null) 
			{
				Calendar cal = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US); // z, GMT记号，Z，RFC822时区
				SimpleDateFormat sdf2 = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.getDefault());

		        try {
		            AccountManager.serverTime = sdf.parse(d).getTime();
		            s = "Server time2: " + sdf2.format(AccountManager.serverTime);
		   
		            s = "System time: " + sdf2.format(System.currentTimeMillis()); 
		            long delta = AccountManager.serverTime - System.currentTimeMillis();
		            if (Math.abs(delta) > 10*60*1000) { // 系统时间和服务器时间相差10分钟
		            	AppUtils.timeDelta = AccountManager.serverTime - System.currentTimeMillis();
		            	d = TimeFormatter.formatTime((int) (AppUtils.timeDelta/1000));
		            	s = "DELTA_TIME: " + d;  
		            }
					AccountManager.onAuthResponse(owner, json);
		        }
		        catch (ParseException e1) {           
		            SopCast.showToast("Auto login error, retry later!", 0);
		            e1.printStackTrace();
		        }
		        
			}   
			else {
				AccountManager.onAuthResponse(owner, json);			
			}
    	}
    	else {
    		SopCast.showToast("Login server no response, retry later!", 0);
            SopCast.handler.sendEmptyMessage(10);	 	
    	}
    }
    
	@Override
	public void onCacheError(Call call, Exception e) {	
		SopCast.showToast("Login server no response, retry later!", 0);
        SopCast.handler.sendEmptyMessage(10);
	}
	
	@Override
	public void onCacheSuccess(String json, Call call) {
		AccountManager.onAuthResponse(owner, json);
	}
}

/*
 * Posts the package name and AppConfig.channelId to the update URL on its own thread, answered
 * through UpdateCallback; if building or starting the request throws, message 61 is sent.
 */
package app.bootstrap;

import com.lzy.okgo.request.PostRequest;

import org.sopcast.android.SopCast;

import app.ui.AppConfig;
import app.ui.AppInfo;

public class UpdateFetchThread extends Thread {
	public final UpdateChecker holder;
	public final String url;

	public UpdateFetchThread(
			UpdateChecker owner,
			String url) {
		this.holder = owner;
		this.url= url;
	}
	
	@Override
	public void run() {
		try {
			PostRequest request = new PostRequest(url);			
			request.tag(this)
			.params("package", AppInfo.packageName)
			.params("channel", AppConfig.channelId)
			.execute(new UpdateCallback(this));

		}
		catch (Exception e) {
            SopCast.handler.sendEmptyMessage(61);
		}
	}
}

/*
 * Issues a GET for the channel list on its own thread, answered through ChannelCallback, and sends
 * message 21 if building or starting the request throws.
 */
package app.bootstrap;

import com.lzy.okgo.request.GetRequest;

import org.sopcast.android.SopCast;

public class ChannelFetchThread extends Thread {
	public final ChannelData holder;
	public final String url;

	public ChannelFetchThread(
			ChannelData owner, 
			String url) {
		this.holder = owner;
		this.url= url;
	}
	
	@Override
	public void run() {
		try {
			
			GetRequest request = new GetRequest(url);
			// The cache key "BSChannel" ties the stored body to the onCacheSuccess path in
			// ChannelCallback.
			request.tag(this).cacheKey("BSChannel").execute(new ChannelCallback(this));
		}
		catch (Exception e) {
            SopCast.handler.sendEmptyMessage(21);
		}
	}
	
}

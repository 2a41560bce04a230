/*
 * Issues a GET for EPG data on its own thread, answered through EpgCallback and cached under
 * "BSEPG"; if building or starting the request throws, message 30 is sent.
 */
package app.bootstrap;

import com.lzy.okgo.request.GetRequest;

import org.sopcast.android.SopCast;

public class EpgFetchThread extends Thread {
	public final EpgData holder;
	public final String url;

	public EpgFetchThread(
			EpgData owner, 
			String url) {
		this.holder = owner;
		this.url= url;
	}
	
	@Override
	public void run() {
		try {
			GetRequest request = new GetRequest(url);
			request.tag(this).cacheKey("BSEPG").execute(new EpgCallback(this));
		}
		catch (Exception e) {
            SopCast.handler.sendEmptyMessage(30);
		}
	}
}

/*
 * Parses the channel JSON array into ChannelBean objects off the main thread, stores them in
 * ChannelData.channels, refreshes ChannelData and sends message 20; any exception sends message
 * 21.
 */
package app.bootstrap;

import com.alibaba.fastjson.JSON;

import org.sopcast.android.SopCast;
import org.sopcast.android.beans.ChannelBean;

public class ChannelParseThread extends Thread {
	public final ChannelData holder;
	public final String json;

	public ChannelParseThread(
			ChannelData owner, 
			String json) {
		this.holder = owner;
		this.json = json;
	}
	
	@Override
	public void run() {
        try {
        	
        	ChannelData.channels = JSON.parseArray(json, ChannelBean.class);
			// Refresh runs before message 20 so the handler sees updated data; if parsing throws,
			// channels keeps its previous list.
			ChannelData.refresh();
            SopCast.handler.sendEmptyMessage(20);
    
        } 
        catch (Exception e) 
		{
            SopCast.handler.sendEmptyMessage(21);
		}
	}

	
}

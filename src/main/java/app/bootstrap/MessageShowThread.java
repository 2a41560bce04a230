/*
 * Starts an OkGo GET of the message URL from its own thread, tagged with the thread itself;
 * MessageCallback then reads the popup and context kept here to show the reply.
 */
package app.bootstrap;

import android.content.Context;

import com.lzy.okgo.request.GetRequest;

public class MessageShowThread extends Thread {
    public final MessagePopup popup;
    public final String url;
    public final Context context;

    public MessageShowThread(MessagePopup popup, String url, Context context) {
        this.popup = popup;
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        new GetRequest(url).tag(this).execute(new MessageCallback(this));
    }
}

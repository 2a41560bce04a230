/*
 * Receives the text fetched by MessageShowThread and shows it in that thread's popup with its
 * context, but only when the HTTP status is successful and the text is not blank.
 */
package app.bootstrap;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class MessageCallback extends StringCallback {
    public final MessageShowThread owner;

    public MessageCallback(MessageShowThread owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String text, Call call, Response response) {
        if (response.isSuccessful() && !text.trim().equals("")) {
            MessagePopup.showMessage(owner.popup, text, owner.context);
        }
    }
}

/*
 * Collects the title, icon, text and button settings through setters, then create builds a plain
 * Dialog from them and keeps the message view and both buttons. After create, setMessageText still
 * updates the visible text, but the other setters no longer change the built dialog. Clicks on
 * either button come back to onClick here, which forwards them to the matching listener with the
 * Dialog and the standard BUTTON_POSITIVE or BUTTON_NEGATIVE code.
 */
package app.tv.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.beesp2p.tv2.R;

// A dialog with an icon, a title, a text and one or two buttons (layout dialog_message).
// The buttons don't dismiss by themselves: their listeners get the dialog and `which` and decide.
public class MessageDialog implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    /**
     * Stays 0 until setTitle; create passes it to setText as a resource id, so setTitle must be
     * called before create.
     */
    public int titleId;
    /**
     * 0 means no icon, and the icon view keeps the visibility the layout gives it.
     */
    public int iconId;
    public String messageText;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public TextView messageView;
    /**
     * Null until create runs; other code enables or disables it directly, as the update flow does.
     */
    public Button positiveButton;
    public Button negativeButton;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void setTitle(int resId) {
        titleId = resId;
    }

    public void setMessage(int resId) {
        messageText = context.getString(resId);
    }

    // also updates a dialog already shown (download progress)
    public void setMessageText(String text) {
        messageText = text;
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public void setIcon(int resId) {
        iconId = resId;
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public Dialog create() {
        dialog = new Dialog(context);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // inflated into the window's content, so the layout keeps its own size
        dialog.setContentView(R.layout.dialog_message);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) dialog.findViewById(R.id.message_dialog_title)).setText(titleId);
        messageView = (TextView) dialog.findViewById(R.id.message_dialog_text);
        messageView.setText(messageText);
        positiveButton = (Button) dialog.findViewById(R.id.message_dialog_positive);
        negativeButton = (Button) dialog.findViewById(R.id.message_dialog_negative);
        if (iconId != 0) {
            ImageView iconView = (ImageView) dialog.findViewById(R.id.message_dialog_icon);
            iconView.setImageResource(iconId);
            iconView.setVisibility(View.VISIBLE);
        }
        // The positive button is shown in every case, so positiveText and positiveListener are
        // expected to be set before create.
        positiveButton.setText(positiveText);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(this);
        // Without negative text, the negative button keeps the layout's visibility and gets no
        // click listener.
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(this);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this listener, so any view that is not the
        // positive button is the negative one; negativeListener must therefore be set whenever
        // negative text is.
        if (v == positiveButton) {
            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } else {
            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}

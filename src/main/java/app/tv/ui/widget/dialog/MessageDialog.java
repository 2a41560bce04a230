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

// A dialog with an icon, a title, a text and up to two buttons (layout dialog_message).
// The buttons don't dismiss by themselves: their listeners get the dialog and `which` and decide.
public class MessageDialog implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    public int titleId = 0;
    public int iconId = 0;
    public String messageText;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void setTitle(int resId) {
        titleId = resId;
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setMessage(int resId) {
        setMessageText(context.getString(resId));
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
        if (iconView != null) {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        }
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
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // inflated into the window's content, so the layout keeps its own size
        dialog.setContentView(R.layout.dialog_message);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        iconView = (ImageView) dialog.findViewById(R.id.message_dialog_icon);
        titleView = (TextView) dialog.findViewById(R.id.message_dialog_title);
        messageView = (TextView) dialog.findViewById(R.id.message_dialog_text);
        positiveButton = (Button) dialog.findViewById(R.id.message_dialog_positive);
        negativeButton = (Button) dialog.findViewById(R.id.message_dialog_negative);

        if (iconId != 0) {
            iconView.setImageResource(iconId);
            iconView.setVisibility(View.VISIBLE);
        }
        if (titleId != 0) {
            titleView.setText(titleId);
        }
        messageView.setText(messageText);
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(this);
        }
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(this);
        }
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // a button: its listener, or just dismiss when it has none
    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener listener = null;
        int which = 0;
        if (v == positiveButton) {
            listener = positiveListener;
            which = DialogInterface.BUTTON_POSITIVE;
        } else if (v == negativeButton) {
            listener = negativeListener;
            which = DialogInterface.BUTTON_NEGATIVE;
        }
        if (listener != null) {
            listener.onClick(dialog, which);
        } else {
            dismiss();
        }
    }
}

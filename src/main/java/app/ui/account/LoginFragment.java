/*
 * Runs a TV-style login screen offering device-ID login or a username/password form. It tracks
 * whether the form is open through the visibility of usernameLoginLayout. bindViews wires every
 * control to this fragment's click and key handlers, and refreshFocus derives which controls are
 * shown and focused from AppConfig.deviceLoginEnabled and that visibility. submitLogin validates
 * the fields, stores the credentials through AppUtils and posts message 13 to SopCast.handler.
 * showLoginError later turns the stored USER_STATE code into a visible message.
 */
package app.ui.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.AppConfig;
import app.ui.KeyIds;
import app.tv.channels.BackHandlingFragment;
import app.ui.util.AppUtils;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

public class LoginFragment extends BackHandlingFragment implements View.OnClickListener,View.OnKeyListener {
    /**
     * Set in onStart; refreshFocus does nothing while false, so the call at the end of bindViews
     * (run from onCreateView, before onStart) has no effect and the first real layout comes from
     * onResume.
     */
    public boolean started = false;

    public static final String TAG = "Login";

    public SopCast activity;
    public RelativeLayout usernameLoginForm;

    public ImageView userIcon;
    public Button deviceIdLoginBtn;
    public Button usernameLoginBtn;
    public RelativeLayout usernameLoginLayout;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public Button submitBtn;
    public TextView errorText;

    public String username;
    public String password;

    public LoginFragment() {
	activity = (SopCast) getActivity();
    }

    private void bindViews(View view) {
        userIcon = (ImageView) view.findViewById(R.id.userlogin_icon);
        deviceIdLoginBtn = (Button) view.findViewById(R.id.deviceId_login_btn);
        usernameLoginBtn = (Button) view.findViewById(R.id.username_login_btn);
        usernameLoginLayout = (RelativeLayout) view.findViewById(R.id.username_login_layout);
                usernameLoginForm = (RelativeLayout) view.findViewById(R.id.username_login_form);
		usernameEdit    = (EditText) view.findViewById(R.id.et_username);
		// Lets requestFocusFromTouch in refreshFocus put focus on this field even in touch mode.
		usernameEdit.setFocusableInTouchMode(true);
		passwordEdit = (EditText) view.findViewById(R.id.et_password);
		submitBtn = (Button) view.findViewById(R.id.username_login_submit_btn);
		errorText = (TextView) view.findViewById(R.id.login_error);
		// Stays hidden until showLoginError finds a known state code; each submit hides it again.
		errorText.setVisibility(View.INVISIBLE);
                deviceIdLoginBtn.setOnClickListener(this);
                usernameLoginBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		// All five controls route key presses to onKey, so D-pad and back handling is the same
		// wherever focus sits.
		deviceIdLoginBtn.setOnKeyListener(this);
		usernameLoginBtn.setOnKeyListener(this);
		submitBtn.setOnKeyListener(this);
		usernameEdit.setOnKeyListener(this);
		passwordEdit.setOnKeyListener(this);
		// Touching the button opens the form at once; the listener returns false, so the click
		// still reaches onClick.
		usernameLoginBtn.setOnTouchListener(new UsernameTouchListener(this));
		// submitLogin saves names with AppConfig.usernameSuffix appended, so the suffix is
		// stripped here for display.
		usernameEdit.setText(AppUtils.getString(KeyIds.USERNAME, "").replace(AppConfig.usernameSuffix, ""));
		// Starting the cursor at the end means DPAD_RIGHT in onKey is consumed at once, while
		// DPAD_LEFT moves the cursor.
		usernameEdit.setSelection(usernameEdit.getText().length());
        refreshFocus();
        }

     /**
      * Static accessor used by UsernameTouchListener to reach the form layout.
      */
     public static RelativeLayout getUsernameLoginLayout(LoginFragment fragment){
		return  fragment.usernameLoginLayout;
	}
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int id = v.getId();
        // Only the first ACTION_DOWN of a press is handled here; repeats and key-ups fall through
        // to super.onKey.
        boolean actionDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionDown) {
            // Back closes an open form. If device login is disabled, refreshFocus makes the form
            // visible again at once.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (usernameLoginLayout.getVisibility() == View.VISIBLE)) {
                usernameLoginLayout.setVisibility(View.GONE);
                refreshFocus();
                return true;
            } else if (id == deviceIdLoginBtn.getId() && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Up on the device-ID button keeps focus on it instead of letting it leave the
                // screen.
                deviceIdLoginBtn.requestFocus();
                deviceIdLoginBtn.setSelected(true);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Let the cursor move inside a non-empty field before leaving it
                if ((id == usernameEdit.getId() && usernameEdit.getText().length() > 0) && (usernameEdit.getSelectionStart() > 0))
                    return false;
                // Same rule for the password field: a cursor past position 0 moves inside the text
                // first.
                if ((id == passwordEdit.getId() && passwordEdit.getText().length() > 0)
                        && (passwordEdit.getSelectionStart() > 0))
                    return false;
                // At the left edge, or on a button, focus moves to the activity's userRadioButton,
                // which is also checked.
                SopCast activity = (SopCast) getActivity();
                activity.userRadioButton.requestFocus();
                activity.userRadioButton.setChecked(true);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Returning false lets the field move its cursor right; with text "abcd" and the
                // cursor at 4 the press reaches the final return true and is swallowed.
                if ((id == usernameEdit.getId() && usernameEdit.getText().length() > 0)
                        && (usernameEdit.getSelectionStart() < usernameEdit.getText().length()))
                    return false;
                if ((id == passwordEdit.getId() && passwordEdit.getText().length() > 0)
                        && (passwordEdit.getSelectionStart() < passwordEdit.getText().length()))
                    return false;
                // Consumed even on buttons, so right never moves focus away.
                return true;
            }

        }
	return super.onKey(v, keyCode, event);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
        activity = (SopCast) getActivity();
        // Inflated without a parent; bindViews needs every listed id present in this layout.
        View view = inflater.inflate(R.layout.userviewpager_login, null);
        this.bindViews(view);
	return view;
    }

    public void onDestroy(){
	super.onDestroy();
    }

    public void onResume(){
	super.onResume();
        refreshFocus();
    }

    public void onStart(){
	super.onStart();
	started = true;
    }

    private void submitLogin() {
		errorText.setVisibility(View.INVISIBLE);
		// Both values are trimmed, so surrounding spaces count neither toward the length checks
		// nor in storage.
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
        // The checks run in order and only the first failure is toasted; for example "abc" yields
        // username_too_short formatted with 4.
        int username_min_length = 4;
        int password_min_length = 4;
		if (TextUtils.isEmpty(username)){
                    SopCast.showToastRes(R.string.username_cannot_blank);
                } else if (username.length() < username_min_length){
                    SopCast.showToast(String.format(getString(R.string.username_too_short), username_min_length), Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(password)){
                    SopCast.showToastRes(R.string.password_cannot_blank);
                } else if (password.length() < password_min_length){
                    SopCast.showToast(String.format(getString(R.string.password_too_short), password_min_length), Toast.LENGTH_SHORT);
                } else {
                    // Usernames without a domain get the default suffix
                    if (username.indexOf("@") == -1){
                        username = username + AppConfig.usernameSuffix;
                    }
                    // Login type 1 and the credentials are written before the message is posted.
                    AppUtils.putInt(KeyIds.LOGIN_TYPE, 1);
                    AppUtils.putString(KeyIds.USERNAME, username);
                    AppUtils.putString(KeyIds.PASSWORD, password);
                    // Message 13 passes the login on to the activity's handler; this fragment does
                    // no network work itself.
                    SopCast.handler.sendEmptyMessage(13);
                }
	}

    public void showLoginError(){
	String err = "";
        // The fallback -65535 matches no case, so with no stored state, or any unlisted code, the
        // error text stays unchanged and hidden. For example, -10 shows password_err.
        switch(AppUtils.getInt(KeyIds.USER_STATE, -65535)){
	    case -12:
		err = getString(R.string.disabled_or_expired_err);
		break;
	    case -11:
		err = getString(R.string.no_such_accout_err);
		break;
	    case -10:
		err = getString(R.string.password_err);
		break;
	    case -2:
		err = getString(R.string.no_input_data_err);
		break;
	    case -1:
		err = getString(R.string.server_err);
		break;
	}
	if (!err.equals("")){
	    errorText.setText(err);
	    errorText.setVisibility(View.VISIBLE);
	}
    }

    /**
     * Only the password is cleared; the username stays for a retry.
     */
    public void clearPassword(){
	passwordEdit.setText("");
    }

    /**
     * There are three layouts. With device login off, only the form shows. With it on and the form
     * open, the choice buttons hide. Otherwise the icon and both buttons show, with focus on
     * device-ID login.
     */
    public void refreshFocus() {
        if (!started) return;
        if (!AppConfig.deviceLoginEnabled)
        {
		userIcon.setVisibility(View.GONE);
		deviceIdLoginBtn.setVisibility(View.GONE);
		usernameLoginBtn.setVisibility(View.GONE);
		usernameLoginLayout.setVisibility(View.VISIBLE);
		// Both calls are made so the field gains focus whether or not the device is in touch mode.
		usernameEdit.requestFocusFromTouch();
		usernameEdit.requestFocus();
	}
        else
        {
        if (usernameLoginLayout.getVisibility() == View.VISIBLE)
            {
                userIcon.setVisibility(View.GONE);
                deviceIdLoginBtn.setVisibility(View.GONE);
                usernameLoginBtn.setVisibility(View.GONE);
                usernameEdit.requestFocusFromTouch();
                usernameEdit.requestFocus();
            }
            else
            {
                userIcon.setVisibility(View.VISIBLE);
                deviceIdLoginBtn.setVisibility(View.VISIBLE);
                usernameLoginBtn.setVisibility(View.VISIBLE);
                userIcon.setVisibility(View.VISIBLE);
                deviceIdLoginBtn.requestFocusFromTouch();
                deviceIdLoginBtn.requestFocus();
            }
        }
    }

    public void onClick(View v) {
        if(v.getId() == deviceIdLoginBtn.getId()) {
                // Device-ID login needs no input and goes straight to the handler as message 9.
                SopCast.handler.sendEmptyMessage(9);
        } else if (v.getId() == submitBtn.getId()) {
            submitLogin();
        } else if (v.getId() == usernameLoginBtn.getId()) {
                // Opening the form and calling refreshFocus hides the choice buttons and focuses
                // the username field.
                usernameLoginLayout.setVisibility(View.VISIBLE);
            refreshFocus();
        }
    }
}

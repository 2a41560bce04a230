/*
 * Opens the username form as soon as its button is touched and refocuses the fragment, returning
 * false so normal click handling still follows.
 */
package app.ui.account;

import android.view.MotionEvent;
import android.view.View;

public class UsernameTouchListener implements View.OnTouchListener {

    public final LoginFragment owner;

    public UsernameTouchListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginFragment.getUsernameLoginLayout(owner).setVisibility(View.VISIBLE);
        owner.refreshFocus();
        return false;
    }
}

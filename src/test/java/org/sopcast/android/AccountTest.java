/*
 * Drives the login and account screens against the stub server and checks what they store and
 * show. Each test either opens the login form or starts with a saved account, acts through the
 * fragments' own views, then idles or waits on the main looper until the user state, tabs or
 * toasts reach the expected values. Form validation is checked before any login request is made,
 * server error codes map to error texts, device login goes through registration, and logout clears
 * the stored account.
 */
package org.sopcast.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.provider.Settings;
import android.view.View;

import net.beesp2p.tv2.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bootstrap.AccountManager;
import app.bootstrap.ChannelData;
import app.ui.KeyIds;
import app.ui.account.AccountFragment;
import app.ui.account.LoginFragment;
import app.ui.util.AppUtils;

public class AccountTest extends AppTestBase {
    /**
     * Starts without a saved account, waits for the main screen, then switches the login fragment
     * to its username form; the assertion fails early if that form is not visible.
     */
    private LoginFragment openLoginForm() {
        start();
        waitFor(() -> SopCast.mainShown);
        LoginFragment login = SopCast.getUserFragment(sopCast).loginFragment;
        login.usernameLoginBtn.performClick();
        assertEquals(View.VISIBLE, login.usernameLoginLayout.getVisibility());
        return login;
    }

    /**
     * Both fields are set before each click, so every call replaces the previous values; idle()
     * lets the click's posted work and any toast run before the caller checks it.
     */
    private void submit(LoginFragment login, String username, String password) {
        login.usernameEdit.setText(username);
        login.passwordEdit.setText(password);
        login.submitBtn.performClick();
        idle();
    }

    @Test
    public void usernameLoginValidatesThenSignsIn() {
        // Each invalid submission hits one check in turn: blank username, a 3-letter username
        // against the minimum of 4 the message is formatted with, blank password, then a 3-letter
        // password; none of them may reach the server's login endpoint.
        LoginFragment login = openLoginForm();
        submit(login, "", "secret1");
        assertEquals(sopCast.getString(R.string.username_cannot_blank), ShadowToast.getTextOfLatestToast());
        submit(login, "ali", "secret1");
        assertEquals(String.format(sopCast.getString(R.string.username_too_short), 4), ShadowToast.getTextOfLatestToast());
        submit(login, "alice", "");
        assertEquals(sopCast.getString(R.string.password_cannot_blank), ShadowToast.getTextOfLatestToast());
        submit(login, "alice", "sec");
        assertEquals(String.format(sopCast.getString(R.string.password_too_short), 4), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("POST /main/login"));

        submit(login, "alice", "secret1");
        // The stored username gets the account suffix added to the bare name, the password is
        // stored as typed, and login type 1 marks username login.
        assertEquals("alice@beestv", AppUtils.getString(KeyIds.USERNAME, ""));
        assertEquals("secret1", AppUtils.getString(KeyIds.PASSWORD, ""));
        assertEquals(1, (int) AppUtils.getInt(KeyIds.LOGIN_TYPE, 0));
        waitSignedIn();
        assertEquals(0, (int) AppUtils.getInt(KeyIds.USER_STATE, -1));
        assertTrue(Math.abs(AccountManager.serverTime - System.currentTimeMillis()) < 60000);
        assertEquals(KeyIds.LIVE_PAGE, sopCast.viewPager.getCurrentItem());
    }

    @Test
    public void loginErrorsShowTheirText() {
        LoginFragment login = openLoginForm();
        // Login errors are stored as user state: a wrong password is expected to give -10 and an
        // unknown account -11, each with its own text, while the user pager stays on its login tab
        // and no channel list is loaded.
        submit(login, "alice", "wrong-pass");
        waitFor(() -> AppUtils.getInt(KeyIds.USER_STATE, 0) == -10 && login.errorText.getVisibility() == View.VISIBLE);
        assertEquals(sopCast.getString(R.string.password_err), login.errorText.getText().toString());
        submit(login, "nobody", "secret1");
        waitFor(() -> AppUtils.getInt(KeyIds.USER_STATE, 0) == -11);
        assertEquals(sopCast.getString(R.string.no_such_accout_err), login.errorText.getText().toString());
        assertEquals(0, SopCast.getUserFragment(sopCast).viewPager.getCurrentItem());
        assertNull(ChannelData.channels);
    }

    @Test
    public void expiredAccountOpensDisabledAccountTab() {
        LoginFragment login = openLoginForm();
        submit(login, "bob@beestv", "bobby123");
        // An expired account is expected to give state -12; the wait also needs handler message 10
        // to be no longer pending, so the account tab has settled before it is read.
        waitFor(() -> AppUtils.getInt(KeyIds.USER_STATE, 0) == -12 && !SopCast.handler.hasMessages(10));
        AccountFragment account = SopCast.getUserFragment(sopCast).accountFragment;
        assertEquals(1, SopCast.getUserFragment(sopCast).viewPager.getCurrentItem());
        assertEquals(sopCast.getString(R.string.user_status_disabled), account.userStatus.getText().toString());
        assertEquals(Color.RED, account.userStatus.getCurrentTextColor());
        // Calling showLoginError directly checks the text mapped to state -12, and a disabled
        // account must not trigger a channel request.
        login.showLoginError();
        assertEquals(sopCast.getString(R.string.disabled_or_expired_err), login.errorText.getText().toString());
        assertFalse(server.requests.contains("GET /main/channel"));
    }

    @Test
    public void serverThatDoesNotAnswerShowsToast() {
        LoginFragment login = openLoginForm();
        server.stop();
        submit(login, "alice", "secret1");
        waitFor(() -> "Login server no response, retry later!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deviceLoginRegistersTrialAccount() {
        // Device login builds its account from the Android ID, so it is set first; the stored name
        // is that id with the suffix, the password is a fixed default, and login type 2 marks
        // device login.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "box-1");
        LoginFragment login = openLoginForm();
        login.deviceIdLoginBtn.performClick();
        waitSignedIn();
        assertEquals("box-1@beestv", AppUtils.getString(KeyIds.USERNAME, ""));
        assertEquals("111111", AppUtils.getString(KeyIds.PASSWORD, ""));
        assertEquals(2, (int) AppUtils.getInt(KeyIds.LOGIN_TYPE, 0));
        assertTrue(server.requests.contains("POST /main/register"));
    }

    @Test
    public void refusedRegistrationShowsToast() {
        // This id is expected to be refused by the stub server, and a refused registration must
        // leave no username stored.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "blocked-device");
        LoginFragment login = openLoginForm();
        login.deviceIdLoginBtn.performClick();
        waitFor(() -> "Register error, retry later!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", AppUtils.getString(KeyIds.USERNAME, ""));
        // a registration server that does not answer
        ShadowToast.reset();
        server.stop();
        login.deviceIdLoginBtn.performClick();
        waitFor(() -> "Register error, retry later!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountPageShowsService() {
        startSignedIn("alice@beestv", "secret1");
        AccountFragment account = SopCast.getUserFragment(sopCast).accountFragment;
        assertEquals("BeesTV Premium", account.serviceName.getText().toString());
        assertEquals("alice", account.userName.getText().toString());
        assertEquals(sopCast.getString(R.string.user_status_enabled), account.userStatus.getText().toString());
        assertEquals(String.format(sopCast.getString(R.string.service_expire_info), 30), account.expireNotice.getText().toString());
        // Moving the end time one day (86400000 ms) into the past and refreshing shows the notice
        // with 0 days, not a negative count.
        AccountManager.authInfo.user.EndTime = System.currentTimeMillis() - 86400000L;
        account.refreshAccountInfo();
        assertEquals(String.format(sopCast.getString(R.string.service_expire_info), 0), account.expireNotice.getText().toString());
    }

    @Test
    public void accountPageNoLimitAndDemo() {
        startSignedIn("carol@beestv", "carol123");
        AccountFragment account = SopCast.getUserFragment(sopCast).accountFragment;
        assertEquals(sopCast.getString(R.string.nolimit), account.expireTime.getText().toString());
        // Switching the service type to 1 in place makes the refreshed page show the demo notice
        // instead of the expiry notice.
        AccountManager.authInfo.service.type = 1;
        account.refreshAccountInfo();
        assertEquals(sopCast.getString(R.string.demo_service), account.expireNotice.getText().toString());
    }

    @Test
    public void logoutClearsAccountAndShowsLoginTab() {
        startSignedIn("alice@beestv", "secret1");
        SopCast.getUserFragment(sopCast).loginFragment.passwordEdit.setText("secret1");
        AccountFragment account = SopCast.getUserFragment(sopCast).accountFragment;
        account.logoutButton.performClick();
        idle();
        assertEquals("", AppUtils.getString(KeyIds.USERNAME, ""));
        assertNull(AccountManager.authInfo);
        // Logout must stop playback, return the main pager to the user page and the user pager to
        // its login tab, and clear the password field filled in before.
        assertTrue(SopCast.playbackStopped);
        assertEquals(KeyIds.USER_PAGE, sopCast.viewPager.getCurrentItem());
        assertEquals(0, SopCast.getUserFragment(sopCast).viewPager.getCurrentItem());
        assertEquals("", SopCast.getUserFragment(sopCast).loginFragment.passwordEdit.getText().toString());
        // Asking another menu button for focus leaves focus on the user button, so focus cannot
        // leave the user menu after logout.
        sopCast.vodRadioButton.requestFocus();
        assertTrue(sopCast.userRadioButton.hasFocus());
    }
}

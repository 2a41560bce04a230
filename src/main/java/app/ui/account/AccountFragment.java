/*
 * Shows the signed-in account's service, user, status, expiry and contact details, and logs the
 * user out. refreshAccountInfo reads the static AccountManager.authInfo into views bound in
 * onCreateView, and only acts after onStart has run once. Logout clears stored login data, then
 * drives the host activity and its user fragment back to the login page. D-pad keys are
 * intercepted so focus stays on the logout button or moves to the activity's menu button.
 */
package app.ui.account;

import android.support.annotation.Nullable;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.cache.CacheManager;

import app.bootstrap.ChannelData;
import app.bootstrap.AccountManager;
import app.ui.AppConfig;
import app.ui.util.AppUtils;
import app.ui.KeyIds;
import app.tv.channels.BackHandlingFragment;
import app.tv.channels.UserFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.beesp2p.tv2.R;

import org.sopcast.android.SopCast;

public class AccountFragment extends BackHandlingFragment implements View.OnKeyListener,View.OnClickListener{
    public Button logoutButton;
    public TextView serviceName;
    public TextView resellerName;
    public TextView userName;
    public TextView userStatus;
    public TextView expireTime;
    public TextView expireNotice;
    public TextView phoneText;
    public TextView websiteText;
    public RelativeLayout servicePeriodPanel;

    /**
     * Set in onStart and never reset here; refreshAccountInfo returns early while it is false, so
     * an early call cannot touch unbound views.
     */
    public boolean started = false;

    public AccountFragment(){

    }

    /**
     * Acts only on TV builds and only when the current visibility differs from the request; the
     * null check lets this run before onCreateView has created the button.
     */
    public void setLogoutVisible(boolean visible){

        if(AppConfig.isTv&&logoutButton!=null&&logoutButton.getVisibility()!=View.VISIBLE&&visible){
            logoutButton.setVisibility(View.VISIBLE);
        }else if( AppConfig.isTv&&logoutButton!=null&&logoutButton.getVisibility()==View.VISIBLE&&!visible){
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        // State is cleared before switching pages so the login page shown afterwards starts empty.
        if(view.getId()==R.id.logout){

            //清空缓存
            CacheManager.INSTANCE.clear();
            //清空数据
            ChannelData.currentChannel = null;

            // With authInfo null, refreshAccountInfo skips every update until a new login sets it
            // again.
            AccountManager.authInfo = null;


            // 清空数据
            AppUtils.remove(KeyIds.KEY_AUTH_INFO);
            AppUtils.remove(KeyIds.USERNAME);
            AppUtils.remove(KeyIds.PASSWORD);
            AppUtils.remove(KeyIds.KEY_SERVICE_ID);
            AppUtils.remove(KeyIds.LOGIN_TYPE);

            AppUtils.clearAll();

            // The cast requires the host activity to be the main activity class.
            SopCast main = (SopCast) getActivity();

            // Message 83 is queued on the activity's static handler and handled after this method
            // returns.
            SopCast.handler.sendEmptyMessage(83);

            // Moves the outer pager to the user page, then hides the logout button, shows the
            // first inner page, clears the password field and refreshes focus on the login form.
            main.viewPager.setCurrentItem(KeyIds.USER_PAGE);
            UserFragment userFragment = SopCast.getUserFragment(main);
            userFragment.accountFragment.setLogoutVisible(false);
            userFragment.viewPager.setCurrentItem(0);
            userFragment.loginFragment.clearPassword();
            userFragment.loginFragment.refreshFocus();

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.userviewpager_loginsuccess, null);

        logoutButton = view.findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);
        logoutButton.setOnKeyListener(this);

        serviceName = view.findViewById(R.id.service_name);
        resellerName = view.findViewById(R.id.reseller);
        userName = view.findViewById(R.id.username);
        userStatus = view.findViewById(R.id.user_status);
        expireTime = view.findViewById(R.id.expire_time);
        expireNotice = view.findViewById(R.id.expire_notice);
        phoneText = view.findViewById(R.id.phone);
        websiteText = view.findViewById(R.id.website);
        servicePeriodPanel = view.findViewById(R.id.servie_period_panel);
        if(!AppConfig.showServicePeriod){
            servicePeriodPanel.setVisibility(View.GONE);
        }
        // Off TV the logout button is hidden, so the service name becomes focusable and takes this
        // key listener as the D-pad target.
        if(!AppConfig.isTv){
            logoutButton.setVisibility(View.GONE);
            serviceName.setFocusable(true);
            serviceName.setOnKeyListener(this);
        }

        return view;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        int vId = view.getId();

        // Only the first ACTION_DOWN counts; key repeats and key-ups go to the base handler.
        boolean down = keyEvent.getRepeatCount() == 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
        if(down){
            // Up and down on the logout button are consumed and focus is kept there.
            if(vId == R.id.logout && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)){
                logoutButton.requestFocus();
                logoutButton.setSelected(true);
                return true;
            }
            // Left hands focus to the activity's menu radio button and checks it.
            if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                SopCast main = (SopCast) getActivity();
                main.menuRadioButton.requestFocus();
                main.menuRadioButton.setChecked(true);

                return true;
            }
            // Right is consumed so focus cannot leave the fragment that way.
            if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                return true;
            }
        }
        return super.onKey(view,keyCode,keyEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // started must be set before the refresh, or refreshAccountInfo would return at once.
        started = true;
        refreshAccountInfo();
    }

    public void refreshAccountInfo(){

        if(!started) {
            return;
        }
        if( AccountManager.authInfo != null && AccountManager.authInfo.service != null) {
            serviceName.setText(AccountManager.authInfo.service.name);
            resellerName.setText(AccountManager.authInfo.service.reseller);

            // The normal color is restored on every refresh so a red disabled status does not
            // persist after the status changes.
            userStatus.setTextColor(ContextCompat.getColor(getContext(),R.color.user_center_txt_color));

            if(AccountManager.authInfo.user != null ) {

                if(AccountManager.authInfo.user.user_name != null){
                    // Every occurrence of AppConfig.usernameSuffix is removed from the displayed
                    // name.
                    userName.setText(AccountManager.authInfo.user.user_name.replace(AppConfig.usernameSuffix,""));
                }
                userName.setSelected(true);

                // Status -1 shows registered, 0 shows disabled in red, and any other value shows
                // enabled.
                String userStatusString = getResources().getString(R.string.user_status_enabled);
                if (AccountManager.authInfo.user.user_status == -1) {
                    userStatusString = getResources().getString(R.string.user_status_registered);
                } else if (AccountManager.authInfo.user.user_status == 0) {
                    userStatusString = getResources().getString(R.string.user_status_disabled);
                    userStatus.setTextColor(Color.RED);
                }
                userStatus.setText(userStatusString);

                // EndTime is read as epoch milliseconds; zero or less shows the no-limit text
                // instead of a date.
                if (AccountManager.authInfo.user.EndTime > 0) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    expireTime.setText(sdf.format(AccountManager.authInfo.user.EndTime));

                    // 剩余时间先按整小时截断，再换算成天数
                    Double leftDays = (double) ((AccountManager.authInfo.user.EndTime - (AppUtils.timeDelta + System.currentTimeMillis())) / (3600) / 1000) / 24;
                    // Example: 50.5 hours left truncates to 50 hours, 50/24 = 2.08, rounded up to
                    // 3 days; 25 hours overdue gives -1.04, ceil -1, clamped to 0 below. Time left
                    // is measured against the local clock plus AppUtils.timeDelta.
                    int days = (int) Math.ceil(leftDays);
                    if (days < 0) {
                        days = 0;
                    }
                    expireNotice.setText(String.format(getString(R.string.service_expire_info), days));
                } else {
                    expireTime.setText(getResources().getString(R.string.nolimit));
                }

            }

            // Runs after the day count, so a type 1 service always shows the demo text in the
            // notice.
            if (AccountManager.authInfo.service.type == 1) {
                expireNotice.setText(getResources().getString(R.string.demo_service));
            }

            phoneText.setText(AccountManager.authInfo.service.telephone);
            websiteText.setText(AccountManager.authInfo.service.website);

        }

    }
}

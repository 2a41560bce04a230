/*
 * Checks the apps page, which lists launchable installed apps, using two fake apps registered with
 * the shadow package manager before sign-in. openApps signs in, focuses the apps button and waits
 * until the grid has bound its first row; the helpers then map grid positions to package names
 * through the apps fragment's adapter. The tests cover listing, launching by click, and the exit
 * dialog on back.
 */
package org.sopcast.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.beesp2p.tv2.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.tv.channels.AppsFragment;
import app.ui.AppConfig;

public class AppsTest extends AppTestBase {
    private RecyclerView grid;

    private void openApps() {
        // The fake apps are registered before startSignedIn, and each needs a main/launcher intent
        // filter to count as launchable.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : new String[] {"com.example.weather", "com.example.news"}) {
            ComponentName activity = new ComponentName(name, name + ".Main");
            pm.addActivityIfNotPresent(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(activity, filter);
        }
        startSignedIn("alice@beestv", "secret1");
        // Focusing the apps radio button alone switches the main pager to the apps page.
        sopCast.appsRadioButton.requestFocus();
        idle();
        assertEquals(AppConfig.APPS_PAGE, sopCast.viewPager.getCurrentItem());
        grid = sopCast.findViewById(R.id.apps_rview);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
    }

    private String packageAt(int position) {
        // The apps fragment is found by the page index in the fragment manager's list, so this
        // depends on fragments being held in page order.
        return ((AppsFragment) sopCast.getFragmentManager().getFragments().get(AppConfig.APPS_PAGE)).adapter.apps.get(position).getPackageName();
    }

    private int positionOf(String packageName) {
        // Scans only positions that have a bound view holder, so a package beyond the laid-out
        // rows gives -1.
        for (int i = 0; grid.findViewHolderForAdapterPosition(i) != null; i++) {
            if (packageAt(i).equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void installedAppsAreListed() {
        openApps();
        assertTrue(positionOf("com.example.weather") >= 0);
        assertTrue(positionOf("com.example.news") >= 0);
        assertTrue(positionOf("net.beesp2p.tv2") >= 0);
        TextView name = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.app_name);
        assertTrue(name.getText().length() > 0);
        assertEquals(View.GONE, sopCast.findViewById(R.id.loading_progress).getVisibility());
    }

    @Test
    public void clickingAppSelectsAndLaunchesIt() {
        openApps();
        int news = positionOf("com.example.news");
        grid.findViewHolderForAdapterPosition(news).itemView.performClick();
        idle();
        AppsFragment apps = (AppsFragment) sopCast.getFragmentManager().getFragments().get(AppConfig.APPS_PAGE);
        assertEquals(news, apps.adapter.getSelectedPosition());
        // The click selects the row and starts a launch intent for the clicked package, while
        // clicking the app's own entry starts nothing.
        Intent launch = shadowOf(sopCast).getNextStartedActivity();
        assertEquals("com.example.news", launch.getComponent().getPackageName());
        grid.findViewHolderForAdapterPosition(positionOf("net.beesp2p.tv2")).itemView.performClick();
        assertNull(shadowOf(sopCast).getNextStartedActivity());
    }

    @Test
    public void backAsksToExit() {
        openApps();
        View menu = sopCast.findViewById(R.id.apps_menu);
        // Back is sent first with focus on the menu, then on a grid row; the negative button keeps
        // the activity running and the positive one finishes it.
        assertTrue(menu.requestFocusFromTouch());
        sopCast.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!sopCast.isFinishing());
        grid.findViewHolderForAdapterPosition(0).itemView.requestFocusFromTouch();
        sopCast.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sopCast.isFinishing());
    }
}

/*
 * Checks both start paths: with a saved account the app logs in through POST /main/login and opens
 * on the live page with groups listed; without one it opens on the user page at its first tab with
 * the device-ID login button visible.
 */
package org.sopcast.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import app.ui.KeyIds;

public class StartTest extends AppTestBase {
    @Test
    public void savedAccountSignsInAndShowsLiveGroups() {
        startSignedIn("alice@beestv", "secret1");
        assertEquals(KeyIds.LIVE_PAGE, sopCast.viewPager.getCurrentItem());
        assertTrue(sopCast.liveFragment.groupListView.getCount() > 0);
        assertTrue(server.requests.contains("POST /main/login"));
    }

    @Test
    public void withoutAccountShowsLoginPage() {
        start();
        waitFor(() -> SopCast.mainShown);
        assertEquals(KeyIds.USER_PAGE, sopCast.viewPager.getCurrentItem());
        assertEquals(0, SopCast.getUserFragment(sopCast).viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, SopCast.getUserFragment(sopCast).loginFragment.deviceIdLoginBtn.getVisibility());
    }
}

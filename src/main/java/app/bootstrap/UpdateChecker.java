/*
 * Starts an update check on an UpdateFetchThread unless AccountManager gives an empty URL; the
 * parsed reply lands in the static info field.
 */
package app.bootstrap;

import org.sopcast.android.beans.UpdateInfo;

public class UpdateChecker {
	public static final String TAG = "BSUpdate";
	public static UpdateInfo info;

	public void checkUpdate() {
		String url = AccountManager.getUrl(AccountManager.RequestType.UPDATE);
		if (url.equals("")) return;
		new UpdateFetchThread(this, url).start();		
	}
}

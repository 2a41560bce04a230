/*
 * Filters the host fragment's groups adapter live as the search text changes: each edit passes the
 * whole current text to the adapter's filter, and edits are ignored while the adapter is null.
 */
package app.tv.channels;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
    public final MainFragment host;
    public SearchTextWatcher(MainFragment host) {
        this.host = host;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (MainFragment.getGroupsAdapter(host) != null)
            MainFragment.getGroupsAdapter(host).getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}

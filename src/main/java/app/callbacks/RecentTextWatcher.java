/*
 * Passes each change in the recent-files search box to the list adapter's filter, so the shown
 * items follow the typed text. Only afterTextChanged does work. adapterClass must be set before
 * the first edit, which holds because RecentLoadRunnable attaches this watcher just after creating
 * the adapter.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.bin.file.reader.viewer.activities.RecentlyViewedActivity;

import app.adapters.AppListAdapter;

public final class RecentTextWatcher implements TextWatcher {
    public final RecentlyViewedActivity activity;


    @Override
    public void afterTextChanged(Editable editable) {
        p3.f_2.e(editable, "s");
        AppListAdapter appListAdapter = this.activity.adapterClass;
        if (appListAdapter != null) {
            appListAdapter.getFilter().filter(editable);
        } else {
            p3.f_2.l("adapterClass");
            throw null;
        }
    }

    public RecentTextWatcher(RecentlyViewedActivity recentlyViewedActivity) {
        this.activity = recentlyViewedActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        p3.f_2.e(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        p3.f_2.e(charSequence, "s");
    }
}

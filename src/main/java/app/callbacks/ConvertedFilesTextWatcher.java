/*
 * Forwards each edit of the converted-files search box to the list adapter's filter, so the shown
 * list follows the typed text. Only afterTextChanged does work. adapterClass must already be set,
 * which holds because ConvertedFilesRunnable attaches this watcher just after creating the
 * adapter.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.bin.file.reader.viewer.activities.ConvertedFiles;

import app.adapters.AppListAdapter;

public final class ConvertedFilesTextWatcher implements TextWatcher {
    public final ConvertedFiles activity;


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

    public ConvertedFilesTextWatcher(ConvertedFiles convertedFiles) {
        this.activity = convertedFiles;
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

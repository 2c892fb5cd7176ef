package app.adapters;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import p3.f_2;

/**
 * Positive-button handler of the delete dialog. It keeps the adapter and the row position captured
 * when the popup menu was opened.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public DeleteConfirmListener(AppListAdapter owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        AppListAdapter adapter = this.owner;
        int pos = this.position;
        f_2.e(adapter, "this$0");
        // In the "converted" list each row is a file on disk. In any other list a row is an entry
        // in the recent-files preference set.
        if (f_2.a(adapter.query, "converted")) {
            File file = new File(adapter.appListArray.get(pos).path);
            if (file.exists()) {
                file.delete();
            } else {
                Toast.makeText(adapter.context, "file not found", 0).show();
            }

            // The row is removed even when the file was not found, so the list matches what the
            // user confirmed.
            // It also leaves the filter's unfiltered copy.
            adapter.getOriginalList().remove(adapter.appListArray.remove(pos));
            adapter.notifyDataSetChanged();
        } else {
            SharedPreferences preferences = adapter.context.getSharedPreferences("PREFERENCE_NAME", 0);
            Set set = preferences.getStringSet("RECENT_Files", null);
            if (set != null) {
                // The set returned by getStringSet must not be modified, so a copy is edited and a
                // new set is written back.
                // The row's path is removed, as pos indexes the shown rows.
                ArrayList list = new ArrayList(set);
                list.remove(adapter.appListArray.get(pos).path);
                Set newSet = new HashSet();
                newSet.addAll(list);
                SharedPreferences.Editor editor = adapter.context.getSharedPreferences("PREFERENCE_NAME", 0).edit();
                f_2.d(editor, "preferences.edit()");
                editor.putStringSet("RECENT_Files", newSet);
                editor.apply();
                adapter.getOriginalList().remove(adapter.appListArray.remove(pos));
                adapter.notifyDataSetChanged();
                Toast.makeText(adapter.context, "file delete", 0).show();
            } else {
                // With no stored set there is nothing to remove, and the list is left unchanged.
                Toast.makeText(adapter.context, "file not exist", 0).show();
            }
        }

    }

    public final AppListAdapter owner;
    public final int position;
}

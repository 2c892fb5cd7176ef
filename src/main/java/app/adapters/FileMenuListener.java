/*
 * Handles a file row's menu in the list adapter. A click on the row's button shows a popup menu,
 * and the chosen item either shares the row's file or asks before deleting it. Sharing builds a
 * content URI through FileProvider, with the package name plus ".provider" as the authority, and
 * sends it through a chooser. Deleting shows a confirmation dialog. Its yes button hands the
 * adapter and row position to DeleteConfirmListener, and its no button uses the shared cancel
 * listener.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.bin.file.reader.viewer.R;

import java.io.File;

import models.FileItem;

import p3.f_2;

public final class FileMenuListener implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
    public FileMenuListener(AppListAdapter owner, FileItem item, int position) {
        super();
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    // The row's menu button opens the popup, with this listener for its items.
    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(owner.context, view);
        popupMenu.getMenuInflater().inflate(R.menu.file_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    final public boolean onMenuItemClick(MenuItem menuItem) {
        AppListAdapter adapter = this.owner;
        FileItem fileItem = this.item;
        // The position is fixed when this listener is built, and the confirm listener receives
        // that same index.
        int pos = this.position;
        f_2.e(adapter, "this$0");
        f_2.e(fileItem, "$this_with");
        // Any item that is neither delete nor share falls through and does nothing.
        if (menuItem.getItemId() != R.id.delete) {
            if (menuItem.getItemId() == R.id.share) {
                Context context = adapter.context;
                File file = new File(fileItem.path);
                f_2.e(file, "file");
                f_2.e(context, "context");
                Log.d("ContentValues", f_2.j("share:iss ", file));
                // The authority must match a provider declared as the package name plus
                // ".provider", or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(context, f_2.j(context.getApplicationContext().getPackageName(), ".provider"), file);
                Intent intent;
                (intent = new Intent("android.intent.action.SEND")).setType("text/html");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.SUBJECT", f_2.j("Sharing File from", context.getString(R.string.app_name)));
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
            }
        } else {
            AlertDialog.Builder builder;
            (builder = new AlertDialog.Builder(adapter.context)).setMessage(R.string.delete2);
            builder.setCancelable(true);
            DeleteConfirmListener confirmListener = new DeleteConfirmListener(adapter, pos);
            builder.setPositiveButton(R.string.yes, confirmListener);
            builder.setNegativeButton(R.string.no, CancelClickListener.INSTANCE);
            AlertDialog dialog = builder.create();
            f_2.d(dialog, "builder1.create()");
            dialog.show();
        }

        // Both branches return false, so the click is reported as not consumed.
        return false;
    }

    public final AppListAdapter owner;
    public final FileItem item;
    public final int position;
}

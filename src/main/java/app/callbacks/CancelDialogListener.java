/*
 * Cancels the dialog it is attached to when a button is clicked; one shared instance serves every
 * caller, since the listener holds no state.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.bin.file.reader.viewer.activities.BinToPdfActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener instance = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int marker = BinToPdfActivity.marker;
        dialogInterface.cancel();
    }
}

/*
 * Handles dialog buttons for the conversion screen and the entry screen, with the action picked by
 * kind. Kind 0 dismisses and goes back through the back-press dispatcher, kind 1 dismisses and
 * finishes the conversion activity, and any other kind asks the entry activity for storage read
 * and write permission. The one-argument constructor fixes kind 2 for the entry screen.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import com.bin.file.reader.viewer.activities.BinToPdfActivity;
import com.bin.file.reader.viewer.activities.EntryActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    // 0: dismiss and go back, 1: dismiss and finish, otherwise request storage permissions
    public final int kind;
    /**
     * Typed Object because it is a BinToPdfActivity for kinds 0 and 1 and an EntryActivity
     * otherwise; each case casts it to match.
     */
    public final Object target;


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                BinToPdfActivity pdfActivity = ((BinToPdfActivity) this.target);
                int marker = BinToPdfActivity.marker;
                p3.f_2.e(pdfActivity, "this$0");
                dialogInterface.dismiss();
                pdfActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                ComponentActivity componentActivity = ((BinToPdfActivity) this.target);
                int marker = BinToPdfActivity.marker;
                p3.f_2.e(componentActivity, "this$0");
                dialogInterface.dismiss();
                componentActivity.finish();
                return;
            }
            default: {
                Activity activity = ((EntryActivity) this.target);
                int marker = EntryActivity.marker;
                p3.f_2.e(activity, "this$0");
                // Request code 1 identifies this request when the activity receives the permission
                // result.
                activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                return;
            }
        }
    }

    public DialogActionListener(BinToPdfActivity componentActivity, int i) {
        this.kind = i;
        this.target = componentActivity;
    }

    public DialogActionListener(EntryActivity entryActivity) {
        this.kind = 2;
        this.target = entryActivity;
    }
}

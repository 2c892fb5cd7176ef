/*
 * Sets the conversion screen's loading layout according to kind. Kind 0 hides it with GONE and
 * kind 1 shows it. Any other kind makes it INVISIBLE and finishes the activity. FileLoadRunnable
 * posts kind 0 after reading a file and the last kind after opening the viewer;
 * RenameConfirmListener posts kind 1.
 */
package app.callbacks;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bin.file.reader.viewer.activities.BinToPdfActivity;

public final class VisibilityRunnable implements Runnable {
    // 0 hides the loading layout, 1 shows it, otherwise it is made invisible and the activity finishes
    public final int kind;
    public final BinToPdfActivity activity;


    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BinToPdfActivity binToPdfActivity = this.activity;
                int marker = BinToPdfActivity.marker;
                p3.f_2.e(binToPdfActivity, "this$0");
                ((LinearLayoutCompat) binToPdfActivity.getBinding().loadingLayout).setVisibility(8);
                return;
            }
            case 1: {
                BinToPdfActivity binToPdfActivity = this.activity;
                int marker = BinToPdfActivity.marker;
                p3.f_2.e(binToPdfActivity, "this$0");
                ((LinearLayoutCompat) binToPdfActivity.getBinding().loadingLayout).setVisibility(0);
                return;
            }
            default: {
                BinToPdfActivity binToPdfActivity = this.activity;
                int marker = BinToPdfActivity.marker;
                p3.f_2.e(binToPdfActivity, "this$0");
                ((LinearLayoutCompat) binToPdfActivity.getBinding().loadingLayout).setVisibility(4);
                binToPdfActivity.finish();
                return;
            }
        }
    }

    public VisibilityRunnable(BinToPdfActivity binToPdfActivity, int i) {
        this.kind = i;
        this.activity = binToPdfActivity;
    }
}

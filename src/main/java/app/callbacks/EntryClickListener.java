/*
 * Dispatches clicks on the entry screen's buttons by kind. Kinds 0 to 3 open the BIN viewer, the
 * BIN-to-PDF converter, the recently viewed list and the converted files list, and any other kind
 * hands the click to the activity's handleOtherClick. The four navigation kinds share the
 * activity's lastClickTime field, so a tap on any one of them blocks all four for one second.
 */
package app.callbacks;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.bin.file.reader.viewer.activities.BinToPdfActivity;
import com.bin.file.reader.viewer.activities.BinViewerActivity;
import com.bin.file.reader.viewer.activities.ConvertedFiles;
import com.bin.file.reader.viewer.activities.EntryActivity;
import com.bin.file.reader.viewer.activities.RecentlyViewedActivity;

public final class EntryClickListener implements View.OnClickListener {
    public final int kind;
    public final EntryActivity activity;

    // Screens are opened at most once per second to ignore double taps
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EntryActivity entryActivity = this.activity;
                int marker = EntryActivity.marker;
                p3.f_2.e(entryActivity, "this$0");
                // elapsedRealtime counts from boot and ignores wall-clock changes, so setting the
                // clock cannot skip or stretch the wait. Example: last open at 5000 ms, a tap at
                // 5600 gives 600 < 1000 and is ignored; a tap at 6000 gives 1000, opens the screen
                // and moves lastClickTime to 6000.
                if (SystemClock.elapsedRealtime() - entryActivity.lastClickTime >= 1000) {
                    entryActivity.lastClickTime = SystemClock.elapsedRealtime();
                    entryActivity.startActivity(new Intent(entryActivity, BinViewerActivity.class));
                    return;
                }
                // Taps inside the window are dropped without being queued.
                return;
            }
            case 1: {
                EntryActivity entryActivity = this.activity;
                int marker = EntryActivity.marker;
                p3.f_2.e(entryActivity, "this$0");
                if (SystemClock.elapsedRealtime() - entryActivity.lastClickTime >= 1000) {
                    entryActivity.lastClickTime = SystemClock.elapsedRealtime();
                    entryActivity.startActivity(new Intent(entryActivity, BinToPdfActivity.class));
                    return;
                }
                return;
            }
            // Same one-second check as the other navigation kinds, against the same shared
            // timestamp.
            case 2: {
                EntryActivity entryActivity = this.activity;
                int marker = EntryActivity.marker;
                p3.f_2.e(entryActivity, "this$0");
                if (SystemClock.elapsedRealtime() - entryActivity.lastClickTime >= 1000) {
                    entryActivity.lastClickTime = SystemClock.elapsedRealtime();
                    entryActivity.startActivity(new Intent(entryActivity, RecentlyViewedActivity.class));
                    return;
                }
                return;
            }
            case 3: {
                EntryActivity entryActivity = this.activity;
                int marker = EntryActivity.marker;
                p3.f_2.e(entryActivity, "this$0");
                if (SystemClock.elapsedRealtime() - entryActivity.lastClickTime >= 1000) {
                    entryActivity.lastClickTime = SystemClock.elapsedRealtime();
                    entryActivity.startActivity(new Intent(entryActivity, ConvertedFiles.class));
                    return;
                }
                return;
            }
            default: {
                EntryActivity entryActivity = this.activity;
                int marker = EntryActivity.marker;
                p3.f_2.e(entryActivity, "this$0");
                // The one-second check does not apply to this kind.
                entryActivity.handleOtherClick();
                return;
            }
        }
    }

    /**
     * i picks the action in onClick; values above 3 all go to handleOtherClick.
     */
    public EntryClickListener(EntryActivity entryActivity, int i) {
        this.kind = i;
        this.activity = entryActivity;
    }
}

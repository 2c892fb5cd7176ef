/*
 * Handles three kinds of click, each fixed by its constructor. Kind 0 dismisses the exit dialog
 * and finishes the entry activity along with the activities below it that share its affinity. Kind
 * 1 saves the "score" flag as true, starts the splash screen and closes the privacy policy screen.
 * Kind 2 opens a list item: PDFs go to the PDF viewer and everything else to RecentBinViewer.
 * holder and activity are typed Object and cast in each case, so they must match the kind.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.bin.file.reader.viewer.activities.BinViewerActivity;
import com.bin.file.reader.viewer.activities.EntryActivity;
import com.bin.file.reader.viewer.activities.PrivacyPolicy;
import com.bin.file.reader.viewer.activities.RecentBinViewer;
import com.bin.file.reader.viewer.activities.SplashActivity;
import com.rajat.pdfviewer.PdfViewerActivity;

import models.FileItem;
import app.adapters.AppListAdapter;

public final class RecentItemClickListener implements View.OnClickListener {
    // 0: exit dialog, 1: privacy policy accepted, 2: list item opened
    public final int kind;
    /**
     * The Dialog, SharedPreferences or FileItem, depending on kind.
     */
    public final Object holder;
    /**
     * The EntryActivity, PrivacyPolicy or AppListAdapter, depending on kind.
     */
    public final Object activity;


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Dialog dialog = (Dialog) this.holder;
                EntryActivity entryActivity = (EntryActivity) this.activity;
                int marker = EntryActivity.marker;
                p3.f_2.e(dialog, "$dialog");
                p3.f_2.e(entryActivity, "this$0");
                dialog.dismiss();
                entryActivity.finishAffinity();
                return;
            }
            case 1: {
                SharedPreferences sharedPreferences = (SharedPreferences) this.holder;
                PrivacyPolicy privacyPolicy = (PrivacyPolicy) this.activity;
                int marker = PrivacyPolicy.marker;
                p3.f_2.e(privacyPolicy, "this$0");
                // apply writes in the background, so the screen change doesn't wait for the disk
                // write.
                sharedPreferences.edit().putBoolean("score", true).apply();
                privacyPolicy.startActivity(new Intent(privacyPolicy, SplashActivity.class));
                // Finishing removes the policy screen from the back stack once it has been
                // accepted.
                privacyPolicy.finish();
                return;
            }
            default: {
                FileItem fileItem = (FileItem) this.holder;
                AppListAdapter appListAdapter = (AppListAdapter) this.activity;
                p3.f_2.e(fileItem, "$this_with");
                p3.f_2.e(appListAdapter, "this$0");
                try {
                    // endsWith is case-sensitive: "a.pdf" opens in the PDF viewer while "A.PDF"
                    // goes to RecentBinViewer.
                    if (fileItem.path.endsWith(".pdf")) {
                        Context context = appListAdapter.context;
                        context.startActivity(PdfViewerActivity.a_2.a(PdfViewerActivity.A, context, fileItem.path, fileItem.name, "", false, false, 32));
                    } else {
                        Intent intent = new Intent(appListAdapter.context, RecentBinViewer.class);
                        // RecentBinViewer receives the path under the "recentview" extra key.
                        intent.putExtra("recentview", fileItem.path);
                        appListAdapter.context.startActivity(intent);
                    }
                    // Only an adapter whose query is "converted" records the opened path through
                    // BinViewerActivity.recordFile; any other list, such as the "recently" one,
                    // skips it.
                    if (p3.f_2.a(appListAdapter.query, "converted")) {
                        BinViewerActivity.recordFile(appListAdapter.context, fileItem.path);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(appListAdapter.context, "Invalid File", 0).show();
                    return;
                }
            }
        }
    }

    public RecentItemClickListener(Dialog dialog, EntryActivity entryActivity) {
        this.kind = 0;
        this.holder = dialog;
        this.activity = entryActivity;
    }

    public RecentItemClickListener(SharedPreferences sharedPreferences, PrivacyPolicy privacyPolicy) {
        this.kind = 1;
        this.holder = sharedPreferences;
        this.activity = privacyPolicy;
    }

    public RecentItemClickListener(FileItem fileItem, AppListAdapter appListAdapter) {
        this.kind = 2;
        this.holder = fileItem;
        this.activity = appListAdapter;
    }
}

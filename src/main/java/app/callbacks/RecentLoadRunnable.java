/*
 * Loads the recently viewed list in two stages picked by kind. Stage 0 reads the path set stored
 * under "RECENT_Files" in the "PREFERENCE_NAME" preferences into the activity's recentPaths and
 * posts stage 1 to the activity's handler. Stage 1 turns each path into a FileItem with name, size
 * text, date text and absolute path, and adds it to the activity's files. It then installs a
 * vertical adapter tagged "recently" and a search watcher, or shows the empty view when there are
 * no paths. The progress view is hidden either way.
 */
package app.callbacks;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.file.reader.viewer.R;
import com.bin.file.reader.viewer.activities.RecentlyViewedActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import models.FileItem;
import app.adapters.AppListAdapter;

public final class RecentLoadRunnable implements Runnable {
    // 0 reads the stored recent paths, otherwise the list is built and shown
    public final int kind;
    public final RecentlyViewedActivity activity;


    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RecentlyViewedActivity recentActivity = this.activity;
                int marker = RecentlyViewedActivity.marker;
                p3.f_2.e(recentActivity, "this$0");
                // Mode 0 is MODE_PRIVATE; a Set keeps no order, so the list need not follow
                // viewing order.
                Set<String> stringSet = recentActivity.getSharedPreferences("PREFERENCE_NAME", 0).getStringSet("RECENT_Files", null);
                // With nothing stored, recentPaths keeps the value the activity gave it, and stage
                // 1 needs it to be non-null.
                if (stringSet != null) {
                    // Copied into a list so stage 1 can read it by index.
                    recentActivity.recentPaths = new ArrayList<>(stringSet);
                    Log.d("ContentValues", p3.f_2.j("getData:list", recentActivity.recentPaths));
                }
                recentActivity.handler.post(new RecentLoadRunnable(recentActivity, 1));
                return;
            }
            default: {
                RecentlyViewedActivity recentActivity = this.activity;
                int marker = RecentlyViewedActivity.marker;
                p3.f_2.e(recentActivity, "this$0");
                if (recentActivity.recentPaths.size() > 0) {
                    int size = recentActivity.recentPaths.size();
                    int index = 0;
                    while (index < size) {
                        int next = index + 1;
                        String storedPath = recentActivity.recentPaths.get(index);
                        // A path whose file is gone is still listed; File then reports length 0
                        // and lastModified 0.
                        File file = new File(storedPath);
                        Log.d("ContentValues", p3.f_2.j("onCreate:ffff", Boolean.valueOf(file.exists())));
                        String absolutePath = file.getAbsolutePath();
                        String name = file.getName();
                        long lastModified = file.lastModified();
                        long length = file.length();
                        String sizeText = "";
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        // The thresholds are 1024^2, 1024^3 and 1024^4 bytes. Example: 1536 bytes
                        // gives 1.50 Kb and 5242880 gives 5.00 Mb; at 1024^4 bytes or more no
                        // branch runs and the size text stays empty.
                        if (((float) length) < 1048576.0f) {
                            sizeText = p3.f_2.j(decimalFormat.format(((float) length) / 1024.0f), " Kb");
                        } else if (((float) length) < 1.07374182E9f) {
                            sizeText = p3.f_2.j(decimalFormat.format(((float) length) / 1048576.0f), " Mb");
                        } else if (((float) length) < 1.09951163E12f) {
                            sizeText = p3.f_2.j(decimalFormat.format(((float) length) / 1.07374182E9f), " Gb");
                        }
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeInMillis(lastModified);
                        // Calendar fields 5, 2 and 1 are day of month, month and year; the month
                        // is zero-based, so index 2 prints as 3.
                        String dateText = recentActivity.getString(R.string.date) + " " + instance.get(5) + "-" + (instance.get(2) + 1) + "-" + instance.get(1);
                        FileItem fileItem = new FileItem();
                        p3.f_2.d(name, "name");
                        fileItem.name = name;
                        p3.f_2.e(sizeText, "<set-?>");
                        fileItem.size = sizeText;
                        p3.f_2.e(dateText, "<set-?>");
                        fileItem.date = dateText;
                        p3.f_2.d(absolutePath, "path");
                        fileItem.path = absolutePath;
                        // files is appended to and never cleared here, so stage 1 assumes it
                        // starts empty.
                        recentActivity.files.add(fileItem);
                        index = next;
                    }
                    recentActivity.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(recentActivity, LinearLayoutManager.VERTICAL, false));
                    recentActivity.getBinding().recyclerView.setHasFixedSize(true);
                    recentActivity.adapterClass = new AppListAdapter(recentActivity, recentActivity.files, "recently");
                    RecyclerView recyclerView = recentActivity.getBinding().recyclerView;
                    AppListAdapter appListAdapter = recentActivity.adapterClass;
                    if (appListAdapter != null) {
                        recyclerView.setAdapter(appListAdapter);
                        // 0 is View.VISIBLE.
                        recentActivity.getBinding().contentLayout.setVisibility(0);
                        recentActivity.getBinding().searchInput.addTextChangedListener(new RecentTextWatcher(recentActivity));
                    } else {
                        p3.f_2.l("adapterClass");
                        throw null;
                    }
                } else {
                    recentActivity.getBinding().emptyView.setVisibility(0);
                }
                // 8 is View.GONE; both branches reach it.
                recentActivity.getBinding().progressView.setVisibility(8);
                return;
            }
        }
    }

    public RecentLoadRunnable(RecentlyViewedActivity recentlyViewedActivity, int i) {
        this.kind = i;
        this.activity = recentlyViewedActivity;
    }
}

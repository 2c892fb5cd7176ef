/*
 * Loads and shows the converted-files list in stages picked by kind. Stage 0 hands the app's
 * external "/bintopdf" directory to the activity's loadFiles and posts stage 1 to the activity's
 * handler. Stage 1 builds a vertical list adapter over the activity's files when there are any and
 * hooks the search box to its filter; otherwise it runs the last stage on the UI thread to show
 * the empty view. Either way, stage 1 hides the progress view when it ends.
 */
package app.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bin.file.reader.viewer.activities.ConvertedFiles;

import java.io.File;

import app.adapters.AppListAdapter;

public final class ConvertedFilesRunnable implements Runnable {
    // 0 loads the converted files, 1 shows them, otherwise the empty view is shown
    public final int kind;
    public final ConvertedFiles activity;


    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ConvertedFiles convertedFiles = this.activity;
                int marker = ConvertedFiles.marker;
                p3.f_2.e(convertedFiles, "this$0");
                File externalFilesDir = convertedFiles.getExternalFilesDir("/bintopdf");
                // String.valueOf turns a null directory into the path "null" rather than failing
                // here.
                convertedFiles.loadFiles(new File(String.valueOf(externalFilesDir)));
                convertedFiles.handler.post(new ConvertedFilesRunnable(convertedFiles, 1));
                return;
            }
            case 1: {
                ConvertedFiles convertedFiles = this.activity;
                int marker = ConvertedFiles.marker;
                p3.f_2.e(convertedFiles, "this$0");
                // An empty list skips adapter setup, so the search watcher is attached only when
                // there is something to filter.
                if (convertedFiles.files.size() > 0) {
                    convertedFiles.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(convertedFiles, LinearLayoutManager.VERTICAL, false));
                    convertedFiles.getBinding().recyclerView.setHasFixedSize(true);
                    convertedFiles.adapterClass = new AppListAdapter(convertedFiles, convertedFiles.files, "converted");
                    RecyclerView recyclerView = convertedFiles.getBinding().recyclerView;
                    AppListAdapter appListAdapter = convertedFiles.adapterClass;
                    if (appListAdapter != null) {
                        recyclerView.setAdapter(appListAdapter);
                        // 0 is View.VISIBLE.
                        convertedFiles.getBinding().contentLayout.setVisibility(0);
                        convertedFiles.getBinding().searchInput.addTextChangedListener(new ConvertedFilesTextWatcher(convertedFiles));
                    } else {
                        p3.f_2.l("adapterClass");
                        throw null;
                    }
                } else {
                    convertedFiles.runOnUiThread(new ConvertedFilesRunnable(convertedFiles, 2));
                }
                // 8 is View.GONE; both branches reach it, so the spinner never stays after
                // loading.
                convertedFiles.getBinding().progressView.setVisibility(8);
                return;
            }
            default: {
                ConvertedFiles convertedFiles = this.activity;
                int marker = ConvertedFiles.marker;
                p3.f_2.e(convertedFiles, "this$0");
                convertedFiles.getBinding().emptyView.setVisibility(0);
                return;
            }
        }
    }

    public ConvertedFilesRunnable(ConvertedFiles convertedFiles, int i) {
        this.kind = i;
        this.activity = convertedFiles;
    }
}

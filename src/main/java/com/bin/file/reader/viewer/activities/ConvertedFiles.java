/*
 * When created, it sets up the shared list screen with a ConvertedFilesClickListener for header
 * modes 0 to 2 and starts a ConvertedFilesRunnable in mode 0 on the executor. loadFiles adds one
 * FileItem per .pdf entry to the inherited files list.
 */
package com.bin.file.reader.viewer.activities;

import android.os.Bundle;
import android.text.format.DateFormat;

import com.bin.file.reader.viewer.R;

import java.io.File;
import java.text.DecimalFormat;

import app.callbacks.ConvertedFilesClickListener;
import app.callbacks.ConvertedFilesRunnable;
import models.FileItem;

/**
 * Lists the PDFs in the bintopdf folder.
 */
public class ConvertedFiles extends FileListActivity {
    public static int marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.converted_files, mode -> new ConvertedFilesClickListener(this, mode),
                new ConvertedFilesRunnable(this, 0));
    }

    // Adds each PDF in dir to files
    public void loadFiles(File dir) {
        // listFiles returns null when dir is not a readable folder, and then nothing is added.
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            // The check is case-sensitive, so a file named X.PDF is skipped.
            if (file.getName().endsWith(".pdf")) {
                FileItem item = new FileItem();
                item.name = file.getName();
                // The size is shown in kilobytes with two decimals: 1536 bytes gives 1536 / 1024 =
                // 1.5, shown as 1.50 Kb.
                item.size = new DecimalFormat("0.00").format(file.length() / 1024f) + " Kb";
                item.date = getString(R.string.date) + " " + DateFormat.format("d-M-yyyy", file.lastModified());
                item.path = file.getAbsolutePath();
                files.add(item);
            }
        }
    }
}

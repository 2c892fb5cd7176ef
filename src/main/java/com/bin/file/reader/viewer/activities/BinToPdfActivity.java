/*
 * Shows its layout and opens BinViewerActivity's file picker as soon as it is created, and the
 * choice comes back in onActivityResult. A picked file is copied into app storage, the loading
 * layout is shown, and a FileLoadRunnable in mode 0 runs on the one-thread executor, while handler
 * posts to the main looper. When nothing was copied, a dialog offers to go back or close.
 */
package com.bin.file.reader.viewer.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bin.file.reader.viewer.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.CancelDialogListener;
import app.callbacks.DialogActionListener;
import app.callbacks.FileLoadRunnable;
import databinding.ActivityBinToPdfBinding;

/**
 * Converts a picked file's hex text to a PDF in the bintopdf folder and opens it.
 */
public class BinToPdfActivity extends AppCompatActivity {
    public static int marker;
    /**
     * With a single thread, submitted loads run one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    // The name typed in the rename dialog
    public String fileName;
    private ActivityBinToPdfBinding binding;

    public ActivityBinToPdfBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the picker returns, because onActivityResult shows its
        // loading layout.
        binding = new ActivityBinToPdfBinding(this);
        BinViewerActivity.pickFile(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code reaches this line. A cancelled pick brings null data, which
        // copyPicked turns into null, so the dialog shows.
        String path = BinViewerActivity.copyPicked(this, data);
        if (path == null) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.no_file)
                    .setPositiveButton(R.string.back, new DialogActionListener(this, 0))
                    .setNegativeButton(R.string.close, CancelDialogListener.instance)
                    .show();
            return;
        }
        binding.loadingLayout.setVisibility(View.VISIBLE);
        executor.execute(new FileLoadRunnable(this, path, 0));
    }

    // The app's external files folder of that name, made if missing
    public String getDirectoryPath(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        // getExternalFilesDir returns null when shared storage is unavailable, and the mkdirs call
        // then throws NullPointerException.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

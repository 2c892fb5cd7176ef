package com.bin.file.reader.viewer.activities;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntFunction;

import app.adapters.AppListAdapter;
import databinding.ActivityListBinding;
import models.FileItem;

/**
 * What the recently viewed and converted files screens share: the list layout, its items and the
 * threads that load them.
 */
public abstract class FileListActivity extends AppCompatActivity {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<FileItem> files = new ArrayList<>();
    public AppListAdapter adapterClass;
    private ActivityListBinding binding;

    public ActivityListBinding getBinding() {
        return binding;
    }

    // Lays out the list under the title; the header's back, search and close-search buttons get modes 0, 1 and 2
    protected void showList(int title, IntFunction<View.OnClickListener> headerListener, Runnable loader) {
        binding = new ActivityListBinding(this);
        binding.title.setText(title);
        binding.backButton.setOnClickListener(headerListener.apply(0));
        binding.searchButton.setOnClickListener(headerListener.apply(1));
        binding.closeSearchButton.setOnClickListener(headerListener.apply(2));
        executor.execute(loader);
    }
}

/*
 * Uses the shared list screen with a RecentlyViewedClickListener for header modes 0 to 2 and
 * starts a RecentLoadRunnable in mode 0 on the executor. recentPaths starts empty each time the
 * activity is created.
 */
package com.bin.file.reader.viewer.activities;

import android.os.Bundle;

import com.bin.file.reader.viewer.R;

import java.util.ArrayList;

import app.callbacks.RecentLoadRunnable;
import app.callbacks.RecentlyViewedClickListener;

/**
 * Lists the recently viewed and converted files.
 */
public class RecentlyViewedActivity extends FileListActivity {
    public static int marker;
    public ArrayList<String> recentPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.recently_viewed, mode -> new RecentlyViewedClickListener(this, mode),
                new RecentLoadRunnable(this, 0));
    }
}

package com.bin.file.reader.viewer.activities;

/**
 * Shows the hex of a recently viewed file, the path in extra "recentview".
 */
public class RecentBinViewer extends BinViewerActivity {
}

/*
 * Stand-in for the PDF viewer library's activity (com.rajat.pdfviewer): the version this app calls
 * is not served, and the one that is has another API whose resources Debian's aapt can't link.
 * A small viewer with the members the app calls: it shows the title and every page of the PDF,
 * drawn by the app's own app.pdf classes, and downloads the file first when it is a URL.
 */
package com.rajat.pdfviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import app.pdf.PdfDownloader;
import app.pdf.PdfRendererCore;
import kotlin.Unit;

public class PdfViewerActivity extends Activity implements PdfDownloader.DownloadListener {
    // true: extra pdf_file_url is a file path; false: a URL to download first
    public static boolean y;
    public static final a_2 A = new a_2();

    private ProgressBar progress;
    private TextView status;
    private LinearLayout pages;

    public static final class a_2 {
        // The viewer's Intent for a file path
        public static Intent a(a_2 companion, Context context, String path, String title, String directory,
                boolean enableDownload, boolean fromAssets, int mask) {
            y = true;
            return new Intent(context, PdfViewerActivity.class)
                    .putExtra("pdf_file_url", path)
                    .putExtra("pdf_file_title", title)
                    .putExtra("pdf_file_directory", directory)
                    .putExtra("enable_download", enableDownload)
                    .putExtra("from_assests", fromAssets);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("pdf_file_title"));
        title.setTextSize(20);
        progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        status = new TextView(this);
        pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(pages);
        root.addView(title);
        root.addView(progress);
        root.addView(status);
        root.addView(scroll);
        setContentView(root);
        String url = getIntent().getStringExtra("pdf_file_url");
        if (y) {
            onSuccess(url);
        } else {
            new PdfDownloader(url, this);
        }
    }

    @Override
    public void onProgress(long downloadedBytes, long totalBytes) {
        progress.setProgress((int) (100 * downloadedBytes / totalBytes));
    }

    // Shows every page of the PDF at filePath
    @Override
    public void onSuccess(String filePath) {
        progress.setProgress(100);
        try {
            PdfRendererCore core = new PdfRendererCore(new File(filePath));
            for (int index = 0; index < core.getPageCount(); index++) {
                ImageView page = new ImageView(this);
                page.setAdjustViewBounds(true);
                pages.addView(page);
                core.renderPage(index, (bitmap, pageIndex) -> {
                    page.setImageBitmap(bitmap);
                    return Unit.INSTANCE;
                });
            }
        } catch (IOException | RuntimeException e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable error) {
        status.setText("Error: " + error.getMessage());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public Context getContext() {
        return this;
    }
}

package app.pdf;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import k4.p_2;

import s4.a0_2;
import s4.j0_2;
import s4.r_2;
import s4.t_2;

/**
 * Downloads one URL into a single cache file and reports to the listener through posted coroutine
 * blocks.
 */
public final class PdfDownloader {
    public final DownloadListener host;

    /**
     * Constructor to initiate download
     */
    public PdfDownloader(String url, DownloadListener host) {
        this.host = host;
        // The download starts from the constructor; there is no separate start call.
        a.c_2.c(j0_2.e, null, 0, new DownloadTask(url, null), 3, null);
    }

    @f4.e_2(
            c = "com.rajat.pdfviewer.PdfDownloader$1",
            f = "PdfDownloader.kt",
            l = {},
            m = "invokeSuspend")
    final class DownloadTask extends f4.h_2 implements p_2 {
        public t_2 scope;
        private final String url;

        // coroutine body
        @Override
        public final Object e(Object result) {
            a.d_2.l(result);
            PdfDownloader.download(PdfDownloader.this, this.url);
            return b4.h_2.a;
        }

        @Override
        public final Object g(Object value, Object completion) {
            return ((DownloadTask) b(value, (d4.d_2) completion)).e(b4.h_2.a);
        }

        @Override
        public final d4.d_2<b4.h_2> b(Object value, d4.d_2<?> completion) {
            p3.f_2.f(completion, "completion");
            DownloadTask instance = new DownloadTask(this.url, completion);
            instance.scope = (t_2) value;
            return (d4.d_2<b4.h_2>) (d4.d_2) instance;
        }

        DownloadTask(String url, d4.d_2 completion) {
            super(2, completion);
            this.url = url;
        }
    }

    private static void download(PdfDownloader downloader, String urlString) {
        j0_2 scope = j0_2.e;
        r_2 dispatcher = a0_2.a;
        // onComplete is posted before the download begins, not after it finishes.
        a.c_2.l(scope, u4.k_2.a_4, 0, new CompleteContinuation(downloader, null), 2, null);
        Context context = downloader.host.getContext();

        // The file name is fixed, so each download replaces the previous file. Concurrent
        // downloads would all write to this one path.
        File outputFile = new File(context.getCacheDir(), "downloaded_pdf.pdf");
        if (outputFile.exists()) {
            outputFile.delete();
        }

        try {
            URL url = new URL(urlString);

            URLConnection connection = url.openConnection();
            connection.connect();

            // This is -1 when the length is unknown, and in that case no progress is posted.
            int fileLength = connection.getContentLength();

            InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
            FileOutputStream fos = new FileOutputStream(outputFile);

            byte[] buffer = new byte[8192];
            int bytesRead;
            l4.d_2 progress = new l4.d_2();
            progress.e = 0;

            // Progress is posted after each read of up to 8192 bytes. For a 20000-byte file, reads
            // of 8192, 8192 and 3616 bytes post 8192, 16384 and 20000.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                if (fileLength > 0) {
                    // Every posted block shares this one counter object and reads it only when the
                    // block runs.
                    progress.e += bytesRead;
                    a.c_2.l(j0_2.e, u4.k_2.a_4, 0, new ProgressContinuation(downloader, progress, fileLength, null), 2, null);
                }
                fos.write(buffer, 0, bytesRead);
            }

            // Close streams
            fos.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            a.c_2.l(j0_2.e, u4.k_2.a_4, 0, new ErrorContinuation(downloader, e, null), 2, null);
            return;
        }
        // onSuccess receives the absolute path of the cache file.
        a.c_2.l(j0_2.e, u4.k_2.a_4, 0, new SuccessContinuation(downloader, outputFile, null), 2, null);
    }

    public interface DownloadListener {
        void onProgress(long downloadedBytes, long totalBytes);
        void onSuccess(String filePath);
        void onError(Throwable error);
        void onComplete();
        Context getContext();
    }
}

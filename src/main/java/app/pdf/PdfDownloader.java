/*
 * Downloads a URL into one fixed file in the listener's cache directory and reports progress,
 * success or failure, and completion through DownloadListener. The constructor launches
 * DownloadTask on GlobalScope with no dispatcher given, so the network and file work runs off the
 * caller's thread. download posts each callback as its own coroutine on the main dispatcher. On
 * success, SuccessContinuation is launched and then CompleteContinuation. On any exception,
 * ErrorContinuation is launched and then CompleteContinuation.
 */
package app.pdf;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PdfDownloader {
    /**
     * Receives every callback and supplies the Context whose cache directory holds the file.
     */
    public final DownloadListener host;

    /**
     * Constructor to initiate download
     */
    public PdfDownloader(String url, DownloadListener host) {
        this.host = host;
        // The download starts during construction. host is assigned before the launch because the
        // task reads it, possibly on another thread.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadTask(url, null));
    }

    @DebugMetadata(
            c = "com.rajat.pdfviewer.PdfDownloader$1",
            f = "PdfDownloader.kt",
            l = {},
            m = "invokeSuspend")
    final class DownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
        // Set by create from the coroutine's scope; the body does not read it.
        public CoroutineScope scope;
        private final String url;

        // coroutine body
        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            // download does not suspend, so the whole copy blocks the worker thread inside this
            // one call.
            PdfDownloader.download(PdfDownloader.this, this.url);
            return Unit.INSTANCE;
        }

        @Override
        public final Object invoke(Object value, Object completion) {
            return ((DownloadTask) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Continuation create(Object value, Continuation<?> completion) {
            p3.f_2.f(completion, "completion");
            DownloadTask instance = new DownloadTask(this.url, completion);
            instance.scope = (CoroutineScope) value;
            return instance;
        }

        DownloadTask(String url, Continuation completion) {
            super(2, completion);
            this.url = url;
        }
    }

    private static void download(PdfDownloader downloader, String urlString) {
        Context context = downloader.host.getContext();

        // Because the name is fixed, each download replaces the file from the previous one.
        File outputFile = new File(context.getCacheDir(), "downloaded_pdf.pdf");
        if (outputFile.exists()) {
            outputFile.delete();
        }

        try {
            URL url = new URL(urlString);

            // This connection is used only for the content length. The bytes are read below
            // through url.openStream, which opens a connection of its own.
            URLConnection connection = url.openConnection();
            connection.connect();

            // getContentLength gives -1 when the length is unknown or exceeds the int range. In
            // that case no progress is posted, but the copy still runs.
            int fileLength = connection.getContentLength();

            // Both streams are closed when the copy ends, also after an error
            try (InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                 FileOutputStream fos = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[8192];
                int bytesRead;
                Ref.IntRef progress = new Ref.IntRef();
                progress.element = 0;

                // For example, a 20000-byte file read in full 8192-byte chunks posts progress
                // 8192, 16384 and then 20000 out of 20000.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    if (fileLength > 0) {
                        // Each posted block gets its own copy of the count, as it stands after this read.
                        progress.element += bytesRead;
                        Ref.IntRef posted = new Ref.IntRef();
                        posted.element = progress.element;
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ProgressContinuation(downloader, posted, fileLength, null));
                    }
                    // Progress for a chunk is posted before that chunk is written to the file.
                    fos.write(buffer, 0, bytesRead);
                }
            }
        } catch (Exception e) {
            // The catch covers any Exception, from URL parsing through the copy, and ends the
            // method after the error and completion blocks are posted.
            e.printStackTrace();
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ErrorContinuation(downloader, e, null));
            // onComplete follows the error, as it follows success below.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CompleteContinuation(downloader, null));
            return;
        }
        // Reached only when the copy loop ends normally and both streams have closed.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuccessContinuation(downloader, outputFile, null));
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new CompleteContinuation(downloader, null));
    }

    /**
     * Callbacks arrive on the main dispatcher. getContext is called from the download's worker
     * thread.
     */
    public interface DownloadListener {
        void onProgress(long downloadedBytes, long totalBytes);
        void onSuccess(String filePath);
        void onError(Throwable error);
        void onComplete();
        Context getContext();
    }
}

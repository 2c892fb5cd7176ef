/*
 * Tests turning a picked file into a PDF: the picker result leads to a rename dialog, the PDF is
 * written under the external "/bintopdf" folder, recorded in the recent-files preference set and
 * opened in PdfViewerActivity. It also tests both cancel paths, that the viewer shows every page,
 * and that PdfDownloader saves a body served by a local HTTP server or reports a refused
 * connection. await and renameDialogFor are shared steps: other threads do the work, and their
 * results only reach the listeners and views once the main looper is idled. FileListsTest also
 * uses await.
 */
package com.bin.file.reader.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bin.file.reader.viewer.activities.BinToPdfActivity;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.rajat.pdfviewer.PdfViewerActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.pdf.PdfDownloader;

@RunWith(RobolectricTestRunner.class)
public class BinToPdfTest {
    // Runs the main looper until the condition holds, while other threads work
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about 5 s of real time; each round idles the main
        // looper so tasks posted by background threads run. The assertion after the loop fails the
        // test on timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static AlertDialog renameDialogFor(BinToPdfActivity activity) throws Exception {
        // The double extension checks the suggested name: the test expects "sample" in the dialog,
        // so both ".data" and ".bin" are dropped.
        File source = BinViewerTest.writeFile("sample.data.bin", new byte[]{0x25, 0x50, (byte) 0xee});
        // onCreate already launched the picker for a result; the same Intent must be handed back
        // to receiveResult so the shadow can match it to its request code.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        // The rename dialog comes up after the picked file is handled, which may be later than
        // receiveResult, so the test polls for it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void pickedFileBecomesAPdfNamedAsTypedAndOpensInTheViewer() throws Exception {
        BinToPdfActivity activity = Robolectric.setupActivity(BinToPdfActivity.class);
        AlertDialog dialog = renameDialogFor(activity);
        // The dialog's custom view is the EditText itself, which holds the suggested name.
        EditText name = (EditText) shadowOf(dialog).getView();
        assertEquals("sample", name.getText().toString());
        name.setText("report");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing is the sign that the conversion is done; the file checks below depend on it.
        await(activity::isFinishing);

        // The output name is the typed text plus ".pdf", inside the app's external "/bintopdf"
        // folder.
        File pdf = new File(activity.getExternalFilesDir("/bintopdf"), "report.pdf");
        // The first four bytes must be the PDF signature "%PDF".
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4));
        assertTrue(activity.getSharedPreferences("PREFERENCE_NAME", 0).getStringSet("RECENT_Files", null)
                .contains(pdf.getAbsolutePath()));
        // The viewer gets the absolute path and the file name as extras, the same keys
        // PdfViewerActivity reads in onCreate.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), viewer.getStringExtra("pdf_file_url"));
        assertEquals("report.pdf", viewer.getStringExtra("pdf_file_title"));
    }

    @Test
    public void cancelWritesNothingAndFinishes() throws Exception {
        BinToPdfActivity activity = Robolectric.setupActivity(BinToPdfActivity.class);
        renameDialogFor(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(activity::isFinishing);
        // listFiles returns null when the folder was never created, so either null or an empty
        // array means nothing was written.
        File[] written = activity.getExternalFilesDir("/bintopdf").listFiles();
        assertTrue(written == null || written.length == 0);
    }

    @Test
    public void noPickedFileShowsADialogThatGoesBack() throws Exception {
        BinToPdfActivity activity = Robolectric.setupActivity(BinToPdfActivity.class);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled picker with null data shows its dialog at once, so no await is needed before
        // reading it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
    }

    @Test
    public void viewerShowsEveryPageOfThePdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // newPage on the still empty first page adds no blank page, so the loop leaves exactly
        // three pages, which the assertion on pages below relies on.
        File pdf = new File(context.getCacheDir(), "three.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        for (int page = 1; page <= 3; page++) {
            document.newPage();
            document.add(new Paragraph("page " + page));
        }
        document.close();

        // a_2.a builds the viewer Intent with the path and title extras and sets the static flag
        // y, so onCreate renders the path directly instead of downloading it.
        Intent intent = PdfViewerActivity.a_2.a(PdfViewerActivity.A, context, pdf.getAbsolutePath(), "three.pdf", "", false, false, 32);
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        // Walks the viewer's own layout: the root's children are title, progress bar, status and
        // the ScrollView at index 3, whose only child holds one ImageView per page.
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup pages = (ViewGroup) ((ViewGroup) root.getChildAt(3)).getChildAt(0);
        // The ImageViews are added at once, but each bitmap arrives through a render callback, so
        // the drawables of the first and last page are awaited.
        assertEquals(3, pages.getChildCount());
        await(() -> ((ImageView) pages.getChildAt(2)).getDrawable() != null
                && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
    }

    /**
     * Records every callback in order: events keeps the sequence of success, error and complete,
     * progress keeps each (downloaded, total) pair.
     */
    static class Listener implements PdfDownloader.DownloadListener {
        final List<long[]> progress = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        String path;
        Throwable error;

        public void onProgress(long downloadedBytes, long totalBytes) {
            progress.add(new long[]{downloadedBytes, totalBytes});
        }

        public void onSuccess(String filePath) {
            path = filePath;
            events.add("success");
        }

        public void onError(Throwable error) {
            this.error = error;
            events.add("error");
        }

        public void onComplete() {
            events.add("complete");
        }

        /**
         * The downloader writes into this context's cache folder, so the test can find the saved
         * file there.
         */
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    @Test
    public void downloaderSavesTheBytesAndReportsProgressOrAnError() throws Exception {
        byte[] body = new byte[20000];
        // A non-zero last byte shows that the end of the body was really written, not just that
        // the file reached the right length.
        body[19999] = 7;
        // Port 0 asks the system for a free port; the actual port is read back from getAddress()
        // when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.pdf", exchange -> {
            // Passing the body length sets Content-Length to 20000, which gives the downloader the
            // total it reports in onProgress.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Listener listener = new Listener();
            File saved = new File(listener.getContext().getCacheDir(), "downloaded_pdf.pdf");
            // Removing a file left from an earlier run keeps the length check below from passing
            // at once.
            saved.delete();
            // The constructor starts the download itself; nothing else is called on the object.
            new PdfDownloader("http://127.0.0.1:" + server.getAddress().getPort() + "/file.pdf", listener);
            // Every progress block is posted before the file is whole, and runs only after that
            for (int i = 0; i < 500 && saved.length() < body.length; i++) {
                Thread.sleep(10);
            }
            await(() -> listener.events.contains("complete"));
            // Exactly success then complete, with no error in between.
            assertEquals(List.of("success", "complete"), listener.events);
            assertArrayEquals(body, Files.readAllBytes(new File(listener.path).toPath()));
            // Downloaded counts must grow strictly from one report to the next.
            for (int i = 1; i < listener.progress.size(); i++) {
                assertTrue(listener.progress.get(i)[0] > listener.progress.get(i - 1)[0]);
            }
            // The last report must be the whole body: 20000 of 20000 bytes.
            assertArrayEquals(new long[]{20000, 20000}, listener.progress.get(listener.progress.size() - 1));
        } finally {
            // Stopping in finally with no delay frees the port even when an assertion above fails.
            server.stop(0);
        }

        int refused;
        // Opening and closing a socket on port 0 yields a port that was just free and now has no
        // listener, so the connection is expected to be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            refused = socket.getLocalPort();
        }
        Listener listener = new Listener();
        new PdfDownloader("http://127.0.0.1:" + refused + "/file.pdf", listener);
        await(() -> listener.events.contains("complete"));
        // A failed connection must report error then complete, with no success.
        assertEquals(List.of("error", "complete"), listener.events);
    }
}

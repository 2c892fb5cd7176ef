/*
 * Keeps one PdfRenderer on the file for the object's whole life. renderPage starts a GlobalScope
 * coroutine on the IO dispatcher, and its body is a RenderPageContinuation that holds this core,
 * the index and the callback. renderPageBitmap draws one page onto a new bitmap of the page's size
 * and passes the bitmap on.
 */
package app.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Opens a PDF file with Android's PdfRenderer and renders its pages to bitmaps off the main thread.
 */
public final class PdfRendererCore {
    private final PdfRenderer renderer;

    public PdfRendererCore(File file) throws IOException {
        // ParcelFileDescriptor.open throws FileNotFoundException, an IOException, for a missing
        // file, and PdfRenderer throws IOException for content it cannot read as a PDF.
        renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    public int getPageCount() {
        return renderer.getPageCount();
    }

    // The callback gets the page's bitmap and its index on the main thread.
    public void renderPage(int pageIndex, Function2<Bitmap, Integer, Unit> callback) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new RenderPageContinuation(this, pageIndex, callback, null));
    }

    public static void renderPageBitmap(PdfRendererCore core, int pageIndex, Function1<Bitmap, Unit> onBitmap) {
        // pageIndex must lie from 0 to getPageCount() - 1, or openPage throws.
        PdfRenderer.Page page = core.renderer.openPage(pageIndex);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // The bitmap is filled white first because render draws no paper background, so the page
        // would otherwise stay transparent.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // The page is closed before the callback runs, since PdfRenderer keeps only one page open
        // at a time.
        page.close();
        onBitmap.invoke(bitmap);
    }
}

/*
 * Renders one page inside a coroutine and hands the bitmap to a callback on the main dispatcher.
 * The body holds the renderer's monitor while PdfRendererCore.renderPageBitmap runs, so two of
 * these blocks on the same renderer never render at once. The renderer calls back into
 * RenderCallback, which launches a BitmapContinuation on the main dispatcher. That block then
 * calls the callback with the bitmap and this page index.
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
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Renders a page of the PDF and passes the resulting bitmap to the callback.
 */
@DebugMetadata(
        c = "com.rajat.pdfviewer.PdfRendererCore$renderPage$1",
        f = "PdfRendererCore.kt",
        l = {},
        m = "invokeSuspend")
public final class RenderPageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public RenderPageContinuation(PdfRendererCore renderer, int pageIndex, Function2 callback, Continuation completion) {
        super(2, completion);
        this.renderer = renderer;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        final RenderPageContinuation continuation = new RenderPageContinuation(renderer, pageIndex, callback,
            completion);
        continuation.scope = (CoroutineScope) value;
        return continuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        p3.f_2.f(completion, "completion");
        return ((RenderPageContinuation) create(p1, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Unit unit;
        synchronized (renderer) {
            PdfRendererCore.renderPageBitmap(renderer, pageIndex, new RenderCallback(this));
            // The block returns Unit when a callback was given and null otherwise. The render
            // itself runs in both cases.
            unit = callback != null ? Unit.INSTANCE : null;
        }

        return unit;
    }

    public CoroutineScope scope;
    public final PdfRendererCore renderer;
    public final int pageIndex;
    public final Function2 callback;

    // Bridges the renderer's one-argument callback to the main thread. It keeps the outer block so
    // that BitmapContinuation can read the callback and the page index.
    public static final class RenderCallback extends Lambda implements Function1 {

        RenderCallback(RenderPageContinuation outer) {
            super(1);
            this.outer = outer;
        }

        // posts the rendered bitmap to the main dispatcher
        @Override
        public Object invoke(Object value) {
            Bitmap bitmap = (Bitmap) value;
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new BitmapContinuation(this, bitmap, null));
            return Unit.INSTANCE;
        }

        public final RenderPageContinuation outer;
    }
}

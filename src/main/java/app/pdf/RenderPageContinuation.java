package app.pdf;

import android.graphics.Bitmap;

import k4.p_2;

import s4.a0_2;
import s4.j0_2;
import s4.r_2;
import s4.t_2;

/**
 * Renders a page of the PDF and passes the resulting bitmap to the callback.
 */
@f4.e_2(
        c = "com.rajat.pdfviewer.PdfRendererCore$renderPage$1",
        f = "PdfRendererCore.kt",
        l = {},
        m = "invokeSuspend")
public final class RenderPageContinuation extends f4.h_2 implements p_2 {

    public RenderPageContinuation(PdfRendererCore renderer, int pageIndex, p_2 callback, d4.d_2 completion) {
        super(2, completion);
        this.renderer = renderer;
        this.pageIndex = pageIndex;
        this.callback = callback;
    }

    @Override
    public final d4.d_2<b4.h_2> b(Object value, d4.d_2<?> completion) {
        final RenderPageContinuation continuation = new RenderPageContinuation(renderer, pageIndex, callback,
            completion);
        continuation.scope = (t_2) value;
        return (d4.d_2<b4.h_2>) (d4.d_2) continuation;
    }

    @Override
    public final Object g(Object p1, Object p2) {
        d4.d_2 completion = (d4.d_2) p2;
        p3.f_2.f(completion, "completion");
        return ((RenderPageContinuation) b(p1, completion)).e(b4.h_2.a);
    }

    @Override
    public final Object e(Object result) {
        a.d_2.l(result);
        b4.h_2 unit;
        // Locking on the core ensures only one render block at a time runs against the same
        // renderer.
        synchronized (renderer) {
            // The bitmap returns through RenderCallback. It reaches the page callback from a
            // posted block, not from this one.
            PdfRendererCore.renderPageBitmap(renderer, pageIndex, new RenderCallback(this));
            // When there is no callback the block returns null instead of unit, but the page is
            // still rendered.
            unit = callback != null ? b4.h_2.a : null;
        }

        return unit;
    }

    public t_2 scope;
    public final PdfRendererCore renderer;
    public final int pageIndex;
    public final p_2 callback;

    // A one-argument function that receives the rendered bitmap and posts it as a
    // BitmapContinuation.
    public static final class RenderCallback extends l4.c_2 implements k4.l_2 {

        RenderCallback(RenderPageContinuation outer) {
            super(1);
            this.outer = outer;
        }

        // posts the rendered bitmap to the main dispatcher
        @Override
        public Object h(Object value) {
            Bitmap bitmap = (Bitmap) value;
            j0_2 scope = j0_2.e;
            r_2 dispatcher = a0_2.a;
            a.c_2.l(scope, u4.k_2.a_4, 0, new BitmapContinuation(this, bitmap, null), 2, null);
            return b4.h_2.a;
        }

        public final RenderPageContinuation outer;
    }
}

package app.pdf;

import android.graphics.Bitmap;

import k4.p_2;

import s4.t_2;

/**
 * Posted by RenderCallback to pass a rendered bitmap on to the page callback of the outer render
 * block.
 */
public final class BitmapContinuation extends f4.h_2 implements p_2 {
    @Override
    public final Object g(Object value, Object completion) {
        return ((BitmapContinuation) b(value, (d4.d_2) completion)).e(b4.h_2.a);
    }

    public t_2 scope;
    public final RenderPageContinuation.RenderCallback renderCallback;
    public final Bitmap bitmap;

    // hands the rendered bitmap and its page index to the page callback
    @Override
    public final Object e(Object result) {
        a.d_2.l(result);
        RenderPageContinuation renderPage = this.renderCallback.outer;
        p_2 outerCallback = renderPage.callback;
        // With no callback the bitmap is dropped.
        if (outerCallback != null) {
            // The callback takes two arguments: the bitmap first, then the boxed page index.
            outerCallback.g(this.bitmap, new Integer(renderPage.pageIndex));
        }
        return b4.h_2.a;
    }

    @Override
    public final d4.d_2<b4.h_2> b(Object value, d4.d_2<?> completion) {
        p3.f_2.f(completion, "completion");
        BitmapContinuation instance =
                new BitmapContinuation(this.renderCallback, this.bitmap, completion);
        instance.scope =
                (t_2) value;
        return (d4.d_2<b4.h_2>) (d4.d_2) instance;
    }

    public BitmapContinuation(RenderPageContinuation.RenderCallback renderCallback, Bitmap bitmap, d4.d_2 completion) {
        super(2, completion);
        this.renderCallback = renderCallback;
        this.bitmap = bitmap;
    }
}

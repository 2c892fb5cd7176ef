/*
 * Runs on the main dispatcher after a page has been rendered.
 * RenderPageContinuation.RenderCallback launches it with the bitmap. Its body passes that bitmap
 * and the page index from the outer render block to the caller's callback, if one was given. As
 * with the other coroutine blocks here, invoke creates a fresh instance bound to the scope and
 * completion, then runs invokeSuspend with Unit.
 */
package app.pdf;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BitmapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object value, Object completion) {
        return ((BitmapContinuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public CoroutineScope scope;
    public final RenderPageContinuation.RenderCallback renderCallback;
    public final Bitmap bitmap;

    // hands the rendered bitmap and its page index to the page callback
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        RenderPageContinuation renderPage = this.renderCallback.outer;
        Function2 outerCallback = renderPage.callback;
        // With a null callback, the rendered bitmap is dropped and nothing is reported.
        if (outerCallback != null) {
            outerCallback.invoke(this.bitmap, renderPage.pageIndex);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        p3.f_2.f(completion, "completion");
        BitmapContinuation instance =
                new BitmapContinuation(this.renderCallback, this.bitmap, completion);
        instance.scope =
                (CoroutineScope) value;
        return instance;
    }

    public BitmapContinuation(RenderPageContinuation.RenderCallback renderCallback, Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.renderCallback = renderCallback;
        this.bitmap = bitmap;
    }
}

/*
 * Delivers a download failure to the listener's onError on the main dispatcher, carrying the
 * exception caught in PdfDownloader.download. It follows the same create-then-invokeSuspend
 * pattern as the other download blocks, copying the owner and the exception into each new
 * instance. A CompleteContinuation is launched right after it.
 */
package app.pdf;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
	c = "com.rajat.pdfviewer.PdfDownloader$download$3",
	f = "PdfDownloader.kt",
	l = {},
	m = "invokeSuspend")
public final class ErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

	public ErrorContinuation(PdfDownloader owner, Exception e, Continuation completion) {
		super(2, completion);
		this.owner = owner;
		this.error = e;
	}

	@Override
	public final Continuation create(Object value, Continuation<?> completion) {
		p3.f_2.f(completion, "completion");
		final ErrorContinuation continuation = new ErrorContinuation(owner, error, completion);
		continuation.scope = (CoroutineScope) value;
		return continuation;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		return ((ErrorContinuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		PdfDownloader downloader = owner;
		// The exception is passed exactly as caught, so onError sees the original cause, e.g. a
		// MalformedURLException from a bad URL string.
		downloader.host.onError(error);
		return Unit.INSTANCE;
	}

	public CoroutineScope scope;
	public final PdfDownloader owner;
	public final Exception error;
}

/*
 * Tells the download listener that a download has finished, whatever its result. PdfDownloader
 * launches it on the main dispatcher right after either the success block or the error block.
 * create copies the owner into a new instance for the given completion and keeps the scope. invoke
 * then runs that instance's body with Unit.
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
	c = "com.rajat.pdfviewer.PdfDownloader$download$1",
	f = "PdfDownloader.kt",
	l = {},
	m = "invokeSuspend")
public final class CompleteContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

	public CompleteContinuation(PdfDownloader owner, Continuation completion) {
		super(2, completion);
		this.owner = owner;
	}

	@Override
	public final Continuation create(Object value, Continuation<?> completion) {
		p3.f_2.f(completion, "completion");
		final CompleteContinuation continuation = new CompleteContinuation(owner, completion);
		continuation.scope = (CoroutineScope) value;
		return continuation;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// Starts the block: create makes the instance and invokeSuspend runs it with the unit value.
		return ((CompleteContinuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// throwOnFailure rethrows if the resumed result holds a failure, before the listener is
		// told anything.
		ResultKt.throwOnFailure(result);
		PdfDownloader downloader = owner;
		downloader.host.onComplete();
		return Unit.INSTANCE;
	}

	public CoroutineScope scope;
	public final PdfDownloader owner;
}

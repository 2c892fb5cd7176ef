/*
 * Reports one progress step to the download listener on the main dispatcher. download creates one
 * of these per read while the content length is known. It gives each one a fresh IntRef holding
 * the running byte count, plus the total. The body calls onProgress with those two values widened
 * to long.
 */
package app.pdf;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
	c = "com.rajat.pdfviewer.PdfDownloader$download$2",
	f = "PdfDownloader.kt",
	l = {},
	m = "invokeSuspend")
public final class ProgressContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

	public ProgressContinuation(PdfDownloader owner, Ref.IntRef progress, int contentLength,
						 Continuation completion) {
		super(2, completion);
		this.owner = owner;
		this.progress = progress;
		this.total = contentLength;
	}

	@Override
	public final Continuation create(Object value, Continuation<?> completion) {
		p3.f_2.f(completion, "completion");
		final ProgressContinuation continuation = new ProgressContinuation(owner, progress,
			total, completion);
		continuation.scope = (CoroutineScope) value;
		return continuation;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		return ((ProgressContinuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		PdfDownloader downloader = owner;
		// progress is this block's own copy of the count, as it stood after
		// the read that posted it. total is always positive, because download posts only when the
		// length is above 0.
		downloader.host.onProgress(progress.element, total);
		return Unit.INSTANCE;
	}

	public CoroutineScope scope;
	public final PdfDownloader owner;
	// Not shared with download's running counter, so later reads cannot change the value this
	// block reports.
	public final Ref.IntRef progress;
	// The content length reported by the connection, in bytes.
	public final int total;
}

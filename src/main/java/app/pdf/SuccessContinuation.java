/*
 * Tells the download listener where the finished file is, on the main dispatcher. download
 * launches it only after the copy loop ends without an exception, passing the cache file it wrote,
 * and launches CompleteContinuation right after. As with the other download blocks, invoke creates
 * a fresh instance carrying the owner and the file, then runs its body with Unit.
 */
package app.pdf;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

import java.io.File;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
	c = "com.rajat.pdfviewer.PdfDownloader$download$4",
	f = "PdfDownloader.kt",
	l = {},
	m = "invokeSuspend")
public final class SuccessContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

	public SuccessContinuation(PdfDownloader owner, File outputFile, Continuation completion) {
		super(2, completion);
		this.owner = owner;
		this.outputFile = outputFile;
	}

	@Override
	public final Continuation create(Object value, Continuation<?> completion) {
		p3.f_2.f(completion, "completion");
		final SuccessContinuation continuation = new SuccessContinuation(owner, outputFile,
			completion);
		continuation.scope = (CoroutineScope) value;
		return continuation;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		return ((SuccessContinuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		PdfDownloader downloader = owner;
		PdfDownloader.DownloadListener listener = downloader.host;
		// onSuccess receives the absolute path, i.e. the cache directory's path followed by
		// /downloaded_pdf.pdf.
		String path = outputFile.getAbsolutePath();
		p3.f_2.b(path, "outputFile.absolutePath");
		listener.onSuccess(path);
		return Unit.INSTANCE;
	}

	public CoroutineScope scope;
	public final PdfDownloader owner;
	public final File outputFile;
}

package app.pdf;

import k4.p_2;

import s4.t_2;

@f4.e_2(
	c = "com.rajat.pdfviewer.PdfDownloader$download$2",
	f = "PdfDownloader.kt",
	l = {},
	m = "invokeSuspend")
public final class ProgressContinuation extends f4.h_2 implements p_2 {

	public ProgressContinuation(PdfDownloader owner, l4.d_2 progress, int contentLength,
						 d4.d_2 completion) {
		super(2, completion);
		this.owner = owner;
		this.progress = progress;
		this.total = contentLength;
	}

	@Override
	public final d4.d_2<b4.h_2> b(Object value, d4.d_2<?> completion) {
		p3.f_2.f(completion, "completion");
		final ProgressContinuation continuation = new ProgressContinuation(owner, progress,
			total, completion);
		continuation.scope = (t_2) value;
		return (d4.d_2<b4.h_2>) (d4.d_2) continuation;
	}

	@Override
	public final Object g(Object p1, Object p2) {
		return ((ProgressContinuation) b(p1, (d4.d_2) p2)).e(b4.h_2.a);
	}

	@Override
	public final Object e(Object result) {
		a.d_2.l(result);
		PdfDownloader downloader = owner;
		// progress.e is read when the block runs, not when it was posted, so it can be ahead of
		// the read that posted it. total is always positive, because download posts only when the
		// length is above 0.
		downloader.host.onProgress(progress.e, total);
		return b4.h_2.a;
	}

	public t_2 scope;
	public final PdfDownloader owner;
	public final l4.d_2 progress;
	public final int total;
}

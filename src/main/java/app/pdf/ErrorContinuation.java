package app.pdf;

import k4.p_2;

import s4.t_2;

@f4.e_2(
	c = "com.rajat.pdfviewer.PdfDownloader$download$3",
	f = "PdfDownloader.kt",
	l = {},
	m = "invokeSuspend")
public final class ErrorContinuation extends f4.h_2 implements p_2 {

	public ErrorContinuation(PdfDownloader owner, Exception e, d4.d_2 completion) {
		super(2, completion);
		this.owner = owner;
		this.error = e;
	}

	@Override
	public final d4.d_2<b4.h_2> b(Object value, d4.d_2<?> completion) {
		p3.f_2.f(completion, "completion");
		final ErrorContinuation continuation = new ErrorContinuation(owner, error, completion);
		continuation.scope = (t_2) value;
		return (d4.d_2<b4.h_2>) (d4.d_2) continuation;
	}

	@Override
	public final Object g(Object p1, Object p2) {
		return ((ErrorContinuation) b(p1, (d4.d_2) p2)).e(b4.h_2.a);
	}

	@Override
	public final Object e(Object result) {
		a.d_2.l(result);
		PdfDownloader downloader = owner;
		// This path replaces onSuccess; a failed download never reaches it.
		downloader.host.onError(error);
		return b4.h_2.a;
	}

	public t_2 scope;
	public final PdfDownloader owner;
	public final Exception error;
}

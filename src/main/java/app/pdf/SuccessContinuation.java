package app.pdf;

import java.io.File;

import k4.p_2;

import s4.t_2;

@f4.e_2(
	c = "com.rajat.pdfviewer.PdfDownloader$download$4",
	f = "PdfDownloader.kt",
	l = {},
	m = "invokeSuspend")
public final class SuccessContinuation extends f4.h_2 implements p_2 {

	public SuccessContinuation(PdfDownloader owner, File outputFile, d4.d_2 completion) {
		super(2, completion);
		this.owner = owner;
		this.outputFile = outputFile;
	}

	@Override
	public final d4.d_2<b4.h_2> b(Object value, d4.d_2<?> completion) {
		p3.f_2.f(completion, "completion");
		final SuccessContinuation continuation = new SuccessContinuation(owner, outputFile,
			completion);
		continuation.scope = (t_2) value;
		return (d4.d_2<b4.h_2>) (d4.d_2) continuation;
	}

	@Override
	public final Object g(Object p1, Object p2) {
		return ((SuccessContinuation) b(p1, (d4.d_2) p2)).e(b4.h_2.a);
	}

	@Override
	public final Object e(Object result) {
		a.d_2.l(result);
		PdfDownloader downloader = owner;
		PdfDownloader.DownloadListener listener = downloader.host;
		String path = outputFile.getAbsolutePath();
		p3.f_2.b(path, "outputFile.absolutePath");
		// The path passed on is always the same fixed cache file.
		listener.onSuccess(path);
		return b4.h_2.a;
	}

	public t_2 scope;
	public final PdfDownloader owner;
	public final File outputFile;
}

/*
 * Wraps another TypefaceCallback. When a font arrives, it first has the TextAppearance put the
 * typeface on the TextPaint, then forwards the typeface and the cache flag. When retrieval fails,
 * it only forwards the reason and leaves the paint as it was.
 */
package app.typeface;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Puts a font that loaded later on the paint, then passes the result on.
 */
public final class TextViewFontCallback extends TypefaceCallback {
	public final TextAppearance appearance;
	public final TextPaint paint;
	public final TypefaceCallback callback;

	public TextViewFontCallback(TextAppearance appearance, TextPaint paint, TypefaceCallback callback) {
		this.appearance = appearance;
		this.paint = paint;
		this.callback = callback;
	}

	@Override
	public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
		appearance.applyToPaint(paint, typeface);
		callback.onFontRetrieved(typeface, fromMemoryCache);
	}

	@Override
	public void onFontRetrievalFailed(int reason) {
		callback.onFontRetrievalFailed(reason);
	}
}

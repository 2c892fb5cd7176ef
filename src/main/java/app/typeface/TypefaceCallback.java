package app.typeface;

import android.graphics.Typeface;

/**
 * Told the result of a font fetch: the typeface, or why none could be had.
 */
public abstract class TypefaceCallback {
	public abstract void onFontRetrieved(Typeface typeface, boolean fromMemoryCache);

	public abstract void onFontRetrievalFailed(int reason);
}

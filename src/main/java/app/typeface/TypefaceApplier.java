package app.typeface;

import android.graphics.Typeface;

/**
 * Applies a loaded or fallback typeface to the holder's state, at most once per applier.
 */
public final class TypefaceApplier extends TypefaceCallback {
	public final FontHolder holder;
	public final Typeface typeface;
	public boolean applied;

	public TypefaceApplier(FontHolder holder, Typeface typeface) {
		this.holder = holder;
		this.typeface = typeface;
	}

	public final void applyTypeface(Typeface typeface) {
		// After the flag is set, later callbacks do nothing.
		if (!applied) {
			w2.c_2 state = ((w2.b_2) holder).a;

			boolean changed = false;
			TypefaceApplier applier = state.w;
			// Marks whichever applier the state currently holds as done, so a load still pending
			// on it will not apply afterwards.
			if (applier != null)
				applier.applied = true;
			if (state.t != typeface) {
				state.t = typeface;
				changed = true;
			}

			// k() runs only when the typeface actually changed.
			if (changed) {
				state.k();
			}
		}
	}

	@Override
	public void onFontRetrievalFailed(int reason) {
		// On failure the typeface given at construction is used instead.
		applyTypeface(typeface);
	}

	@Override
	public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
		applyTypeface(typeface);
	}

	public interface FontHolder {
	}
}

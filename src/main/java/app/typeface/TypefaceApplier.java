/*
 * Applies a typeface to a holder's TypefaceState once a font fetch ends. On failure it uses the
 * typeface given at construction; on success it uses the fetched one.
 */
package app.typeface;

import android.graphics.Typeface;

public final class TypefaceApplier extends TypefaceCallback {
	public final FontHolder holder;
	public final Typeface typeface;
	public boolean applied;

	public TypefaceApplier(FontHolder holder, Typeface typeface) {
		this.holder = holder;
		this.typeface = typeface;
	}

	public final void applyTypeface(Typeface typeface) {
		if (!applied) {
			// holder must be a TypefaceStateHolder, or this cast throws ClassCastException.
			TypefaceState state = ((TypefaceStateHolder) holder).state;

			boolean changed = false;
			// Marks the state's pending applier as applied, so if this object is that applier,
			// later results are ignored.
			TypefaceApplier applier = state.pendingApplier;
			if (applier != null)
				applier.applied = true;
			if (state.typeface != typeface) {
				state.typeface = typeface;
				changed = true;
			}

			// updateView() runs only when the typeface actually changed.
			if (changed) {
				state.updateView();
			}
		}
	}

	@Override
	public void onFontRetrievalFailed(int reason) {
		applyTypeface(typeface);
	}

	@Override
	public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
		applyTypeface(typeface);
	}

	public interface FontHolder {
	}
}

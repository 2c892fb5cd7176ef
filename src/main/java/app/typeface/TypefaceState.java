package app.typeface;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typeface state of one text view: its typeface, the applier still waiting for a font, and
 * updateView(), which puts the typeface on the view.
 */
public final class TypefaceState {
    public final TextView view;
    public Typeface typeface;
    public TypefaceApplier pendingApplier;

    public TypefaceState(TextView view) {
        this.view = view;
    }

    public final void updateView() {
        view.setTypeface(typeface);
    }
}

package w2;

import android.graphics.Typeface;
import android.widget.TextView;

import app.typeface.TypefaceApplier;

/**
 * The typeface state of one text view: the typeface t, the applier w still waiting for a font,
 * and k(), which puts t on the view.
 */
public final class c_2 {
    public final TextView view;
    public Typeface t;
    public TypefaceApplier w;

    public c_2(TextView view) {
        this.view = view;
    }

    public final void k() {
        view.setTypeface(t);
    }
}

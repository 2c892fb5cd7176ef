package w2;

import app.typeface.TypefaceApplier;

/**
 * Hands a TypefaceApplier the text state it applies to.
 */
public final class b_2 implements TypefaceApplier.FontHolder {
    public final c_2 a;

    public b_2(c_2 state) {
        this.a = state;
    }
}

package app.typeface;

/**
 * Hands a TypefaceApplier the text state it applies to.
 */
public final class TypefaceStateHolder implements TypefaceApplier.FontHolder {
    public final TypefaceState state;

    public TypefaceStateHolder(TypefaceState state) {
        this.state = state;
    }
}

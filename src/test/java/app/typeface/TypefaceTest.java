/*
 * Robolectric tests of the text appearance code, run against the app's test styles. They check
 * that applyDrawState copies size, colour, shadow, letter spacing and typeface onto a TextPaint
 * and reports the typeface as coming from the memory cache. They also check that a style lacking
 * colour or shadow resets those but keeps spacing, that style bits the typeface lacks are faked on
 * the paint, and that a TypefaceApplier applies at most once and yields to a failure. The rest
 * cover colour and drawable lookup and the font-scale thresholds.
 */
package app.typeface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;

import com.bin.file.reader.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypefaceTest {
    /**
     * The Robolectric application supplies resources and styles as the Context.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps only the last successful result. Failures are ignored, so a failure alone leaves
     * typeface null.
     */
    static class Recorder extends TypefaceCallback {
        Typeface typeface;
        boolean fromMemoryCache;

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fromMemoryCache) {
            this.typeface = typeface;
            this.fromMemoryCache = fromMemoryCache;
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
        }
    }

    @Test
    public void styleWithColourShadowLetterSpacingAndFamilyName() {
        TextPaint paint = new TextPaint();
        Recorder recorder = new Recorder();
        new TextAppearance(context, R.style.TestShadowed).applyDrawState(context, paint, recorder);
        assertEquals(20f, paint.getTextSize(), 0);
        assertEquals(Color.RED, paint.getColor());
        assertEquals(context.getColor(android.R.color.holo_green_dark), shadowOf(paint).getShadowColor());
        assertEquals(1f, shadowOf(paint).getShadowDx(), 0);
        assertEquals(2f, shadowOf(paint).getShadowDy(), 0);
        assertEquals(3f, shadowOf(paint).getShadowRadius(), 0);
        // The tolerance of 0.001 is needed because 0.2 is not exact as a float.
        assertEquals(0.2f, paint.getLetterSpacing(), 0.001);
        // The serif family with bold style must match Typeface.create, and the callback must
        // receive that same instance, flagged as from the memory cache.
        assertEquals(Typeface.create("serif", Typeface.BOLD), paint.getTypeface());
        assertSame(paint.getTypeface(), recorder.typeface);
        assertTrue(recorder.fromMemoryCache);
    }

    @Test
    public void styleWithoutColourShadowOrLetterSpacingTakesTheFamilyByIndex() {
        TextPaint paint = new TextPaint();
        // These preset values show what a style without those attributes does: colour becomes
        // black and shadow transparent, while spacing 0.5 stays.
        paint.setLetterSpacing(0.5f);
        paint.setColor(Color.GREEN);
        TextAppearance appearance = new TextAppearance(context, R.style.TestPlain);
        appearance.applyDrawState(context, paint, new Recorder());
        assertEquals(Color.BLACK, paint.getColor());
        assertEquals(Color.TRANSPARENT, shadowOf(paint).getShadowColor());
        assertEquals(0.5f, paint.getLetterSpacing(), 0);
        // TestPlain names its family by index, expected as monospace italic. A style with no
        // typeface attributes, such as the AppCompat progress bar style, falls back to sans serif
        // normal.
        assertEquals(Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC), appearance.typeface);
        assertEquals(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL),
                new TextAppearance(context, R.style.Widget_AppCompat_ProgressBar).loadTypeface(context));
    }

    // Legacy graphics keep no fake bold flag, so the paint records it
    static class FakeBoldPaint extends TextPaint {
        boolean fakeBold;

        @Override
        public void setFakeBoldText(boolean fakeBold) {
            // Records the flag instead of passing it on, so the test can read what applyToPaint
            // asked for.
            this.fakeBold = fakeBold;
        }
    }

    @Test
    public void missingStyleBitsAreFaked() {
        FakeBoldPaint paint = new FakeBoldPaint();
        TextAppearance bold = new TextAppearance(context, R.style.TestShadowed);
        // TestShadowed asks for bold. DEFAULT lacks bold, so it is faked with no skew;
        // DEFAULT_BOLD already has it, so fake bold is turned off again.
        bold.applyToPaint(paint, Typeface.DEFAULT);
        assertTrue(paint.fakeBold);
        assertEquals(0f, paint.getTextSkewX(), 0);
        bold.applyToPaint(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.fakeBold);

        // TestPlain asks for italic, which with DEFAULT is faked by a skew of -0.25 and no fake
        // bold.
        new TextAppearance(context, R.style.TestPlain).applyToPaint(paint, Typeface.DEFAULT);
        assertFalse(paint.fakeBold);
        assertEquals(-0.25f, paint.getTextSkewX(), 0);
    }

    @Test
    public void applierAppliesOnceAndCancelsThePendingOne() {
        TextView view = new TextView(context);
        // One state is shared by three appliers. first shows that a font applies once and a later
        // result is ignored. second and third show that another applier's failure puts its
        // fallback on the view, after which a result for the pending one no longer lands.
        TypefaceState state = new TypefaceState(view);
        TypefaceApplier first = new TypefaceApplier(new TypefaceStateHolder(state), Typeface.MONOSPACE);
        state.pendingApplier = first;
        first.onFontRetrieved(Typeface.SERIF, false);
        assertSame(Typeface.SERIF, view.getTypeface());
        first.onFontRetrieved(Typeface.SANS_SERIF, false);
        assertSame(Typeface.SERIF, view.getTypeface());

        TypefaceApplier second = new TypefaceApplier(new TypefaceStateHolder(state), Typeface.MONOSPACE);
        state.pendingApplier = second;
        TypefaceApplier third = new TypefaceApplier(new TypefaceStateHolder(state), Typeface.DEFAULT_BOLD);
        third.onFontRetrievalFailed(-3);
        assertSame(Typeface.DEFAULT_BOLD, view.getTypeface());
        second.onFontRetrieved(Typeface.SERIF, false);
        assertSame(Typeface.DEFAULT_BOLD, view.getTypeface());
    }

    @Test
    public void coloursAndDrawablesResolveReferencesAndLiterals() {
        // The indices are 0 textColor, 1 shadowColor, 2 background and 3 logo. logo is expected
        // absent from TestShadowed, so both lookups at index 3 give null.
        int[] attrs = {android.R.attr.textColor, android.R.attr.shadowColor, android.R.attr.background, android.R.attr.logo};
        TypedArray array = context.obtainStyledAttributes(R.style.TestShadowed, attrs);
        // Red and holo_green_dark come through the two paths of getColorStateListFromArray, one a
        // literal and one a reference.
        assertEquals(Color.RED, TextAppearanceUtils.getColorStateListFromArray(context, array, 0).getDefaultColor());
        assertEquals(context.getColor(android.R.color.holo_green_dark),
                TextAppearanceUtils.getColorStateListFromArray(context, array, 1).getDefaultColor());
        assertNotNull(TextAppearanceUtils.getDrawableFromArray(context, array, 2));
        assertNull(TextAppearanceUtils.getColorStateListFromArray(context, array, 3));
        assertNull(TextAppearanceUtils.getDrawableFromArray(context, array, 3));
        array.recycle();

        // The same checks run through AppCompat's TintTypedArray, reading the shadow colour before
        // the text colour.
        TintTypedArray tint = TintTypedArray.obtainStyledAttributes(context, R.style.TestShadowed, attrs);
        assertEquals(context.getColor(android.R.color.holo_green_dark),
                TextAppearanceUtils.getColorStateList(context, tint, 1).getDefaultColor());
        assertEquals(Color.RED, TextAppearanceUtils.getColorStateList(context, tint, 0).getDefaultColor());
        tint.recycle();
    }

    @Test
    public void fontScalesFrom13AreLargeAndFrom2ExtraLarge() {
        // The default scale is neither large nor extra large. 1.3 counts as large but not extra
        // large, and 2 counts as extra large.
        assertFalse(TextAppearanceUtils.isLargeFontScale(context));
        RuntimeEnvironment.setFontScale(1.3f);
        assertTrue(TextAppearanceUtils.isLargeFontScale(context));
        assertFalse(TextAppearanceUtils.isExtraLargeFontScale(context));
        RuntimeEnvironment.setFontScale(2f);
        assertTrue(TextAppearanceUtils.isExtraLargeFontScale(context));
    }
}

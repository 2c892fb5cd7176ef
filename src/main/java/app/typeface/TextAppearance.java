/*
 * Reads text appearance attributes from a style resource once, in the constructor, and applies
 * them to a TextPaint: typeface, faked bold and italic, size, letter spacing, color and shadow. If
 * the font resource is already in the resource cache, the typeface is loaded synchronously.
 * Otherwise a fallback is chosen from the family name or the font family index and applied at
 * once, while fetchFont requests the font resource and reports through a TypefaceCallback.
 * typeface and fontLoaded are shared by these paths, and once fontLoaded is true, loadTypeface and
 * fetchFont reuse the stored typeface. applyDrawState runs applyMeasureState first, then sets
 * color and shadow.
 */
package app.typeface;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

import com.bin.file.reader.viewer.R;

/**
 * A text appearance set by specifying a style resource for viewing the styled
 * text.
 */
public class TextAppearance {

	private static final String TAG = "TextAppearance";

	public final String familyName;
	public final int fontFamilyIndex;
	public final int fontResId;

	public final int textStyle;
	public float textSize;
	public final ColorStateList textColor;
	public final ColorStateList shadowColor;
	public final float shadowDx;
	public final float shadowDy;
	public final float shadowRadius;
	public final boolean hasLetterSpacing;
	public final float letterSpacing;

	public Typeface typeface;
	public boolean fontLoaded = false;

	public TextAppearance(Context context, int id) {
		// The numbers passed to the getters below are positions in this styleable array.
		TypedArray array = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
		textSize = array.getDimension(0, 0);
		textColor =
			TextAppearanceUtils.getColorStateListFromArray(context, array, 3);

		TextAppearanceUtils.getColorStateListFromArray(context, array, 4);
		TextAppearanceUtils.getColorStateListFromArray(context, array, 5);

		textStyle = array.getInt(2, Typeface.NORMAL);

		// Defaults to 1, which ensureTypeface maps to sans serif.
		fontFamilyIndex = array.getInt(1, 1);
		// Index 12 is preferred, and 10 is used when 12 has no value. The chosen index supplies
		// both the font resource id and the family name.
		int fontFamilyAttrId = 12;
		if (!array.hasValue(fontFamilyAttrId)) {
			fontFamilyAttrId = 10;
		}

		// This is 0 when the attribute is not a resource, e.g. a plain family string; fetchFont
		// then treats the font as loaded.
		fontResId = array.getResourceId(fontFamilyAttrId, 0);

		familyName = array.getString(fontFamilyAttrId);

		array.getBoolean(14, false);

		shadowColor = TextAppearanceUtils.getColorStateListFromArray(
			context, array, 6);
		shadowDx = array.getFloat(7, 0);
		shadowDy = array.getFloat(8, 0);
		shadowRadius = array.getFloat(9, 0);
		array.recycle();

		final TypedArray letterSpacingTa =
			context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
		// hasLetterSpacing tells a missing value apart from an explicit 0, so applyToPaint
		// overrides the paint's spacing only when the style sets one.
		hasLetterSpacing = letterSpacingTa.hasValue(0);
		letterSpacing = letterSpacingTa.getFloat(0, 0);
		letterSpacingTa.recycle();
	}

	/**
	 * When there is no font resource, or it is already loaded, cb is called at once. Otherwise cb
	 * is called from the FontCallback below, or from the catch blocks on an exception.
	 */
	public void fetchFont(Context cxt, final TypefaceCallback cb) {
		if (canLoadFontSync(cxt)) {
			typeface = loadTypeface(cxt);
		} else {
			ensureTypeface();
		}
		if (fontResId == 0) {// no font resource to load
			fontLoaded = true;
		}
		if (fontLoaded) {
			cb.onFontRetrieved(typeface, true);
			return;
		}

		try {
			// Both outcomes set fontLoaded, so a later fetchFont reports the stored typeface
			// instead of requesting again. A retrieved font is given textStyle before it is
			// stored.
			ResourcesCompat.FontCallback c = new ResourcesCompat.FontCallback() {
				@Override
				public void onFontRetrievalFailed(int reason) {
					fontLoaded = true;
					cb.onFontRetrievalFailed(reason);
				}

				@Override
				public void onFontRetrieved(Typeface tf) {
					typeface = Typeface.create(tf, textStyle);
					fontLoaded = true;
					cb.onFontRetrieved(typeface, false);
				}
			};

			// A restricted context is failed through c.callbackFailAsync and no load is attempted.
			if (cxt.isRestricted()) {
				c.callbackFailAsync(FontsContractCompat.FontRequestCallback.FAIL_REASON_SECURITY_VIOLATION, null);
			} else {
				ResourcesCompat.getFont(cxt, fontResId, new TypedValue(), 0, c);
			}
		} catch (Resources.NotFoundException e) {
			// A missing resource reports reason 1 and any other exception reports -3. Both cases
			// set fontLoaded, so no retry follows.
			fontLoaded = true;
			cb.onFontRetrievalFailed(1);
		} catch (Exception e) {
			Log.d(TAG, "Error loading font " + familyName, e);
			fontLoaded = true;
			cb.onFontRetrievalFailed(-3);
		}
	}

	/**
	 * This probe only asks the font cache. Only a non-null result takes the
	 * synchronous path.
	 */
	public final boolean canLoadFontSync(Context cxt) {
		return fontResId != 0 && !cxt.isRestricted() && ResourcesCompat.getCachedFont(cxt, fontResId) != null;
	}

	public void applyMeasureState(Context context, TextPaint textPaint,
		final TypefaceCallback cb) {
		if (canLoadFontSync(context)) {
			Typeface t = loadTypeface(context);
			applyToPaint(textPaint, t);
		} else {
			// On this path the paint gets the fallback typeface now, and gets the fetched font
			// later through the TextViewFontCallback passed to fetchFont.
			ensureTypeface();
			applyToPaint(textPaint, typeface);
			fetchFont(context, new TextViewFontCallback(this, textPaint, cb));
		}
	}

	public final void ensureTypeface() {
		if (typeface == null) {
			if (familyName != null) {
				typeface = Typeface.create(familyName, textStyle);
			}
		}
		if (typeface == null) {
			// Try to match a relevant system font
			switch (fontFamilyIndex) {
				case 1:
					typeface = Typeface.SANS_SERIF;
					break;
				case 2:
					typeface = Typeface.SERIF;
					break;
				case 3:
					typeface = Typeface.MONOSPACE;
					break;
				default:
					typeface = Typeface.DEFAULT;
			}
			// The style is applied to the chosen system font; e.g. index 2 with textStyle BOLD
			// gives bold serif.
			typeface = Typeface.create(typeface, textStyle);
		}
	}

	/**
	 * Sets fontLoaded even when loading fails or the context is restricted, so it does not retry.
	 * It returns the loaded font with textStyle applied, or else the fallback from ensureTypeface.
	 */
	public Typeface loadTypeface(final Context cxt) {
		if (fontLoaded) {
			return typeface;
		}

		if (!cxt.isRestricted()) {
			try {
				// Both calls in this class come after canLoadFontSync, so fontResId is non-zero
				// here.
				Typeface t = ResourcesCompat.getFont(cxt, fontResId);
				typeface = t;
				// A null from getFont leaves typeface null, and ensureTypeface below fills it in.
				if (t != null) {
					typeface = Typeface.create(t, textStyle);
				}
			} catch (UnsupportedOperationException | Resources.NotFoundException e) {
				// falls back to the typeface chosen below
			} catch (Exception e) {
				Log.d(TAG, "Error loading font " + familyName, e);
			}
		}
		ensureTypeface();
		fontLoaded = true;
		return typeface;
	}

	public void applyDrawState(Context context, TextPaint textPaint, TypefaceCallback cb) {
		applyMeasureState(context, textPaint, cb);
		ColorStateList cl = textColor;
		// Without a text color the paint is black. Otherwise it takes the color for the paint's
		// drawable state, falling back to the list's default color.
		textPaint.setColor(cl != null ? cl.getColorForState(textPaint.drawableState,
			cl.getDefaultColor()) : Color.BLACK);
		float shadowRadius = this.shadowRadius;
		float shadowDx = this.shadowDx;
		float shadowDy = this.shadowDy;
		ColorStateList shadowColorCl = shadowColor;
		int shadowColor = shadowColorCl != null ?
			shadowColorCl.getColorForState(textPaint.drawableState, shadowColorCl.getDefaultColor()) :
			Color.TRANSPARENT;
		textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
	}

	public void applyToPaint(TextPaint paint, Typeface typeface) {
		paint.setTypeface(typeface);
		// Styles the typeface lacks are faked. For example, textStyle BOLD_ITALIC (3) on a
		// typeface of style BOLD (1) leaves 2, so only italic is faked, with a -0.25 skew.
		int fake = textStyle & ~typeface.getStyle();
		paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
		paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
		paint.setTextSize(textSize);
		if (hasLetterSpacing) {
			paint.setLetterSpacing(letterSpacing);
		}
	}
}

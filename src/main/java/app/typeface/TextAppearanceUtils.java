/*
 * Resolves color state lists and drawables from styled attribute arrays. An attribute that holds a
 * non-zero resource id is resolved through AppCompatResources, and the array's own getter is the
 * fallback. It also reports whether the configured font scale reaches fixed thresholds.
 */
package app.typeface;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public class TextAppearanceUtils {

    /**
     * A resource id is resolved through AppCompatResources first. The array's own value is the fallback when
     * the attribute is absent, is not a resource (id 0), or resolves to null.
     */
    public static ColorStateList getColorStateList(
            Context context, TintTypedArray tintTypedArray, int index) {
        if (tintTypedArray.getWrappedTypeArray().hasValue(index)) {
            int resourceId = tintTypedArray.getWrappedTypeArray().getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return tintTypedArray.getColorStateList(index);
    }

    /**
     * Follows the same rule as getColorStateList, on a plain TypedArray. When the attribute is
     * absent, the array's getter decides the result, which is null for an undefined attribute.
     */
    public static ColorStateList getColorStateListFromArray(Context context,
            TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Drawable counterpart: a non-zero resource id goes through AppCompatResources.getDrawable,
     * and otherwise the array resolves the value itself.
     */
    public static Drawable getDrawableFromArray(Context context,
            TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                final Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    public static boolean isLargeFontScale(Context context) {
        // True from 1.3 upward; e.g. a scale of 1.3 counts as large, but 1.15 does not.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isExtraLargeFontScale(Context context) {
        // True from 2.0 upward, so any scale that counts as extra large also counts as large.
        return context.getResources().getConfiguration().fontScale >= 2.0f;
    }
}

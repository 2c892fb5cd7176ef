/*
 * Holds the views of one list row, which are inflated elsewhere and passed in. Unlike the other
 * bindings, it neither sets a layout nor looks up ids; it only stores the references. root is the
 * row's top LinearLayout, and the final fields tie each instance to one row's views for its whole
 * life.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

/**
 * The views of one row of layout adapter_itemview.
 */
public final class AdapterItemviewBinding {
    public final LinearLayout root;
    public final AppCompatTextView appName;
    public final AppCompatTextView appSize;
    public final AppCompatImageView appIcon;
    public final TextView date;
    public final AppCompatImageView menu;
    public final CardView parent;
    public final RelativeLayout versionLinear;

    public AdapterItemviewBinding(LinearLayout root, AppCompatTextView appName, AppCompatTextView appSize,
            AppCompatImageView appIcon, TextView date, AppCompatImageView menu, CardView parent,
            RelativeLayout versionLinear) {
        this.root = root;
        this.appName = appName;
        this.appSize = appSize;
        this.appIcon = appIcon;
        this.date = date;
        this.menu = menu;
        this.parent = parent;
        this.versionLinear = versionLinear;
    }
}

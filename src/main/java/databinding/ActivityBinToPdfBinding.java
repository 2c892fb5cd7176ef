/*
 * The constructor sets activity_bin_to_pdf as the content view and then looks up the loading view,
 * so the binding must be built before that view is used.
 */
package databinding;

import android.app.Activity;
import android.view.View;

import com.bin.file.reader.viewer.R;

/**
 * The views of layout activity_bin_to_pdf.
 */
public final class ActivityBinToPdfBinding {
    public final View loadingLayout;

    public ActivityBinToPdfBinding(Activity activity) {
        activity.setContentView(R.layout.activity_bin_to_pdf);
        loadingLayout = activity.findViewById(R.id.loading_layout);
    }
}

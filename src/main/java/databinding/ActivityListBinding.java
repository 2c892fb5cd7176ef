/*
 * The constructor sets activity_list as the activity's content view, then looks up each view by
 * id. The lookups only find views because setContentView ran first, and any id missing from the
 * layout leaves its field null. FileListActivity.showList builds one binding per screen and wires
 * its back, search and close-search views.
 */
package databinding;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bin.file.reader.viewer.R;

/**
 * The views of layout activity_list, shared by the recently viewed and converted files screens.
 */
public final class ActivityListBinding {
    public final View headerLayout;
    public final View backButton;
    public final TextView title;
    public final View searchButton;
    public final View searchLayout;
    public final EditText searchInput;
    public final View closeSearchButton;
    public final View contentLayout;
    public final RecyclerView recyclerView;
    public final View progressView;
    public final View emptyView;

    public ActivityListBinding(Activity activity) {
        // This call must stay first, since findViewById searches a content view that is empty
        // until it runs.
        activity.setContentView(R.layout.activity_list);
        headerLayout = activity.findViewById(R.id.header_layout);
        backButton = activity.findViewById(R.id.back);
        title = activity.findViewById(R.id.title);
        searchButton = activity.findViewById(R.id.search);
        searchLayout = activity.findViewById(R.id.search_layout);
        searchInput = activity.findViewById(R.id.search_input);
        closeSearchButton = activity.findViewById(R.id.close_search);
        contentLayout = activity.findViewById(R.id.content_layout);
        recyclerView = activity.findViewById(R.id.recycler_view);
        progressView = activity.findViewById(R.id.progress_view);
        emptyView = activity.findViewById(R.id.empty_view);
    }
}

/*
 * Shows FileItem rows in a RecyclerView and narrows them by a name search. Each row binds name,
 * size, date and an icon chosen by the file path, and gets an item click listener and a menu click
 * listener. Search goes through the Filterable filter, which matches against originalList, a copy
 * made at construction. It then replaces the contents of appListArray, the list the adapter counts
 * and binds. Filtering never changes originalList, so an empty query brings every item back.
 */
package app.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import models.FileItem
import databinding.AdapterItemviewBinding
import app.callbacks.RecentItemClickListener
import com.bin.file.reader.viewer.R
import java.util.concurrent.Executors

class AppListAdapter(
    @JvmField
    var context: Context?,
    @JvmField
    var appListArray: ArrayList<FileItem>,
    @JvmField
    var query: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    
    /**
     * performFiltering runs on a Filter worker thread and only builds a new list. publishResults
     * runs on the main thread and is the only step that touches appListArray, so the adapter's
     * data changes on the thread where RecyclerView reads it.
     */
    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredList = ArrayList<FileItem>()
            // An empty query returns every item of originalList, which undoes any earlier
            // filtering.
            if (constraint == "" || constraint.isEmpty()) {
                filteredList.addAll(originalList)
            } else {
                // Trims characters up to space from both ends and lowercases the query, so "  Rep
                // " becomes "rep" and matches a name such as "Report.bin" as a substring, in any
                // letter case.
                val filterPattern = constraint.toString().lowercase().trim { it <= ' ' }
                for (app in originalList) {
                    if (app.name.lowercase().contains(filterPattern)) {
                        filteredList.add(app)
                    }
                }
            }
            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Clears and refills the same list object that was passed to the constructor, so any
            // code holding that list also sees the filtered items. The change is not tracked per
            // row, so a full refresh follows.
            appListArray.clear()
            @Suppress("UNCHECKED_CAST")
            appListArray.addAll(results.values as ArrayList<FileItem>)
            notifyDataSetChanged()
        }
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView then reuses a holder
     * only for the same position, and onCreateViewHolder runs once per position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return appListArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder as AppViewHolder
        val allAppPojo = appListArray[position]
        viewHolder.binding.appName.setText(allAppPojo.name)
        viewHolder.binding.appSize.setText("Size: ${allAppPojo.size}")
        viewHolder.binding.date.setText(allAppPojo.date)
        
        // The suffix check is case-sensitive: "a.pdf" gets the converted-files icon, while "a.PDF"
        // gets the other one.
        if (allAppPojo.path.endsWith(".pdf")) {
            viewHolder.binding.appIcon.setImageResource(R.drawable.converted_files_icon)
        } else {
            viewHolder.binding.appIcon.setImageResource(R.drawable.bin_viewer_icon)
        }

        viewHolder.itemView.setOnClickListener(
            RecentItemClickListener(
                allAppPojo,
                this
            )
        )
        // The menu listener gets the position as it was at bind time.
        viewHolder.binding.menu.setOnClickListener(
            FileMenuListener(
                this,
                allAppPojo,
                position
            )
        )
    }

    class AppViewHolder(val binding: AdapterItemviewBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * Each required view is looked up in turn, and id is set just before each lookup so the thrown
     * exception names the missing view. For example, if R.id.date is absent, id holds R.id.date
     * when the message is built. The binding is created only when all seven views exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_itemview, parent, false)
        // Id of the view being looked up, reported when it is missing
        var id = R.id.app_name
        val name = view.findViewById<AppCompatTextView>(R.id.app_name)
        if (name != null) {
            id = R.id.app_size
            val appSize = view.findViewById<AppCompatTextView>(R.id.app_size)
            if (appSize != null) {
                id = R.id.appicon
                val icon = view.findViewById<AppCompatImageView>(R.id.appicon)
                if (icon != null) {
                    id = R.id.date
                    val tvDate = view.findViewById<TextView>(R.id.date)
                    if (tvDate != null) {
                        id = R.id.menu
                        val menu = view.findViewById<AppCompatImageView>(R.id.menu)
                        return if (menu != null) {
                            id = R.id.parent
                            val parentCard = view.findViewById<CardView>(R.id.parent)
                            if (parentCard != null) {
                                id = R.id.version_linear
                                val manage = view.findViewById<RelativeLayout>(R.id.version_linear)
                                if (manage != null) {
                                    // The root view is cast to LinearLayout, so the cast throws if
                                    // the layout's root is another type.
                                    val binding = AdapterItemviewBinding(
                                        view as LinearLayout, name, appSize, icon, tvDate, menu,
                                        parentCard, manage
                                    )
                                    AppViewHolder(binding)
                                } else {
                                    val resourceName = view.resources.getResourceName(id)
                                    throw NullPointerException(
                                        "Missing required view with ID: $resourceName"
                                    )
                                }
                            } else {
                                val resourceName = view.resources.getResourceName(id)
                                throw NullPointerException("Missing required view with ID: $resourceName")
                            }
                        } else {
                            val resourceName = view.resources.getResourceName(id)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }
                    } else {
                        val resourceName = view.resources.getResourceName(id)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                }
            } else {
                return view.resources.getResourceName(id).let {
                    throw NullPointerException("Missing required view with ID: $it")
                }
            }
        }
        /**
         * Reached when the icon lookup fails, because that branch has no else of its own; id still
         * holds R.id.appicon at that point.
         */
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    override fun getFilter(): Filter {
        return filter
    }

    private val executorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    // Unfiltered copy of the items the filter searches in
    var originalList: ArrayList<FileItem>

    /**
     * Copies the starting items so that filtering, which rewrites appListArray, never loses the
     * full set.
     */
    init {
        originalList = ArrayList(this.appListArray)
    }
}

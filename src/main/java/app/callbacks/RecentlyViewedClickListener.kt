package app.callbacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bin.file.reader.viewer.activities.RecentlyViewedActivity

class RecentlyViewedClickListener(
    private val activity: RecentlyViewedActivity,
    private val mode: Int
    ) : View.OnClickListener{
    override fun onClick(v: View) {

        // Same modes as the converted-files listener: 0 goes back, 1 shows search, anything
        // else hides it.
        when(mode){
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // Show the search bar and open the keyboard for it
                activity.binding.headerLayout.visibility = View.GONE
                activity.binding.searchLayout.visibility = View.VISIBLE
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Toggling hides the keyboard if it is already up, rather than always showing it.
                imm.toggleSoftInputFromWindow(activity.binding.searchInput.applicationWindowToken, 3, 0)
                activity.binding.searchInput.requestFocus()
            }
            else -> {
                // Hide the search bar, close the keyboard and clear the query
                activity.binding.headerLayout.visibility = View.VISIBLE
                activity.binding.searchLayout.visibility = View.GONE
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
                // The query is emptied so search reopens blank.
                activity.binding.searchInput.setText("")

            }

        }
    }

}

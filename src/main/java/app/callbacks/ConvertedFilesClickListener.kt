package app.callbacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bin.file.reader.viewer.activities.ConvertedFiles

class ConvertedFilesClickListener(
    private val activity: ConvertedFiles,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Mode 0 goes back, mode 1 opens search, and any other value closes it.
        when (mode) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                // Show the search bar and open the keyboard for it
                activity.binding.headerLayout.visibility = View.GONE
                activity.binding.searchLayout.visibility = View.VISIBLE
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // This toggles, so a keyboard that is already shown is hidden instead.
                imm.toggleSoftInputFromWindow(activity.binding.searchInput.applicationWindowToken, 3, 0)
                activity.binding.searchInput.requestFocus()
            }
            else -> {
                // Hide the search bar, close the keyboard and clear the query
                activity.binding.headerLayout.visibility = View.VISIBLE
                activity.binding.searchLayout.visibility = View.GONE
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The clicked view's token is used; it closes the keyboard of the window holding
                // that view.
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                activity.binding.searchInput.setText("")
            }
        }
    }

}

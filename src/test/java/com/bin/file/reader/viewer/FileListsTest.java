/*
 * Tests the two list screens built on FileListActivity: RecentlyViewedActivity lists paths
 * recorded through BinViewerActivity.recordFile, and ConvertedFiles lists the PDFs in the external
 * "/bintopdf" folder. Helpers set up entries, open a screen and wait until its progress view is
 * gone, lay out the RecyclerView to read row names, type a search, and pick an item from a row's
 * popup menu. The rows must be laid out, through names(), before menu() can find a row. Tests
 * cover search, the empty view, delete in both lists, sharing through a content URI and opening a
 * row in the right viewer.
 */
package com.bin.file.reader.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bin.file.reader.viewer.activities.BinViewerActivity;
import com.bin.file.reader.viewer.activities.ConvertedFiles;
import com.bin.file.reader.viewer.activities.FileListActivity;
import com.bin.file.reader.viewer.activities.RecentBinViewer;
import com.bin.file.reader.viewer.activities.RecentlyViewedActivity;
import com.rajat.pdfviewer.PdfViewerActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class FileListsTest {
    /**
     * Writes a zero-filled file of the given size and records its path in the recent-files
     * preference set.
     */
    static File recent(String name, int size) throws IOException {
        File file = BinViewerTest.writeFile(name, new byte[size]);
        BinViewerActivity.recordFile(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
        return file;
    }

    static File converted(String name) throws IOException {
        // The folder may not exist yet in a fresh test, so it is created first; createNewFile must
        // return true, meaning the file did not exist before.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("/bintopdf");
        dir.mkdirs();
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        return file;
    }

    static <T extends FileListActivity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.setupActivity(screen);
        // The list loads off the main thread; a GONE progress view marks the end of loading.
        BinToPdfTest.await(() -> activity.getBinding().progressView.getVisibility() == View.GONE);
        return activity;
    }

    // The names shown in the list's rows
    static List<String> names(FileListActivity activity) {
        RecyclerView list = activity.getBinding().recyclerView;
        // Unspecified measure specs and a 1000 x 5000 layout give the RecyclerView room to bind a
        // row for each of the few items used here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        // Row order is not under test, so names are sorted into natural order before comparing.
        names.sort(null);
        return names;
    }

    static void search(FileListActivity activity, String query) throws InterruptedException {
        activity.getBinding().searchInput.setText(query);
        // The real sleep gives work on other threads time to finish; idle then runs what they
        // posted to the main looper.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(FileListActivity activity, String name, int item) {
        RecyclerView list = activity.getBinding().recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.app_name)).getText().toString().equals(name)) {
                // Clicks the menu button of each row whose name matches; the popup that opens is
                // then taken as the latest one.
                row.findViewById(R.id.menu).performClick();
            }
        }
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly with the item of the given id instead of
        // showing the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void recentListShowsStoredPathsAndSearchNarrowsIt() throws Exception {
        // 1536 bytes should be shown as 1536 / 1024 = 1.5, printed with two decimals as "1.50 Kb".
        recent("alpha.bin", 1536);
        recent("beta.bin", 10);
        RecentlyViewedActivity activity = open(RecentlyViewedActivity.class);
        assertEquals(List.of("alpha.bin", "beta.bin"), names(activity));
        assertEquals(View.VISIBLE, activity.getBinding().contentLayout.getVisibility());
        assertEquals("1.50 Kb", activity.files.stream().filter(item -> item.name.equals("alpha.bin")).findFirst().get().size);

        activity.getBinding().searchButton.performClick();
        assertEquals(View.VISIBLE, activity.getBinding().searchLayout.getVisibility());
        // " ALP " still matches "alpha.bin", so the query is trimmed and compared without case.
        search(activity, " ALP ");
        assertEquals(List.of("alpha.bin"), names(activity));
        // An empty query brings back the full list.
        search(activity, "");
        assertEquals(List.of("alpha.bin", "beta.bin"), names(activity));
        activity.getBinding().closeSearchButton.performClick();
        assertEquals(View.GONE, activity.getBinding().searchLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.getBinding().headerLayout.getVisibility());
    }

    @Test
    public void emptyListsShowTheEmptyView() throws Exception {
        // With no recorded paths and no PDF folder in a fresh test, both screens show their empty
        // view.
        assertEquals(View.VISIBLE, open(RecentlyViewedActivity.class).getBinding().emptyView.getVisibility());
        assertEquals(View.VISIBLE, open(ConvertedFiles.class).getBinding().emptyView.getVisibility());
    }

    @Test
    public void convertedListShowsThePdfsAndSearchNarrowsIt() throws Exception {
        converted("one.pdf");
        converted("two.pdf");
        // notes.txt is not listed, only files ending in ".pdf".
        converted("notes.txt");
        ConvertedFiles activity = open(ConvertedFiles.class);
        assertEquals(List.of("one.pdf", "two.pdf"), names(activity));
        search(activity, "two");
        assertEquals(List.of("two.pdf"), names(activity));
    }

    @Test
    public void deleteRemovesTheConvertedFile() throws Exception {
        File kept = converted("keep.pdf");
        File gone = converted("gone.pdf");
        ConvertedFiles activity = open(ConvertedFiles.class);
        // Lays out the rows so menu() can find the one to click.
        names(activity);
        menu(activity, "gone.pdf", R.id.delete);
        // The deletion happens only after the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gone.exists());
        assertTrue(kept.exists());
        assertEquals(List.of("keep.pdf"), names(activity));
        // A search and a cleared search rebuild the list from its source, showing that the file
        // left the full list and not only the rows on screen.
        search(activity, "gone");
        search(activity, "");
        assertEquals(List.of("keep.pdf"), names(activity));
    }

    @Test
    public void deleteInASearchRemovesThatStoredEntry() throws Exception {
        File one = recent("one.bin", 1);
        File two = recent("two.bin", 1);
        RecentlyViewedActivity activity = open(RecentlyViewedActivity.class);
        // The entry deleted is the second one stored, shown first in the search
        List<String> stored = new ArrayList<>(activity.getSharedPreferences("PREFERENCE_NAME", 0).getStringSet("RECENT_Files", null));
        // Its position in the full list differs from its position, 0, in the filtered list; the
        // delete must still reach this entry.
        String deleted = new File(stored.get(1)).getName();
        search(activity, deleted);
        assertEquals(List.of(deleted), names(activity));
        menu(activity, deleted, R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the matching path leaves the preference set; the other stays.
        assertEquals(Set.of(stored.get(0)), activity.getSharedPreferences("PREFERENCE_NAME", 0).getStringSet("RECENT_Files", null));
        // Deleting a recent entry removes only its record; both files stay on disk.
        assertTrue(one.exists() && two.exists());
        search(activity, "");
        assertEquals(List.of(new File(stored.get(0)).getName()), names(activity));
    }

    @Test
    public void shareStartsAChooserWithAContentUri() throws Exception {
        File pdf = converted("shared.pdf");
        ConvertedFiles activity = open(ConvertedFiles.class);
        names(activity);
        menu(activity, "shared.pdf", R.id.share);
        // The chooser is started from the application context, so it is read from the
        // application's shadow.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared file travels as EXTRA_STREAM inside the Intent wrapped by the chooser.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The file is shared as a content URI under this authority, not as a file path.
        assertEquals("com.bin.file.reader.viewer.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(pdf.getName()));
    }

    @Test
    public void tappingARowOpensPdfsInTheViewerAndOthersInTheBinViewer() throws Exception {
        File pdf = converted("open.pdf");
        recent("open.bin", 1);
        // The PDF path is recorded too, so the recent list holds one PDF and one other file.
        BinViewerActivity.recordFile(RuntimeEnvironment.getApplication(), pdf.getAbsolutePath());
        RecentlyViewedActivity activity = open(RecentlyViewedActivity.class);
        RecyclerView list = activity.getBinding().recyclerView;
        names(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Expected screen by extension: names ending in ".pdf" open PdfViewerActivity, all
            // others open RecentBinViewer.
            boolean isPdf = ((TextView) row.findViewById(R.id.app_name)).getText().toString().endsWith(".pdf");
            row.performClick();
            Intent started = shadowOf((Activity) activity).getNextStartedActivity();
            assertEquals(isPdf ? PdfViewerActivity.class.getName() : RecentBinViewer.class.getName(),
                    started.getComponent().getClassName());
        }
    }
}

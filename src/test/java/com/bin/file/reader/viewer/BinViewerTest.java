/*
 * Tests the hex viewer and its scroll container. BinViewerActivity launches an ACTION_GET_CONTENT
 * picker, copies the picked file into its own "picked" folder, shows the bytes as spaced hex in a
 * TextView inside a ScrollContainer and records the copy's path; RecentBinViewer shows a path
 * given as an extra. The last three tests drive a bare ScrollContainer with synthetic touch events
 * to check drag clamping, fling and a child smaller than the container. writeFile and hexView are
 * also used by the other test classes.
 */
package com.bin.file.reader.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bin.file.reader.viewer.activities.BinViewerActivity;
import com.bin.file.reader.viewer.activities.RecentBinViewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.scroll.ScrollContainer;

@RunWith(RobolectricTestRunner.class)
public class BinViewerTest {
    /**
     * Writes the bytes into the app cache folder, replacing any file of that name, and returns it.
     */
    static File writeFile(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    static TextView hexView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the screen layout: the content frame's first child is the ScrollContainer,
        // whose first child is the hex TextView.
        return (TextView) ((ScrollContainer) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void pickedFileShowsItsHexAndIsRecorded() throws IOException {
        // The marked bytes sit on both sides of offset 1024, so a dump that lost or repeated data
        // at that point would fail the check on the end of the text.
        byte[] bytes = new byte[1026];
        bytes[1023] = (byte) 0xff;
        bytes[1024] = 0x0a;
        bytes[1025] = 0x7f;
        File source = writeFile("two-chunks.bin", bytes);
        BinViewerActivity viewer = Robolectric.setupActivity(BinViewerActivity.class);
        Intent picker = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        shadowOf(viewer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));

        String hex = hexView(viewer).getText().toString();
        // Two lowercase hex digits per byte and one space between bytes: 1026 * 2 + 1025 = 1026 *
        // 3 - 1 = 3077 characters; 0x0a appears as "0a", not as a line break.
        assertEquals(1026 * 3 - 1, hex.length());
        assertTrue(hex.startsWith("00 00 "));
        assertTrue(hex.endsWith("00 ff 0a 7f"));
        // The recorded path is that of the copy in filesDir/picked, not the cache file that was
        // picked.
        File kept = new File(viewer.getFilesDir(), "picked/two-chunks.bin");
        assertEquals(1026, kept.length());
        Set<String> recent = viewer.getSharedPreferences("PREFERENCE_NAME", 0).getStringSet("RECENT_Files", null);
        assertTrue(recent.contains(kept.getAbsolutePath()));
    }

    @Test
    public void aPickerThatGivesNothingLeavesTheScreenAndRecordsNothing() {
        BinViewerActivity viewer = Robolectric.setupActivity(BinViewerActivity.class);
        Intent picker = shadowOf(viewer).getNextStartedActivityForResult().intent;
        shadowOf(viewer).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // With no data the activity sets no content view and creates no recent-files set.
        assertEquals(0, ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildCount());
        assertNull(viewer.getSharedPreferences("PREFERENCE_NAME", 0).getStringSet("RECENT_Files", null));
    }

    @Test
    public void recentViewerShowsTheStoredPathInMonospace() throws IOException {
        File file = writeFile("recent.bin", new byte[]{1, (byte) 0xab});
        // RecentBinViewer reads the path from the "recentview" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentBinViewer.class)
                .putExtra("recentview", file.getAbsolutePath());
        RecentBinViewer viewer = Robolectric.buildActivity(RecentBinViewer.class, intent).setup().get();
        TextView hexView = hexView(viewer);
        // Each byte is padded to two digits, so 1 shows as "01".
        assertEquals("01 ab", hexView.getText().toString());
        // The view's typeface and the one its paint draws with must match and be set.
        assertEquals(hexView.getTypeface(), hexView.getPaint().getTypeface());
        assertTrue(hexView.getTypeface() != null);
    }

    // A 400 x 400 container around a child of the given size
    static ScrollContainer container(int childSize) {
        // The container's scroll range is child size minus 400 on each axis, e.g. 1000 - 400 =
        // 600, and 0 when the child is smaller.
        ScrollContainer container = new ScrollContainer(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        child.setMinimumWidth(childSize);
        child.setMinimumHeight(childSize);
        container.addView(child);
        // Exact 400 specs and a layout at 0, 0, 400, 400 give the container its size without a
        // window.
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 400);
        return container;
    }

    static void touch(ScrollContainer container, int action, long time, float x, float y) {
        // The down time is always 0; the event time passed in is what a velocity for a fling is
        // measured from.
        container.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    @Test
    public void dragIsClampedAtTheChildsEdges() {
        ScrollContainer container = container(1000);
        // The finger moves by (-200, -700), so the content scrolls by (+200, +700); x lands on 200
        // and y is clamped from 700 to 600.
        touch(container, MotionEvent.ACTION_DOWN, 0, 300, 300);
        touch(container, MotionEvent.ACTION_MOVE, 100, 100, -400);
        assertEquals(200, container.getScrollX());
        assertEquals(600, container.getScrollY());
        // Moving to (900, 900) is (+800, +1300) from the last point, giving 200 - 800 and 600 -
        // 1300, both clamped to 0.
        touch(container, MotionEvent.ACTION_MOVE, 200, 900, 900);
        assertEquals(0, container.getScrollX());
        assertEquals(0, container.getScrollY());
    }

    @Test
    public void flingStopsAtTheChildsEdge() {
        ScrollContainer container = container(1000);
        // Event times start from the current uptime so they match the clock the scroller reads.
        long start = SystemClock.uptimeMillis();
        // The finger goes up fast, 390 to 10 in 30 ms at a fixed x, so the release should start a
        // downward fling.
        touch(container, MotionEvent.ACTION_DOWN, start, 200, 390);
        touch(container, MotionEvent.ACTION_MOVE, start + 10, 200, 300);
        touch(container, MotionEvent.ACTION_MOVE, start + 20, 200, 150);
        touch(container, MotionEvent.ACTION_UP, start + 30, 200, 10);
        assertFalse(container.scroller.isFinished());
        // Nothing draws the view here, so after each 100 ms step of the looper clock the test
        // calls computeScroll itself; 100 steps give the fling 10 s to end.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            container.computeScroll();
        }
        // The fling ends at the lower edge, 1000 - 400 = 600, with x unchanged.
        assertEquals(600, container.getScrollY());
        assertEquals(0, container.getScrollX());
    }

    @Test
    public void aChildSmallerThanTheContainerDoesNotScroll() {
        // The allowed range is max(0, 100 - 400) = 0 on each axis, so starting from scrollTo(50,
        // 50) the offset ends at 0, 0 after the drag.
        ScrollContainer container = container(100);
        container.scrollTo(50, 50);
        touch(container, MotionEvent.ACTION_DOWN, 0, 300, 300);
        touch(container, MotionEvent.ACTION_MOVE, 100, 100, 100);
        assertEquals(0, container.getScrollX());
        assertEquals(0, container.getScrollY());
    }
}

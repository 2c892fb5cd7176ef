/*
 * Two entry paths lead to the same hex screen. A path in the "recentview" extra is shown at once;
 * otherwise the system picker opens, and its result is copied into app storage, recorded in the
 * recent set and shown. pickFile and copyPicked are static, so BinToPdfActivity reuses them, and
 * recordFile keeps recent paths in shared preferences. showHex builds a TextView, fills it from
 * FileLoadRunnable.readHex and makes it the whole content inside a ScrollContainer.
 */
package com.bin.file.reader.viewer.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bin.file.reader.viewer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import app.callbacks.FileLoadRunnable;
import app.scroll.ScrollContainer;
import app.typeface.TextAppearance;
import app.typeface.TypefaceApplier;
import app.typeface.TypefaceState;
import app.typeface.TypefaceStateHolder;

/**
 * Shows a picked file's bytes as hex, or those of the path in extra "recentview".
 */
public class BinViewerActivity extends AppCompatActivity {
    public static final int PICK_FILE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RecentBinViewer inherits this method, so starting it with the extra skips the picker.
        String path = getIntent().getStringExtra("recentview");
        if (path != null) {
            showHex(path);
        } else {
            pickFile(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = copyPicked(this, data);
        if (path != null) {
            recordFile(this, path);
            showHex(path);
        }
    }

    public static void pickFile(Activity activity) {
        // Any MIME type may be chosen, but CATEGORY_OPENABLE limits the choice to content that can
        // be opened as a stream, which copyPicked needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, PICK_FILE);
    }

    // Copies the picked content under the app's files with its display name; null when none was picked
    public static String copyPicked(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // This is the fallback name. It may be null, and String.valueOf below then turns it into
        // the text "null".
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the column is
                // missing, and the catch below keeps the fallback name; a null cell leaves name
                // null.
                name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
            }
        } catch (RuntimeException e) {
            // no display name: the last path segment stays
        }
        File dir = new File(context.getFilesDir(), "picked");
        dir.mkdirs();
        // getName keeps only the last segment, so a display name such as a/b.bin is stored as
        // picked/b.bin. A later pick with the same name overwrites the earlier copy.
        File file = new File(dir, new File(String.valueOf(name)).getName());
        // openInputStream can return null; in.read then throws NullPointerException, which the
        // RuntimeException catch turns into the toast.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Each pass writes only the count actually read, so a final chunk of 100 bytes writes
            // 100, not 8192. The loop ends when read returns -1.
            while ((read = in.read(buffer)) > -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            Toast.makeText(context, "Invalid File", Toast.LENGTH_SHORT).show();
            // Callers then treat a failed copy the same way as no pick.
            return null;
        }
        return file.getAbsolutePath();
    }

    // Adds the path to the recently viewed set
    public static void recordFile(Context context, String path) {
        SharedPreferences preferences = context.getSharedPreferences(PrivacyPolicy.PREFERENCES, Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be changed in place, so a copy is edited and
        // stored. A path already present is not added twice.
        Set<String> paths = new HashSet<>(preferences.getStringSet("RECENT_Files", new HashSet<>()));
        paths.add(path);
        preferences.edit().putStringSet("RECENT_Files", paths).apply();
    }

    protected void showHex(String path) {
        TextView hexView = new TextView(this);
        TypefaceState state = new TypefaceState(hexView);
        TypefaceApplier applier = new TypefaceApplier(new TypefaceStateHolder(state), Typeface.MONOSPACE);
        // The applier is set as pending on the state before applyDrawState runs, so it is in place
        // when a font result arrives. Its MONOSPACE argument is the typeface applied when
        // retrieval fails, as TypefaceTest shows with DEFAULT_BOLD.
        state.pendingApplier = applier;
        // applyDrawState sets the paint's size, colour, shadow, spacing and typeface from style
        // HexText and reports the typeface to the applier.
        new TextAppearance(this, R.style.HexText).applyDrawState(this, hexView.getPaint(), applier);
        try {
            // readHex runs on the calling thread, which is the main one here. On IOException the
            // view stays empty and a toast shows.
            hexView.setText(FileLoadRunnable.readHex(new File(path)));
        } catch (IOException e) {
            Toast.makeText(this, "Invalid File", Toast.LENGTH_SHORT).show();
        }
        ScrollContainer container = new ScrollContainer(this);
        container.addView(hexView);
        // setContentView replaces whatever was shown before, so each pick swaps in a new hex view.
        setContentView(container);
    }
}

/*
 * Sets up the menu and gives each of the five buttons an EntryClickListener, with the button's
 * index in the buttons array as its kind. If reading external storage is not granted, a dialog
 * offers to allow it or not. handleOtherClick builds the exit dialog: yes gets a
 * RecentItemClickListener that holds the dialog and this activity, and no only dismisses.
 */
package com.bin.file.reader.viewer.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bin.file.reader.viewer.R;

import app.adapters.CancelClickListener;
import app.callbacks.DialogActionListener;
import app.callbacks.EntryClickListener;
import app.callbacks.RecentItemClickListener;

/**
 * The main menu: four cards open the screens, the exit button asks before closing the app.
 */
public class EntryActivity extends AppCompatActivity {
    public static int marker;
    // When a card last opened a screen, in elapsedRealtime milliseconds
    public long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        // The order of this array fixes each button's kind: bin viewer 0, bin to pdf 1, recent 2,
        // converted 3, exit 4. Reordering it changes what each listener receives.
        int[] buttons = {R.id.bin_viewer_card, R.id.bin_to_pdf_card, R.id.recent_card, R.id.converted_card, R.id.exit};
        for (int kind = 0; kind < buttons.length; kind++) {
            findViewById(buttons[kind]).setOnClickListener(new EntryClickListener(this, kind));
        }
        // The check runs on every onCreate, so the dialog comes back on each start until access is
        // granted.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.storage_permission)
                    .setPositiveButton(R.string.allow, new DialogActionListener(this))
                    .setNegativeButton(R.string.no, CancelClickListener.INSTANCE)
                    .show();
        }
    }

    // Shows the exit dialog
    public void handleOtherClick() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.findViewById(R.id.yes).setOnClickListener(new RecentItemClickListener(dialog, this));
        dialog.findViewById(R.id.no).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}

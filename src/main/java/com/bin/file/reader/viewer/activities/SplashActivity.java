package com.bin.file.reader.viewer.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: a user who has not accepted the privacy policy is sent to it, anyone else to the
 * main menu.
 */
public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean accepted = getSharedPreferences(PrivacyPolicy.PREFERENCES, MODE_PRIVATE).getBoolean("score", false);
        startActivity(new Intent(this, accepted ? EntryActivity.class : PrivacyPolicy.class));
        finish();
    }
}

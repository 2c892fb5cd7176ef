package com.bin.file.reader.viewer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bin.file.reader.viewer.R;

import app.callbacks.RecentItemClickListener;

/**
 * Shows the privacy policy; its accept button stores "score" and goes back to the splash screen.
 */
public class PrivacyPolicy extends AppCompatActivity {
    public static final String PREFERENCES = "PREFERENCE_NAME";
    public static int marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.accept).setOnClickListener(
                new RecentItemClickListener(getSharedPreferences(PREFERENCES, MODE_PRIVATE), this));
    }
}

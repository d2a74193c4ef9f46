/*
 * Activity that inflates the drive layout and hands clicks on its sort button to a
 * DriveSortClickListener built with this activity.
 */
package com.github.tvbox.osc.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lorretec.DriveSortClickListener;
import com.lorretec.R;

public class DriveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive);
        findViewById(R.id.sortButton).setOnClickListener(new DriveSortClickListener(this));
    }
}

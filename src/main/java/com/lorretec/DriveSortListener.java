/*
 * Handles a pick in the sort dialog: stores the picked row's position under storage_drive_sort,
 * then closes the dialog.
 */
package com.lorretec;

import android.view.View;
import android.widget.AdapterView;

import com.github.tvbox.osc.ui.activity.DriveActivity;

public class DriveSortListener implements AdapterView.OnItemClickListener {
    public final DriveActivity activity;
    public final ListSelectDialog dialog;

    public DriveSortListener(DriveActivity driveActivity, ListSelectDialog listSelectDialog) {
        this.activity = driveActivity;
        this.dialog = listSelectDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the third row stores 2, which the dialog shows checked when reopened.
        Prefs.putInt("storage_drive_sort", position);
        dialog.dismiss();
    }
}

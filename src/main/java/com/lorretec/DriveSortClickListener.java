package com.lorretec;

import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.DriveActivity;

import java.util.Arrays;
import java.util.List;

public class DriveSortClickListener implements View.OnClickListener {
    public final DriveActivity activity;

    public DriveSortClickListener(DriveActivity driveActivity) {
        this.activity = driveActivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        DriveActivity driveActivity = this.activity;
        List<String> sortOptions = Arrays.asList("按名字升序", "按名字降序", "按修改时间升序", "按修改时间降序");
        int index = Prefs.getInt("storage_drive_sort", 0);

        ListSelectDialog listSelectDialog = new ListSelectDialog(driveActivity);
        ((TextView) listSelectDialog.findViewById(R.id.title)).setText("请选择列表排序方式");
        listSelectDialog.setData(new DriveSortListener(driveActivity, listSelectDialog), null, sortOptions, index);
        listSelectDialog.show();
    }
}

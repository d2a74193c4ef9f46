/*
 * Launches DriveActivity the way the launcher would and drives its sort dialog: open it, check its
 * four options, pick one, then check that the pick is stored, the dialog closes, the sort button
 * stays unclickable until 500 ms after the click, and reopening shows the pick checked.
 */
package com.lorretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.DriveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DriveActivityTest {

    /** Starts the app as its launcher does: App from the manifest, then its launcher activity. */
    public static DriveActivity launch() {
        // Robolectric must have created App from the manifest, so App.getApp is set before the
        // activity starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent intent = App.getApp().getPackageManager().getLaunchIntentForPackage("com.lorretec");
        assertEquals(DriveActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity up to resumed and visible.
        return Robolectric.buildActivity(DriveActivity.class, intent).setup().get();
    }

    private static ListView openSortDialog(View button) {
        button.performClick();
        // The dialog the click just showed is the latest one.
        ListSelectDialog dialog = (ListSelectDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请选择列表排序方式", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return dialog.findViewById(R.id.list);
    }

    @Test
    public void sortDialogStoresThePickedOrder() {
        View button = launch().findViewById(R.id.sortButton);
        long clicked = SystemClock.uptimeMillis();
        ListView list = openSortDialog(button);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("按名字升序", list.getAdapter().getItem(0));
        assertEquals("按修改时间降序", list.getAdapter().getItem(3));
        // With nothing stored yet the first option starts checked.
        assertEquals(0, list.getCheckedItemPosition());

        // Clicking row 2 must store 2 under storage_drive_sort and close the dialog.
        list.performItemClick(null, 2, 2);
        assertEquals(2, Prefs.getInt("storage_drive_sort", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Idling from the click time T to T + 499 leaves the button disabled; one more millisecond
        // reaches 500 and re-enables it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clicked + 499 - SystemClock.uptimeMillis()));
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(button.isClickable());

        // Reopening reads the stored 2 back as the checked row.
        assertEquals(2, openSortDialog(button).getCheckedItemPosition());
    }
}

/*
 * Process-wide singleton reached through INSTANCE; it carries a public useAppContext flag and
 * takes its activity list from utilcode's ActivityUtils.
 */
package com.lorretec;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

public final class ActivityStack {
    public static final ActivityStack INSTANCE = new ActivityStack();
    public boolean useAppContext;

    /** The app's live activities, top first. */
    public List<Activity> getActivityList() {
        return ActivityUtils.getActivityList();
    }
}

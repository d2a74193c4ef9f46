/*
 * Runnable that turns its view's clickable flag back on when run.
 */
package com.lorretec;

import android.view.View;

public final class ReEnableClickRunnable implements Runnable {
    public final View view;

    public ReEnableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}

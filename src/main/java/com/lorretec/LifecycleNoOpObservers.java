package com.lorretec;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleNoOpObservers {
    public static void onCreateNoOp(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
    }

    public static void onStartNoOp(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
    }

    public static void onResumeNoOp(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
    }

    public static void onPauseNoOp(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
    }

    public static void onStopNoOp(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
    }

    public static void onDestroyNoOp(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
    }
}

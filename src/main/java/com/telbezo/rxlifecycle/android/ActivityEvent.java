package com.telbezo.rxlifecycle.android;

/**
 * The lifecycle events of an activity.
 */
public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}

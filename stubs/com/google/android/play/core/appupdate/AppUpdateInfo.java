package com.google.android.play.core.appupdate;

/**
 * Stands in for Play Core's AppUpdateInfo: update availability (1 none, 2 available, 3 in
 * progress), install status, and which update types (0 flexible, 1 immediate) are allowed.
 */
public final class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;
    private final boolean flexibleAllowed;
    private final boolean immediateAllowed;

    public AppUpdateInfo(int updateAvailability, int installStatus, boolean flexibleAllowed, boolean immediateAllowed) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
        this.flexibleAllowed = flexibleAllowed;
        this.immediateAllowed = immediateAllowed;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return type == 0 ? flexibleAllowed : type == 1 && immediateAllowed;
    }
}

package com.google.android.play.core.install;

/** Stands in for Play Core's InstallState: the install status (11 downloaded). */
public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}

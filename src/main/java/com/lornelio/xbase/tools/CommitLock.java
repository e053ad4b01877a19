package com.lornelio.xbase.tools;

/**
 * Guards a submit against double taps: getCommitLock takes the lock and returns true, or returns
 * false while an earlier submit still holds it. The request's result hands it back with
 * setCommitUnLock.
 */
public class CommitLock {
    private boolean locked;

    public synchronized boolean getCommitLock() {
        if (locked) return false;
        locked = true;
        return true;
    }

    public synchronized void setCommitUnLock() {
        locked = false;
    }

    public synchronized boolean isLocked() {
        return locked;
    }
}

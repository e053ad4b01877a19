package com.lornelio.xbase.ui.load;

/**
 * Called when the user taps the failed or empty state of a DefaultLoadView to load again.
 */
public interface ILoadRefresh {
    void onRefresh();
}

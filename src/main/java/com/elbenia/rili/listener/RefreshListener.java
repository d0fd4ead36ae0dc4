/*
 * One method, refresh, taking an int chosen by the caller.
 */
package com.elbenia.rili.listener;

/**
 * Told when the user confirms a dialog's action.
 */
public interface RefreshListener {
    void refresh(int method);
}

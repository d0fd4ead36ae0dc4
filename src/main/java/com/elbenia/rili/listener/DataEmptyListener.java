/*
 * Receives only the empty flag, not the whole load result.
 */
package com.elbenia.rili.listener;

/**
 * Told, after a load, whether the list is empty, so the screen can choose what to show.
 */
public interface DataEmptyListener {
    void onDataGet(boolean isDataEmpty);
}

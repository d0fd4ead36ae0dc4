/*
 * A single-method listener that is called with the loader once a load succeeds, so the caller can
 * read the extra data the loader holds.
 */
package com.elbenia.rili.callback;

import com.elbenia.rili.data.AbstractDataAccessor;

/**
 * Told when a list's load went well, to show what came with the rows (the post of its comments,
 * the group of its posts), which the loader holds.
 */
public interface DataLoadCallback {
    void onDataLoaded(AbstractDataAccessor loader);
}

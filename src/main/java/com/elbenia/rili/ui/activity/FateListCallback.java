/*
 * Same handling as the masters list, but reads the array under "fates".
 */
package com.elbenia.rili.ui.activity;

/**
 * The fate readings from the server, listed as the masters are.
 */
class FateListCallback extends MasterListCallback {

    FateListCallback(MasterAugurActivity activity) {
        super(activity, "fates");
    }
}

/*
 * Adds start, pause and stop callbacks, each given the source, to MediaPlayer's completion
 * callback.
 */
package com.elbenia.rili.listener;

import android.media.MediaPlayer;

/**
 * Told how the playing of an audio source goes.
 */
public interface MediaStateChangedListener extends MediaPlayer.OnCompletionListener {
    void onStart(String source);

    void onPause(String source);

    void onStop(String source);
}

/*
 * State lives in static fields, so all callers share one player, and preparing a different source
 * releases the current one first. Because preparation is asynchronous, play sets
 * sStartWhenPrepared while the player is not ready, and the prepared callback starts it then.
 */
package com.elbenia.rili.utils;

import android.media.MediaPlayer;

import com.elbenia.rili.listener.MediaStateChangedListener;

import java.io.IOException;

/**
 * Plays one audio source at a time: prepare readies it, play starts it (or pauses it while it
 * plays), release stops and frees it. The listener of the last play is told of each change.
 */
public class AudioUtils {
    private static MediaPlayer sPlayer;
    private static String sSource;
    private static boolean sPrepared;
    private static boolean sStartWhenPrepared;
    private static MediaStateChangedListener sListener;

    public static void prepare(String source) {
        // The same source with a live player is kept as it is, so repeated plays toggle it instead
        // of loading it again.
        if (sPlayer != null && source.equals(sSource)) {
            return;
        }
        release();
        sSource = source;
        sPlayer = new MediaPlayer();
        sPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                sPrepared = true;
                if (sStartWhenPrepared) {
                    start();
                }
            }
        });
        sPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (sListener != null) {
                    sListener.onCompletion(mp);
                }
            }
        });
        try {
            sPlayer.setDataSource(source);
            sPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtils.log("AudioUtils cannot play " + source);
            // Releasing leaves sPlayer null, which play checks, so a source that cannot be opened
            // does nothing.
            release();
        }
    }

    public static void play(String source, MediaStateChangedListener listener) {
        prepare(source);
        if (sPlayer == null) {
            return;
        }
        // A second play of a playing source pauses it and tells the listener passed in now; a
        // third play resumes it, since a paused player is prepared but not playing.
        if (sPlayer.isPlaying()) {
            sPlayer.pause();
            listener.onPause(source);
            return;
        }
        // Set before start, which calls onStart on it.
        sListener = listener;
        if (sPrepared) {
            start();
        } else {
            sStartWhenPrepared = true;
        }
    }

    private static void start() {
        sStartWhenPrepared = false;
        sPlayer.start();
        sListener.onStart(sSource);
    }

    public static void release() {
        if (sPlayer != null) {
            // Only a player that is playing reports onStop; a paused or finished one is released
            // without a call.
            if (sPlayer.isPlaying() && sListener != null) {
                sListener.onStop(sSource);
            }
            sPlayer.release();
        }
        sPlayer = null;
        sSource = null;
        sPrepared = false;
        sStartWhenPrepared = false;
        sListener = null;
    }
}

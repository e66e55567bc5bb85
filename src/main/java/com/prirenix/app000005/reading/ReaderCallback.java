/*
 * Callback contract with start, pause, resume and stop hooks, a SpeechMessage position hook and a
 * page-ready hook.
 */
package com.prirenix.app000005.reading;

import com.prirenix.app000005.book.AudioBook;

public interface ReaderCallback {
    void onStart();
    void onPause();
    void onResume();
    void onStop();
    void onPositionChanged(SpeechMessage message);
    void onPageReady(AudioBook book, int pageIndex);
}

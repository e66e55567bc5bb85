/*
 * Runs on a thread the caller starts after setRecording(true), because with the flag false the
 * loop is skipped and the recorder is stopped at once. The loop checks the flag every 100 ms and
 * ends soon after the editor sets it false. recording and recordTime are volatile, so a write from
 * the editor's thread or from this one is seen by the other.
 */
package com.landevan.duihuaedit.novel.audio;

import android.media.MediaRecorder;
import android.os.Message;

import com.landevan.duihuaedit.novel.NovelEditActivity;

/**
 * Records the microphone to a file while isRecording, on its own thread. It tells the editor's
 * uiHandler the volume (what=3, MediaRecorder's max amplitude) and, in the last 10 of the 60
 * seconds, the seconds left (what=5); at 60 seconds it asks the editor to finish (what=4).
 */
public class AudioRecordHandler implements Runnable {
    private static final int MAX_SECONDS = 60;
    private final String path;
    private volatile boolean recording;
    private volatile int recordTime;

    public AudioRecordHandler(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        MediaRecorder recorder = new MediaRecorder();
        long start = System.currentTimeMillis();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            boolean finishing = false;
            while (recording) {
                Thread.sleep(100);
                long elapsed = System.currentTimeMillis() - start;
                // Whole seconds, rounded: half a second counts as one.
                recordTime = (int) ((elapsed + 500) / 1000);
                // Past 60 seconds the loop keeps recording until the editor clears the flag, but
                // finishing makes sure what=4 is sent only once.
                if (elapsed >= MAX_SECONDS * 1000L) {
                    if (!finishing) {
                        post(4, null);
                        finishing = true;
                    }
                } else if (elapsed >= (MAX_SECONDS - 10) * 1000L) {
                    // Seconds left, counted from whole elapsed seconds: at 52.3 s this is 60 - 52
                    // = 8, and it counts down to 1 during the last second.
                    post(5, (int) (MAX_SECONDS - elapsed / 1000));
                } else {
                    post(3, recorder.getMaxAmplitude());
                }
            }
            // An exception here or during setup is only printed; the finally block still sets the
            // length and frees the recorder.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Measured again after the loop so the length includes the last part before the flag
            // was cleared; for example, 2.5 s of recording becomes 3.
            recordTime = (int) ((System.currentTimeMillis() - start + 500) / 1000);
            recorder.release();
        }
    }

    private void post(int what, Object obj) {
        Message message = NovelEditActivity.Companion.getUiHandler().obtainMessage(what, obj);
        message.sendToTarget();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    /** The recorded length in whole seconds. */
    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }
}

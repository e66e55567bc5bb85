/*
 * Reads chapter text aloud through a single shared player. It takes text from the ReadingCursor
 * singleton and hands it to the SpeechSynthesizer. Synthesized PCM goes straight into a streaming
 * AudioTrack, and synthesizer callbacks are posted to a Handler that notifies registered
 * ReaderCallbacks and moves the cursor on. Playback transitions are delegated to a PlayerState,
 * and listening spans are reported as PlaybackRecords. start() must run first, because it obtains
 * the synthesizer and builds the AudioTrack; until then most methods do nothing.
 */
package com.prirenix.app000005.reading;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.prirenix.app000005.Application;
import com.prirenix.app000005.active.ActiveRedPacketManager;
import com.prirenix.app000005.active.model.PlaybackRecord;
import com.prirenix.app000005.common.utils.ForegroundDetector;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.model.AudioCallback;
import com.prirenix.app000005.reader.ReaderParagraph;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpeechPlayer
{
    private SpeechSynthesizer synthesizer;

    /**
     * Created in start(), written from onSynthesizeDataArrived, and stopped and released in
     * endSpeaking().
     */
    AudioTrack audioTrack;
    /**
     * Covers the listening span since the last commit; commitStatistics reports it and immediately
     * opens a new one.
     */
    PlaybackRecord playRecord = new PlaybackRecord();
    /**
     * Wall-clock milliseconds at which a sleep timer expires, or 0 for no timer. It is only
     * checked when a paragraph finishes, so playback stops at a paragraph boundary rather than at
     * the exact moment.
     */
    private long sleepDeadline = 0L;
    private ArrayList<ReaderCallback> listeners = new ArrayList<>();
    /**
     * Starts as OnlinePlayer; speakCurrent switches it to LocalPlayer whenever the synthesizer is
     * ready.
     */
    public PlayerState playerState = OnlinePlayer.getInstance();

    /**
     * Message codes for the handler; the synthesizer listener posts them so that listener calls
     * and cursor moves happen on the handler's looper.
     */
    final private int msgStart = 1;
    final private int msgFinish = 2;
    final private int msgProgress = 3;
    final private int msgTitleStart = 4;
    final private int msgTimeout = 5;

    final private int msgEnd = 6;
    final private int msgStopPlayback = 7;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case msgStart:
                    SpeechMessage position = ReadingCursor.getInstance().currentPosition();

                    for (ReaderCallback listener : listeners)
                    {
                        listener.onSpeechMessage(position);
                    }
                    break;

                case msgFinish:
                    // Example: a deadline set 1000 ms in the past makes this finish stop playback
                    // instead of advancing; listeners still get onParagraphFinished either way.
                    if (sleepDeadline != 0 && sleepDeadline <= System.currentTimeMillis())
                    {
                        stopPlayback();
                    } else
                    {
                        skipForward(1);
                    }
                    for (ReaderCallback listener : listeners)
                    {
                        listener.onParagraphFinished();
                    }
                    break;

                case msgProgress:
                    break;

                case msgTitleStart:
                    // 章节开头内容开始朗读
                    SpeechMessage speechMessage = new SpeechMessage();
                    // A title message carries only the chapter index and the isTitle flag, with no
                    // paragraph position.
                    speechMessage.isTitle = true;
                    speechMessage.chapterIndex = ReadingCursor.getInstance().chapterIndex;
                    for (ReaderCallback listener : listeners)
                    {
                        listener.onSpeechMessage(speechMessage);
                    }
                    break;
                case msgTimeout:
                    break;

                case msgEnd:
                    /**
                     * 播放完成
                     */
                    SpeechMessage complete = new SpeechMessage();
                    // The value 9 marks the message as the end of reading, the same value
                    // speakCurrent treats as already finished.
                    complete.state = 9;
                    complete.chapterIndex = ReadingCursor.getInstance().chapterIndex;
                    for (ReaderCallback listener : listeners)
                    {
                        listener.onSpeechMessage(complete);
                    }
                    ToastUtils.showToast("朗读结束");
                    stopPlayback();
                    break;

                // The end hint finished or the synthesizer failed on its own thread: playback
                // stops here, on this looper.
                case msgStopPlayback:
                    stopPlayback();
                    break;

                default:
                    break;
            }
        }
    };

    private static SpeechPlayer instance;

    private SpeechPlayer()
    {
        // The constructor only prepares audio focus handling; the synthesizer and AudioTrack come
        // later, in start().
        audioManager = (AudioManager) Application.getInstance().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener();
    }

    public SpeechSynthesizer getSynthesizer()
    {
        return synthesizer;
    }

    public static SpeechPlayer getInstance()
    {
        if (instance == null)
        {
            synchronized (SpeechPlayer.class)
            {
                // The second check, taken under the class lock, keeps two threads that both saw
                // null from creating two instances.
                if (instance == null)
                {
                    instance = new SpeechPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * 切换语音模型
     *
     * @param speak 是否立即朗读当前内容
     */
    public void useMaleVoice(boolean speak)
    {
        // The current utterance is stopped before the models are swapped; with speak true the text
        // at the cursor is read again in the new voice. Before start() this does nothing.
        if (synthesizer != null)
        {
            synthesizer.stop();
            TtsEngine.getInstance().loadMaleModels();
            if (speak)
                speakCurrent();
        }
    }

    /**
     * 切换语音模型
     *
     * @param speak 是否立即朗读当前内容
     */
    public void useFemaleVoice(boolean speak)
    {
        if (synthesizer != null)
        {
            synthesizer.stop();
            TtsEngine.getInstance().loadFemaleModels();
            if (speak)
                speakCurrent();
        }
    }

    public void setSpeed(String spd, boolean speak)
    {
        if (synthesizer != null)
        {
            synthesizer.stop();
            // The speed is passed to the engine as a string parameter; like the voice switch, it
            // stops the current utterance first.
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, spd);
            if (speak)
                speakCurrent();
        }
    }

    public PlayerState getPlayerState()
    {
        return playerState;
    }

    public long getSleepDeadline()
    {
        return sleepDeadline;
    }

    public void setSleepDeadline(long sleepDeadline)
    {
        this.sleepDeadline = sleepDeadline;
    }

    public boolean isSynthesizerReady()
    {
        return synthesizer != null;
    }

    public boolean isInnerPlayer()
    {
        // True after any speakCurrent call made once the synthesizer exists, since that call
        // installs LocalPlayer.
        return playerState instanceof LocalPlayer;
    }

    public boolean isOnlinePlayer()
    {
        return playerState instanceof OnlinePlayer;
    }

    public void loadChapter(AudioBook book, int chapterIndex, ArrayList<ReaderParagraph> mListParagraph)
    {
        ReadingCursor.getInstance().loadChapter(book, chapterIndex, mListParagraph);
    }

    public AudioBook getCurrentChapter()
    {
        return ReadingCursor.getInstance().book;
    }

    public void start()
    {
        // The synthesizer and its listener are attached only once; later calls reuse them.
        if (synthesizer == null)
        {
            synthesizer = TtsEngine.getInstance().getSynthesizer();
            synthesizer.setSpeechSynthesizerListener(synthListener);
        }

        // Registered callbacks are dropped here, so listeners must be added after start().
        listeners.clear();

        // The track is built for 16000 Hz, mono, 16-bit PCM with the smallest buffer the platform
        // allows, and it is started at once so the bytes written in each data callback play as
        // they arrive.
        int playBufSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, playBufSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    public void pause()
    {
        if (synthesizer != null) synthesizer.pause();
    }

    public void resume()
    {
        if (synthesizer != null) synthesizer.resume();
    }

    public void skipPrevious()
    {
        ReadingCursor.getInstance().prevPage();
    }

    public void skipNext()
    {
        ReadingCursor.getInstance().nextPage();

    }

    /**
     * Re-speaks the text at the current cursor position; ending playback goes through stopPlayback
     * or endSpeaking instead.
     */
    public void stop()
    {
        speakCurrent();
    }

    public void skipToParagraph(int paragraphIndex)
    {
        // Passes the paragraph index to ReadingCursor.rewindPages, and only once the synthesizer
        // exists.
        if (synthesizer != null) ReadingCursor.getInstance().rewindPages(paragraphIndex);
    }

    public void skipForward(int skip)
    {
        if (synthesizer != null) ReadingCursor.getInstance().advancePages(skip);
    }

    /**
     * 开始统计听书时长
     */
    public void startStatistics()
    {
        if (synthesizer != null)
        {
            // A fresh record is started before playerState.start(), so time spent before this call
            // is not counted.
            playRecord = new PlaybackRecord();
            playRecord.startTime = System.currentTimeMillis();
            playerState.start();
        }
    }

    /**
     * 提交朗读进度
     */
    public void commitStatistics()
    {

        // Chapter and book ids are filled in only when the cursor has them; this runs even without
        // a synthesizer. Each record is then reported, and the next one begins at the same
        // instant, so consecutive spans leave no gap.
        AudioCallback chapter = ReadingCursor.getInstance().chapter;
        if (chapter != null) playRecord.chapterId = chapter.chapterId;
        playRecord.endTime = System.currentTimeMillis();
        if (ReadingCursor.getInstance().book != null && ReadingCursor.getInstance().book.bookId != null)
        {
            playRecord.bookId = ReadingCursor.getInstance().book.bookId;
        }
        ActiveRedPacketManager.report(playRecord);
        playRecord = new PlaybackRecord();
        playRecord.startTime = System.currentTimeMillis();
    }

    /**
     * 停止阅读
     */
    public void stopPlayback()
    {
        // stopPlayback, pausePlayback and finishPlayback all report the span first and only then
        // hand the transition to playerState.
        if (synthesizer != null)
        {
            commitStatistics();
            playerState.stop();
        }
    }

    /**
     * 暂停阅读
     */
    public void pausePlayback()
    {
        if (synthesizer != null)
        {
            commitStatistics();
            playerState.pause();
        }
    }

    /**
     * 播放结束
     */
    public void finishPlayback()
    {
        if (synthesizer != null)
        {
            commitStatistics();
            playerState.finish();
        }
    }

    /**
     * 继续阅读
     */
    void resumeSpeaking()
    {
        // Focus is requested even when the synthesizer is null, and the request result is ignored.
        requestAudioFocus();

        if (synthesizer != null)
        {
            synthesizer.resume();
            for (ReaderCallback listener : listeners)
            {
                listener.onResumed();
            }
        }
    }

    /**
     * 开始阅读
     */
    void startSpeaking()
    {
        requestAudioFocus();

        if (synthesizer != null)
        {
            // Listeners learn the book and chapter index before the first text is sent to the
            // synthesizer.
            for (ReaderCallback listener : listeners)
            {
                listener.onStarted(ReadingCursor.getInstance().book, ReadingCursor.getInstance().chapterIndex);
            }

            speakCurrent();
        }


    }

    /**
     * 结束阅读
     */
    void endSpeaking()
    {
        if (synthesizer != null)
        {
            // Clearing the deadline stops an old sleep timer from carrying into the next session.
            // Listeners get onStopped before they are removed, after which the cursor is reset and
            // focus is given up.
            sleepDeadline = 0L;
            synthesizer.stop();
            for (ReaderCallback listener : listeners)
            {
                listener.onStopped();
            }
            listeners.clear();
            ReadingCursor.getInstance().reset();
            abandonAudioFocus();
        }

        // The track is released only if it was initialized; the field keeps the released object
        // until start() replaces it.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
        {
            audioTrack.stop();
            audioTrack.release();
        }

    }

    /**
     * 暂停阅读
     */

    void pauseSpeaking()
    {
        if (synthesizer != null)
        {
            synthesizer.pause();
            for (ReaderCallback listener : listeners)
            {
                listener.onPaused();
            }
        }
    }


    /**
     * 语音合成状态下，通知当前朗读位置
     */
    void notifyPosition()
    {
        if (synthesizer != null)
        {
            // Only chapters read by synthesis (type 0) report positions; the cursor's chapter must
            // be non-null here because it is not checked.
            if (ReadingCursor.getInstance().chapter.readingType == 0)
            {
                SpeechMessage speechMessage = ReadingCursor.getInstance().currentPosition();
                for (ReaderCallback listener : listeners)
                {
                    listener.onSpeechMessage(speechMessage);
                }
            }
        }

    }

    /**
     * 按章节状态朗读当前paragraph
     */
    void speakCurrent()
    {
        // With no chapter loaded the type stays -1, matches no case, and nothing is spoken.
        int readingType = -1;

        if (synthesizer != null)
        {
            playerState = LocalPlayer.getInstance();

            if (ReadingCursor.getInstance().chapter != null)
                readingType = ReadingCursor.getInstance().chapter.readingType;
            switch (readingType)
            {
                case 0: // 语音合成
                {
                    SpeechMessage position = ReadingCursor.getInstance().currentPosition();
                    // 如果是章节的开始段落，先合成章节开头内容
                    if (position != null && position.paragraphIndex == 0 && position.sentenceIndex == 0)
                    {
                        synthesizer.synthesize(ReadingCursor.getInstance().chapter.title, "-1000");
                    }

                    String text = ReadingCursor.getInstance().currentText();

                    if (text != null)
                    {
                        synthesizer.synthesize(text);
                        // Reports an analytics event tagged FOREGROUND or BACKGROUND, with the
                        // length of the spoken text as its value.
                        Map<String, String> map = new HashMap<>();
                        if (ForegroundDetector.isAppInForeground(Application.getInstance()))
                        {
                            map.put("STATE", "FOREGROUND");
                        } else
                        {
                            map.put("STATE", "BACKGROUND");
                        }
                        MobclickAgent.onEventValue(Application.getInstance().getApplicationContext(), "NOVEL_SPEAK_TIME", map, text.length());
                    } else
                    {
                        // No text at the cursor ends playback through stopPlayback.
                        stopPlayback();
                    }
                    break;
                }

                case 1:
                    // Type 1 speaks nothing and moves the cursor on one chapter.
                    ReadingCursor.getInstance().nextChapter(1);
                    break;
                case 5:
                case 6:
                case 7:
                    // 无法继续朗读，播放提示
                    speakEndHint();
                    break;

                case 9: // 已读完
                {
                    // Type 9 posts the end message, which notifies listeners with state 9, shows a
                    // toast and stops playback.
                    handler.sendEmptyMessage(msgEnd);
                    break;

                }
            }

        }
    }

    /**
     * 添加监听
     *
     * @param listener
     */

    public void addListener(ReaderCallback listener)
    {
        listeners.add(listener);
    }

    /**
     * Callbacks arrive on the synthesizer's own threads; all except the data callback only post
     * handler messages.
     */
    private SpeechSynthesizerListener synthListener = new SpeechSynthesizerListener()
    {
        @Override
        public void onError(String utteranceId, SpeechError speechError)
        {

            logDebug("onError:" + utteranceId + "," + speechError);
            handler.sendEmptyMessage(msgStopPlayback);
        }

        @Override
        public void onSpeechStart(String utteranceId)
        {
            logDebug("onSpeechStart:" + utteranceId);
            // onSynthesizeStart posts the same messages, so listeners may receive a start notice
            // from both callbacks for one utterance.
            if ("-1000".equals(utteranceId))
            {
                handler.sendEmptyMessage(msgTitleStart);
            } else
            {
                handler.sendEmptyMessage(msgStart);
            }
        }

        @Override
        public void onSpeechFinish(String utteranceId)
        {
            logDebug("onSpeechFinish:" + utteranceId);

            // Id "10001" is the end hint from speakEndHint, and its completion stops playback. The
            // title id "-1000" is ignored here, and any other id counts as a finished paragraph,
            // which advances the cursor.
            if ("10001".equals(utteranceId))
            {
                handler.sendEmptyMessage(msgStopPlayback);
            } else if (!"-1000".equals(utteranceId))
            {
                handler.sendEmptyMessage(msgFinish);
            }
        }

        @Override
        public void onSpeechProgressChanged(String utteranceId, int progress)
        {
            logDebug("onSpeechProgressChanged:" + utteranceId + "," + progress);
        }

        @Override
        public void onSynthesizeStart(String utteranceId)
        {
            logDebug("onSynthesizeStart:" + utteranceId);
            if ("-1000".equals(utteranceId))
            {
                handler.sendEmptyMessage(msgTitleStart);
            } else
            {
                handler.sendEmptyMessage(msgStart);
            }
        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress)
        {
            logDebug("onSynthesizeDataArrived:" + utteranceId + "," + progress);
            // Writes run on the callback thread straight into the streaming track; this requires
            // start() to have created audioTrack.
            audioTrack.write(data, 0, data.length);
        }

        @Override
        public void onSynthesizeFinish(String utteranceId)
        {
            logDebug("onSynthesizeFinish:" + utteranceId);

            // Uses the same id rules as onSpeechFinish.
            if ("10001".equals(utteranceId))
            {
                handler.sendEmptyMessage(msgStopPlayback);
            } else if (!"-1000".equals(utteranceId))
            {
                handler.sendEmptyMessage(msgFinish);
            }
        }
    };

    private int requestAudioFocus()
    {
        // Asks for lasting focus on the music stream, the same stream the AudioTrack uses.
        return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonAudioFocus()
    {
        audioManager.abandonAudioFocus(focusListener);
    }


    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * 获取焦点需要处理的状态
     */
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
    {
        @Override
        public void onAudioFocusChange(int focusChange)
        {
            //当其他应用申请焦点之后又释放焦点会触发此回调
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
            {
                Log.e(SpeechPlayer.class.getSimpleName(), "AudioManager.AUDIOFOCUS_GAIN");
                playerState.onFocusGain();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
            {
                Log.e(SpeechPlayer.class.getSimpleName(), "AudioManager.AUDIOFOCUS_LOSS");
                playerState.onFocusLoss();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
            {
                Log.e(SpeechPlayer.class.getSimpleName(), "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
                //短暂性丢失焦点，当其他应用申请的是短暂性的焦点，如通知会触发此回调
                playerState.onFocusLoss();
            }
        }
    }

    private void logDebug(String s)
    {
        Log.d("speech", s);
    }

    public void speakEndHint()
    {
        // Closes the current listening span, then cuts off any queued speech before the hint is
        // synthesized under id "10001", whose completion leads to stopPlayback. There is no null
        // check, so the synthesizer must already exist.
        commitStatistics();
        synthesizer.stop();
        synthesizer.synthesize("未完待续，请继续购买后阅读", "10001");
    }
}

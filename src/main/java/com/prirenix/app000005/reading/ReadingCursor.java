/*
 * Keeps the single shared read-aloud position (chapter, paragraph and sentence block) and moves it
 * forward or back. Each move stops the synthesizer first, then asks SpeechPlayer to speak or
 * refresh. On first use, each chapter's paragraphs are split into sentence blocks whose offsets
 * point into the padded paragraph text. When the position runs past a chapter's last block, the
 * next chapter is taken from memory or fetched from the cache or the server, and the leftover step
 * count carries on there. While a remote fetch is running, a loading flag makes every page move a
 * no-op.
 */
package com.prirenix.app000005.reading;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.prirenix.app000005.book.AudioBook;
import com.prirenix.app000005.book.AudioCallback;
import com.prirenix.app000005.common.callback.ParseErrorCallback;
import com.prirenix.app000005.common.utils.BookShelfUtils;
import com.prirenix.app000005.reader.ReaderParagraph;
import com.prirenix.app000005.reader.event.TurnEvent;

import de.greenrobot.event.EventBus;
import platform.http.error.HttpError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance from getInstance; all position fields are public and are read and written by
 * the movement methods below.
 */
class ReadingCursor {
    private static ReadingCursor instance;
    public AudioCallback chapter;
    public int chapterIndex = 0;
    public int paragraphIndex = 0;
    /**
     * Index of the current block inside chapter.sentences.get(paragraphIndex). It is set to -1
     * just before advancePages so that the first step lands on block 0.
     */
    public int pageIndex = 0;
    public AudioBook book;
    /**
     * Set to true only in the remote fetch's onStart and cleared on success or error; page moves
     * return at once while it is true.
     */
    private boolean loading;

    /**
     * Creates the shared cursor lazily on the first call and returns the same object afterwards.
     */
    public static ReadingCursor getInstance() {
        if (instance == null) {
            synchronized (ReadingCursor.class) {
                if (instance == null) {
                    instance = new ReadingCursor();
                }
            }
        }
        return instance;
    }

    public void reset() {
        chapterIndex = 0;
        paragraphIndex = 0;
        pageIndex = 0;
        chapter = null;
        book = null;
    }

    /**
     * book.chapters is keyed by chapter order number. If that key has no chapter the method
     * returns early, but this.book has already been replaced. Paragraph and page indices change
     * only when paragraphs is non-empty; otherwise they keep their old values.
     */
    public void loadChapter(AudioBook book, final int chapterIndex, final ArrayList<ReaderParagraph> paragraphs) {
        this.book = book;
        this.chapter = book.chapters.get(chapterIndex);
        if (this.chapter == null) return;

        this.chapterIndex = chapterIndex;

        if ((paragraphs != null) && (paragraphs.size() > 0)) {
            prepareChapter(this.chapter);

            paragraphIndex = paragraphs.get(0).paragraphIndex;
            // Maps the first paragraph's character offset to the block that contains it, so
            // playback resumes at that sentence.
            pageIndex = findPageIndex(paragraphIndex, paragraphs.get(0).offset);
        }
    }

    /**
     * Returns the index of the first block with start <= offset < end, for example block 1 for
     * offset 5 when the blocks are [2,4) and [4,9). Returns 0 when no block matches or any lookup
     * throws.
     */
    private int findPageIndex(int para, int offset) {
        try {
            ArrayList<ComicBlock> sentence = chapter.sentences.get(para);

            for (int i = 0; i < sentence.size(); i++) {
                ComicBlock block = sentence.get(i);
                if ((offset < block.end) && (offset >= block.start)) {
                    return i;
                }
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * Steps back one block per iteration and speaks each stop. It never leaves the current
     * chapter: at paragraph 0, block 0 it stays put. Any exception ends the loop early.
     */
    public void rewindPages(int delta) {
        if (loading) return;

        while (delta > 0) {
            try {
                SpeechPlayer.getInstance().getSynthesizer().stop();

                pageIndex--;
                if (pageIndex < 0) {
                    paragraphIndex--;
                    if (paragraphIndex < 0) {
                        paragraphIndex = 0;
                        pageIndex = 0;
                    } else {
                        // Moving into the previous paragraph lands on its last block.
                        pageIndex = chapter.sentences.get(paragraphIndex).size() - 1;
                    }
                }

                SpeechPlayer.getInstance().speakCurrent();

                delta--;
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * Same single backward step as rewindPages, but it only refreshes status instead of speaking,
     * and it swallows any exception.
     */
    public void prevPage() {
        if (loading) return;

        try {
            SpeechPlayer.getInstance().getSynthesizer().stop();

            pageIndex--;
            if (pageIndex < 0) {
                paragraphIndex--;
                if (paragraphIndex < 0) {
                    paragraphIndex = 0;
                    pageIndex = 0;
                } else {
                    pageIndex = chapter.sentences.get(paragraphIndex).size() - 1;
                }
            }

            SpeechPlayer.getInstance().refreshStatus();
        } catch (Exception e) {
        }
    }

    /**
     * Moves forward up to delta blocks, speaking each one. For a chapter whose chapterType is not
     * 0, it stops after the first spoken block regardless of delta. Running past the last
     * paragraph hands the rest of the work to nextChapter.
     */
    public void advancePages(int delta) {
        if (loading) return;

        while (delta > 0) {
            try {
                SpeechPlayer.getInstance().getSynthesizer().stop();

                pageIndex++;
                if (pageIndex >= chapter.sentences.get(paragraphIndex).size()) {
                    paragraphIndex++;
                    pageIndex = 0;

                    if (paragraphIndex >= chapter.sentences.size()) {
                        // delta is passed on undecremented because nextChapter sets pageIndex to
                        // -1. Example: with delta 1 at the last block, the new chapter's
                        // advancePages(1) moves -1 to 0 and speaks block 0.
                        nextChapter(delta);

                        // This runs as soon as nextChapter returns, which can be before an
                        // asynchronous chapter fetch has finished.
                        SpeechPlayer.getInstance().commitStatistics();

                        return;
                    } else {
                        SpeechPlayer.getInstance().speakCurrent();

                        if (chapter != null) {
                            if (chapter.chapterType != 0) {
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    SpeechPlayer.getInstance().speakCurrent();

                    if (chapter != null) {
                        if (chapter.chapterType != 0) {
                            return;
                        }
                    } else {
                        return;
                    }
                }

                delta--;
            } catch (Exception e) {
                break;
            }
        }
    }

    /**
     * Single forward step that only refreshes status. At the very end of the chapter it clamps to
     * the last block of the last paragraph and does not change chapter.
     */
    public void nextPage() {
        if (loading) return;

        try {
            SpeechPlayer.getInstance().getSynthesizer().stop();

            pageIndex++;

            if (pageIndex >= chapter.sentences.get(paragraphIndex).size()) {
                paragraphIndex++;
                pageIndex = 0;
                if (paragraphIndex < chapter.sentences.size()) {
                    // 刷新状态
                    SpeechPlayer.getInstance().refreshStatus();
                } else {
                    // 最后一页
                    paragraphIndex = chapter.sentences.size() - 1;
                    pageIndex = chapter.sentences.get(paragraphIndex).size() - 1;
                }
            } else {
                // 刷新状态
                SpeechPlayer.getInstance().refreshStatus();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The turn event is posted before any state changes, carrying the raw next index, which may be
     * negative. A non-negative index moves to that chapter, loading it if it is not in memory. A
     * negative index jumps to the last of book.endChapters and speaks.
     */
    public void nextChapter(final int pages) {
        try {
            int nextChapterIndex = book.chapters.get(chapterIndex).nextChapterIndex;

            EventBus.getDefault().post(new TurnEvent(TurnEvent.TurnType.TURN_TYPE_NEXT, nextChapterIndex));

            if (nextChapterIndex >= 0) {
                chapterIndex = nextChapterIndex;
                paragraphIndex = 0;
                // -1 so the first increment in advancePages lands on block 0 of paragraph 0.
                pageIndex = -1;


                if (book.chapters.get(chapterIndex) != null) {
                    chapter = book.chapters.get(chapterIndex);

                    prepareChapter(chapter);

                    // The chapter type is recomputed on every turn, so advancePages sees the
                    // payment state of the chapter it is entering.
                    chapter.chapterType = resolveChapterType(chapter);

                    advancePages(pages);
                } else {
                    // 内存中没有下一章, 需要加载
                    fetchChapter(chapterIndex, new ParseErrorCallback<AudioCallback>() {
                        @Override
                        public void onSuccess(@NonNull AudioCallback data) {
                            chapter = book.chapters.get(chapterIndex);
                            chapter.chapterType = resolveChapterType(data);

                            advancePages(pages);
                        }
                    });
                }
            } else {
                // 定位到最后一页
                chapterIndex = 2147418114;
                paragraphIndex = 0;
                pageIndex = -1;

                chapter = book.endChapters.get(book.endChapters.size() - 1);

                SpeechPlayer.getInstance().speakCurrent();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Example: payType 1 with freeFlag 0 gives 5; payType 1 with any other freeFlag gives 6; any
     * other payType gives 7 when vipFlag is 1 and 0 otherwise. Only 0 lets advancePages take more
     * than one step.
     */
    private int resolveChapterType(AudioCallback data) {
        int chapterType;

        if (data.payType == 1) {
            // 收费类型的章节
            if (data.freeFlag == 0) {
                chapterType = 5;
            } else {
                chapterType = 6;
            }
        } else {
            if (data.vipFlag == 1) {
                chapterType = 7;
            } else {
                chapterType = 0;
            }

        }

        return chapterType;
    }

    /**
     * Delivers the chapter with order number orderNum to callback after splitting it and storing
     * it in book.chapters under that key. It reads from the local cache first and otherwise
     * queries the server with preload "0".
     */
    private void fetchChapter(final int orderNum, final ParseErrorCallback<AudioCallback> callback) {
        // 缓存读不出时, 与未缓存一样从服务器加载
        AudioCallback data = BookShelfUtils.isCached(book.novelId, Integer.toString(orderNum))
                ? BookShelfUtils.readCached(book.novelId, Integer.toString(orderNum)) : null;

        if (data != null) {
            loading = false;

            if (book != null && data != null) {
                prepareChapter(data);

                book.chapters.put(orderNum, data);

                callback.onSuccess(data);
            }
        } else {
            Map<String, String> query = new HashMap<>();
            query.put("novel_id", book.novelId);
            query.put("preload", "0");
            query.put("order_num", Integer.toString(orderNum));

            // loading becomes true only when this request starts, so page moves are ignored until
            // it succeeds or fails.
            BookShelfUtils.fetchRemote(query, new ParseErrorCallback<AudioCallback>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loading = true;
                }

                @Override
                public void onSuccess(@NonNull AudioCallback data) {
                    loading = false;

                    // If the book was cleared by reset while the request was pending, the result
                    // is dropped and callback is never called, although loading is still cleared.
                    if (book != null) {
                        // Only chapters the server marks cacheable are written to the cache,
                        // stored as JSON under the novel id and order number.
                        if (data.cacheable == 1) {
                            BookShelfUtils.saveCache(book.novelId, Integer.toString(orderNum), JSON.toJSONString(data));
                        }

                        prepareChapter(data);

                        book.chapters.put(orderNum, data);

                        callback.onSuccess(data);
                    }
                }

                @Override
                protected void onError(HttpError error) {
                    // On failure, playback is ended through onPlayFinished instead of moving the
                    // position.
                    loading = false;

                    // 播放停止
                    SpeechPlayer.getInstance().onPlayFinished();
                }
            });
        }
    }

    // 将每段拆分为句子
    private void prepareChapter(AudioCallback data) {
        // Runs only when the chapter has no blocks yet, so calling it again for a chapter that is
        // already split adds no duplicate blocks.
        if (data.sentences.size() == 0) {
            for (int i = 0; i < data.paragraphs.size(); i++) {
                String line = data.paragraphs.get(i);

                // The padded line is written back into paragraphs because block offsets count the
                // two leading full-width spaces; currentText cuts substrings from this same stored
                // text. The padding also means a line is never empty, so every paragraph gets at
                // least one block.
                if (!line.startsWith("　　")) {
                    line = "　　" + line;
                    data.paragraphs.set(i, line);
                }

                data.sentences.add(splitSentences(line));
            }
        }
    }

    private ArrayList<ComicBlock> splitSentences(final String text) {
        List<String> spaces = Arrays.asList(" ", "　", "\r", "\n");
        List<String> stoppers = Arrays.asList("。", "？", "！", "；", "”", "…", "?", "!", ";", "\"");
        List<String> stoppers2 = Arrays.asList("“", "\r", "\n");

        ArrayList<ComicBlock> sentences = new ArrayList<>();
        ComicBlock block = new ComicBlock();
        String s;
        String s2;

        boolean capturing = false;

        for (int i = 0; i < text.length(); i++) {
            s = text.substring(i, i + 1);

            // Leading whitespace is skipped; a block starts at the first non-space character after
            // the previous block closed.
            if (!capturing && !spaces.contains(s)) {
                // 开始捕获
                capturing = true;
                block.start = i;
            }

            // On the last character a block is closed if one is open. For an all-whitespace
            // paragraph a block is still added, so later size()-1 lookups never go negative.
            if (i == text.length() - 1) {
                // 末尾的空白不成句, 除非整段都是空白
                if (capturing || sentences.isEmpty()) {
                    block.end = i + 1;
                    sentences.add(block);
                }

                return sentences;
            }

            s2 = text.substring(i + 1, i + 2);

            // An opening quote or line break in the next character ends the block before it, so
            // the quote starts the next sentence.
            if (capturing && stoppers2.contains(s2)) {
                block.end = i + 1;
                sentences.add(block);

                block = new ComicBlock();
                capturing = false;
            } else if (capturing && stoppers.contains(s) && !stoppers.contains(s2)) {
                block.end = i + 1;
                sentences.add(block);

                block = new ComicBlock();
                capturing = false;
            }
        }

        return sentences;
    }

    /**
     * Builds a snapshot of the current position including its block. Returns null when the chapter
     * is missing or the indices don't point at an existing block, for example while pageIndex is
     * -1.
     */
    public SpeechMessage currentPosition() {
        try {
            SpeechMessage message = new SpeechMessage();
            message.chapterType = this.chapter.chapterType;
            message.chapterIndex = this.chapterIndex;
            message.paragraphIndex = this.paragraphIndex;
            message.pageIndex = this.pageIndex;
            message.block = this.chapter.sentences.get(this.paragraphIndex).get(this.pageIndex);

            return message;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Cuts the current block's text from the padded paragraph, or returns null if any lookup or
     * the substring fails.
     */
    public String currentText() {
        try {
            ComicBlock block = this.chapter.sentences.get(this.paragraphIndex).get(this.pageIndex);

            return this.chapter.paragraphs.get(paragraphIndex).substring(block.start, block.end);
        } catch (Exception e) {
        }

        return null;
    }
}

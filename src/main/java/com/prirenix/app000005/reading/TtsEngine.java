/*
 * Owns one lazily configured speech synthesizer and the files it needs: native engine libraries
 * under the app's files directory and voice model files under external storage. updateVoiceFiles
 * downloads and unzips either set when files are missing or the configured voice version differs
 * from the stored one. The stored version is saved only after a successful unzip. loadNativeLibs
 * loads the four libraries once per process, and the male/female loaders swap speech models on a
 * synthesizer that getSynthesizer has already created. Two flags track running downloads, so a new
 * update check is skipped until both finish.
 */
package com.prirenix.app000005.reading;

import android.os.Environment;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.prirenix.app000005.Application;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.utils.ToastUtils;
import com.prirenix.app000005.common.utils.NetworkUtils;
import com.prirenix.app000005.common.utils.PrefsUtils;
import com.prirenix.app000005.common.utils.download.DownloadListener;
import com.prirenix.app000005.common.utils.download.DownloadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TtsEngine {
    private static final String DIR_NAME = "baiduTTS";

    private static TtsEngine instance;

    private SpeechSynthesizer synthesizer;

    /**
     * Static, so once loading succeeds, later calls in the same process skip System.load entirely.
     */
    private static boolean libsLoaded = false;

    private static final String LIB_GNUSTL = "libgnustl_shared.so";
    private static final String LIB_SPEECH_DECODER = "libBDSpeechDecoder_V1.so";
    private static final String LIB_ETTS = "libbd_etts.so";
    private static final String LIB_BDTTS = "libbdtts.so";

    private static final String FEMALE_CH_MODEL = "bd_etts_ch_speech_female.dat";
    private static final String MALE_CH_MODEL = "bd_etts_ch_speech_male.dat";
    private static final String CH_TEXT_MODEL = "bd_etts_ch_text.dat";

    private static final String FEMALE_EN_MODEL = "bd_etts_speech_female_en.dat";
    private static final String MALE_EN_MODEL = "bd_etts_speech_male_en.dat";
    private static final String EN_TEXT_MODEL = "bd_etts_text_en.dat";

    // TTS DAT文件存储路径
    private String dataDir = Environment.getExternalStorageDirectory().toString() + "/" + DIR_NAME;
    // 语音引擎(.so)文件存储路径
    String libDir = Application.getInstance().getFilesDir() + "/lib";

    /**
     * Each flag is set when its download reports onStart and cleared on failure or after the
     * success handler finishes, whether or not the unzip worked.
     */
    boolean downloadingData = false;
    boolean downloadingLib = false;

    /**
     * Creates the engine wrapper lazily on the first call and returns the same object afterwards.
     */
    public static TtsEngine getInstance() {
        if (instance == null) {
            synchronized (TtsEngine.class) {
                if (instance == null) {
                    instance = new TtsEngine();
                }
            }
        }

        return instance;
    }

    /**
     * Configuration and initTts run only on the first call; later calls return the same
     * synthesizer untouched.
     */
    public SpeechSynthesizer getSynthesizer() {
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.getInstance();
            synthesizer.setContext(Application.getInstance());

            // 设置音量
            synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");

            // 设置合成语料库
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, dataDir + "/" + CH_TEXT_MODEL);
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, dataDir + "/" + MALE_CH_MODEL);
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, dataDir + "/" + FEMALE_CH_MODEL);

            // API_KEY和SECRET_KEY
            synthesizer.setAppId("YOUR_APP_ID");
            synthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");

            synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);

            // 初始化引擎
            synthesizer.initTts(TtsMode.MIX);
        }

        // The model paths point into the external-storage directory that downloadData fills.
        return synthesizer;
    }

    // 加载男声模型库
    public void loadMaleModels() {
        // Does nothing until getSynthesizer has created the synthesizer; otherwise it sets speaker
        // "1" and loads the male Chinese and English models with the shared text models.
        if (synthesizer != null) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "1");

            synthesizer.loadModel(dataDir + "/" + MALE_CH_MODEL, dataDir + "/" + CH_TEXT_MODEL);
            synthesizer.loadEnglishModel(dataDir + "/" + EN_TEXT_MODEL, dataDir + "/" + MALE_EN_MODEL);
        }
    }

    // 加载女声模型库
    public void loadFemaleModels() {
        // Same as the male loader, but with speaker "0" and the female model files.
        if (synthesizer != null) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");

            synthesizer.loadModel(dataDir + "/" + FEMALE_CH_MODEL, dataDir + "/" + CH_TEXT_MODEL);
            synthesizer.loadEnglishModel(dataDir + "/" + EN_TEXT_MODEL, dataDir + "/" + FEMALE_EN_MODEL);
        }
    }

    /**
     * Returns at once while either download is running. Example: with nothing stored, the stored
     * version reads as "1.0.0"; a configured voiceVersion of "1.0.1" triggers both downloads even
     * if the files exist. An empty configured version means only missing files trigger a download.
     */
    public void updateVoiceFiles(boolean force) {
        if (isDownloading()) return;

        // Unless force is set, the check runs only on a Wi-Fi connection.
        if (NetworkUtils.getNetworkType().equals("WIFI") || force) {
            boolean needUpdate = false;

            // 检查更新语音引擎
            if (!hasLibFiles()
                    || (!TextUtils.isEmpty(AppConfigManager.getInstance().getSettings().voiceVersion)
                    && !PrefsUtils.getString("voice_so_sv", "1.0.0").equals(AppConfigManager.getInstance().getSettings().voiceVersion))
                    ) {
                 // 下载语音引擎
                downloadLib();
                needUpdate = true;
            }

            if (!hasDataFiles()
                    || (!TextUtils.isEmpty(AppConfigManager.getInstance().getSettings().voiceVersion)
                    && !PrefsUtils.getString("voice_data_sv", "1.0.0").equals(AppConfigManager.getInstance().getSettings().voiceVersion))
                    ) {
                downloadData();
                needUpdate = true;
            }

            // The toast appears only for a forced check that decided to download something.
            if (needUpdate && force) {
                ToastUtils.showToast("正在为您下载语音包...");
            }
        }
    }

    /**
     * True only if all four engine libraries exist in libDir.
     */
    public boolean hasLibFiles() {
        File lib1 = new File(libDir, LIB_GNUSTL);
        File lib2 = new File(libDir,LIB_SPEECH_DECODER);
        File lib3 = new File(libDir,LIB_ETTS);
        File lib4 = new File(libDir,LIB_BDTTS);

        return (lib1.exists() && lib2.exists() && lib3.exists() && lib4.exists());
    }

    /**
     * True only if all six Chinese and English model files exist in the external-storage voice
     * directory.
     */
    public boolean hasDataFiles() {
        File cckFemale = new File(Environment.getExternalStorageDirectory() + "/" + DIR_NAME, FEMALE_CH_MODEL);
        File cckMale = new File(Environment.getExternalStorageDirectory() + "/" + DIR_NAME, MALE_CH_MODEL);
        File cckText = new File(Environment.getExternalStorageDirectory() + "/" + DIR_NAME, CH_TEXT_MODEL);

        File ecFemale = new File(Environment.getExternalStorageDirectory() + "/" + DIR_NAME, FEMALE_EN_MODEL);
        File ecMale = new File(Environment.getExternalStorageDirectory() + "/" + DIR_NAME, MALE_EN_MODEL);
        File ecText = new File(Environment.getExternalStorageDirectory() + "/" + DIR_NAME, EN_TEXT_MODEL);

        return (cckFemale.exists() && cckMale.exists() && cckText.exists() && ecFemale.exists() && ecMale.exists() && ecText.exists());
    }

    /**
     * Does nothing when no data URL is configured. Otherwise it downloads the archive into the
     * voice directory and extracts it there.
     */
    private void downloadData() {
        String url = AppConfigManager.getInstance().getSettings().dataUrl;

        if (url.isEmpty()) return;

        String dir = Environment.getExternalStorageDirectory() + "/" + DIR_NAME;
        // Path of the downloaded archive inside the target directory, named from the URL, so it
        // can be unzipped and then deleted.
        final File target = new File(dir, DownloadUtils.getFileName(url));

        DownloadUtils.download(url, dir, new DownloadListener() {
            @Override
            public void onStart(long length) {
                downloadingData = true;
            }

            @Override
            public void onFail() {
                downloadingData = false;
            }

            @Override
            public void onProgress(long finishedLength, long totalLength, float completePercent, float speed) {
            }

            @Override
            public void onSuccess() {
                try {
                    // 解压下载的压缩包, 解压成功才保存版本号
                    unzip(target, dir);
                    target.delete();

                    // 保存版本号
                    PrefsUtils.putString("voice_data_sv", AppConfigManager.getInstance().getSettings().voiceVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                downloadingData = false;
            }
        });
    }

    /**
     * Same flow as downloadData, but it uses the configured lib URL, the libDir directory and the
     * stored "voice_so_sv" version.
     */
    private void downloadLib() {
        String url = AppConfigManager.getInstance().getSettings().libUrl;

        if (url.isEmpty()) return;

        final File target = new File(libDir, DownloadUtils.getFileName(url));

        DownloadUtils.download(url, libDir, new DownloadListener() {
            @Override
            public void onStart(long length) {
                downloadingLib = true;
            }

            @Override
            public void onFail() {
                downloadingLib = false;
            }

            @Override
            public void onProgress(long finishedLength, long totalLength, float completePercent, float speed) {
            }

            @Override
            public void onSuccess() {
                try {
                    // 解压下载的压缩包, 解压成功才保存版本号
                    unzip(target, libDir);
                    target.delete();

                    // 保存版本号
                    PrefsUtils.putString("voice_so_sv", AppConfigManager.getInstance().getSettings().voiceVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                downloadingLib = false;
            }
        });
    }

    // 把 zip 解压到 dir, 条目的路径不能出 dir
    private static void unzip(File zip, String dir) throws IOException {
        // The trailing separator makes the prefix check exact, so an entry resolving into a
        // sibling such as baiduTTS2 does not pass as inside baiduTTS.
        String root = new File(dir).getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File file = new File(dir, entry.getName());
                // An entry outside dir aborts the whole extraction, but files from earlier entries
                // have already been written.
                if (!file.getCanonicalPath().startsWith(root)) throw new IOException("zip entry outside " + dir + ": " + entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent directories are created for file entries because an archive may list
                // files without their directory entries.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Copies the current entry until the stream reports no more bytes for it;
                    // getNextEntry then moves on to the next entry.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) out.write(buffer, 0, n);
                }
            }
        }
    }

    /**
     * True while either the data download or the library download is in progress.
     */
    public boolean isDownloading() {
        return (downloadingData || downloadingLib);
    }

    // 加载本地JNI库
    public boolean loadNativeLibs() {
        // Returns false without loading anything if any of the four files is missing.
        if (!libsLoaded) {
            File lib1 = new File(libDir, LIB_GNUSTL);
            File lib2 = new File(libDir, LIB_SPEECH_DECODER);
            File lib3 = new File(libDir, LIB_ETTS);
            File lib4 = new File(libDir, LIB_BDTTS);

            if (!hasLibFiles()) {
                return false;
            }

            try {
                // The libraries are loaded in this fixed order; a failure partway leaves
                // libsLoaded false, so the next call tries all four again.
                System.load(lib1.getAbsolutePath());
                System.load(lib2.getAbsolutePath());
                System.load(lib3.getAbsolutePath());
                System.load(lib4.getAbsolutePath());

                libsLoaded = true;
            } catch (Exception | UnsatisfiedLinkError e) {
                return false;
            }
        }

        return true;
    }
}

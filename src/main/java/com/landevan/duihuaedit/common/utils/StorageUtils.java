/*
 * Builds file paths for images and audio under external storage, saves bitmaps as JPEG files, and
 * reports external storage state and free space. getImagePath, getImageDir and createAudioFilePath
 * create folders as needed; getMediaDir only composes a path. getImagePath and getImageDir always
 * use the external storage root. getMediaDir switches to the data directory when external storage
 * is not mounted.
 */
package com.landevan.duihuaedit.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageUtils {

    /**
     * Not final, unlike the other names; saveBitmap reads it on each call.
     */
    public static String appDirName = "appdir";
    public static final String rootDirName = "lanjing";
    public static final String audioDirName = "audio";
    public static final String imagesDirName = "images";
    /**
     * getMediaDir checks only for TYPE_IMAGE, so any other value, not just TYPE_AUDIO, selects the
     * audio folder.
     */
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_IMAGE = 2;

    static public String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    static public File saveBitmap(Context context, Bitmap bitmap) {

        File file = new File(Environment.getExternalStorageDirectory(), appDirName);
        // mkdir makes only this last level and its result is unchecked. If the folder is still
        // missing, opening the stream throws FileNotFoundException, which is only printed, and the
        // file object is still returned.
        if (!file.exists())
            file.mkdir();

        String name = System.currentTimeMillis() + ".jpg";
        File image = new File(file, name);

        try {
            FileOutputStream fos = new FileOutputStream(image);
            // Quality 100 is the top of the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the file so galleries list it; this runs even when the
        // write failed.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(image));
        context.sendBroadcast(intent);


        return image;
    }

    static public boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    static public long getAvailableSpaceMb() {

        long availableMb;
        // 取得sdcard文件路径
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // 获取block的SIZE
        long blockSize = statFs.getBlockSize();
        // 可使用的Block的数量
        long availableBlocks = statFs.getAvailableBlocks();
        // 大小(Mb)
        availableMb = availableBlocks * blockSize / 1024 / 1024;

        return availableMb;
    }

    @SuppressWarnings("unused")
    private static long getTotalSpaceMb() {

        long totalMb;
        // 取得sdcard文件路径
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // 获取block的SIZE
        long blockSize = statFs.getBlockSize();
        // 获取BLOCK数量
        long totalBlocks = statFs.getBlockCount();
        // 大小(Mb)
        totalMb = totalBlocks * blockSize / 1024 / 1024;

        return totalMb;
    }

    /**
     * 获取图片文件路径,文件名为空时返回null
     */
    public static String getImagePath(String fileName) {

        // Null or "" returns null before any folder is touched.
        if (TextUtils.isEmpty(fileName)) return null;

        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();//存储的根路径
        String lanjingDir = rootPath + File.separator + "lanjing";
        File imageFile = new File(lanjingDir, "images");
        if (!imageFile.exists()) {
            // mkdirs creates both the root folder and the images folder beneath it when they are
            // missing.
            imageFile.mkdirs();
        }
        //图片路径
        String path = imageFile.getAbsolutePath();
        // For example, "a.jpg" gives the external root, then the same folder names as rootDirName
        // and imagesDirName, then "a.jpg".
        return path + File.separator + fileName;
    }

    /*
     * 获取图片存储文件夹
     **/
    public static File getImageDir() {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();//存储的根路径
        String lanjingDir = rootPath + File.separator + "lanjing";
        File imageFile = new File(lanjingDir, "images");
        if (!imageFile.exists()) imageFile.mkdirs();
        return imageFile;
    }

    /**
     * 创建一个录音文件路径
     */
    public static String createAudioFilePath(String uid) {
        String audioDir = getMediaDir(StorageUtils.TYPE_AUDIO);
        // getMediaDir ends with a separator, so plain concatenation works: uid "7" gives the audio
        // folder followed by "7_", the current millis and ".spx".
        String audioFilePath = audioDir + uid + "_" + System.currentTimeMillis() + ".spx";
        File file = new File(audioFilePath);
        File parentFile = file.getParentFile();
        // The parent is the audio folder itself, which getMediaDir does not create.
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        return audioFilePath;
    }

    /**
     * 获取多媒体文件保存路径
     *
     * @param type TYPE_AUDIO || TYPE_IMAGE
     */
    public static String getMediaDir(int type) {
        String result = null;
        String dir;
        dir = (type == TYPE_IMAGE) ? imagesDirName : audioDirName;

        if (isExternalStorageMounted()) {
            result = Environment.getExternalStorageDirectory().toString() + File.separator
                    + rootDirName + File.separator + dir + File.separator;
        } else {
            // Same layout under the data directory when external storage is not mounted.
            result = Environment.getDataDirectory().toString() + File.separator
                    + rootDirName + File.separator + dir + File.separator;
        }
        return result;
    }

}

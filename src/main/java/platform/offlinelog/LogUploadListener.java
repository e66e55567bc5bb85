/*
 * Callback that receives a finished log file so the host app can upload it.
 */
package platform.offlinelog;

import androidx.annotation.NonNull;

import java.io.File;

public interface LogUploadListener {

    /**
     * @param file 写入完毕、待上传的log文件
     */
    void onUploadLogFile(@NonNull File file);
}

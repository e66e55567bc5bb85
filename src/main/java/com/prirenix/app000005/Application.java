/*
 * Sets the static instance first, then installs the error checker and the image loader. One
 * CommonParams is wired as the parameter source of both HttpClient and OfflineLog. Each log file
 * that OfflineLog hands back is uploaded to the server's log path.
 */
package com.prirenix.app000005;

import androidx.annotation.NonNull;

import com.prirenix.app000005.common.ServerConfig;
import com.prirenix.app000005.common.api.ErrorCodeChecker;
import com.prirenix.app000005.common.utils.ImageLoader;

import java.io.File;

import platform.http.HttpClient;
import platform.offlinelog.LogUploadListener;
import platform.offlinelog.OfflineLog;

/**
 * The app's Application: the context that the static helpers reach through getInstance(). It
 * sets up the HTTP client and the offline log before any screen starts.
 */
public class Application extends android.app.Application {
    public static final String LOG_UPLOAD_PATH = "/log/upload";
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so code reached from the calls below can already use
        // getInstance.
        instance = this;
        // One instance feeds both HttpClient and OfflineLog, so requests and log uploads carry the
        // same cuid, version and account fields.
        CommonParams commonParams = new CommonParams();
        HttpClient.setParamsProvider(commonParams);
        HttpClient.setErrorChecker(new ErrorCodeChecker());
        ImageLoader.init(this);
        OfflineLog.init(this);
        OfflineLog.setHttpProvider(commonParams);
        OfflineLog.setUploadListener(new LogUploadListener() {
            @Override
            public void onUploadLogFile(@NonNull File file) {
                // The target is protocolPrefix, serverHost and LOG_UPLOAD_PATH joined in that
                // order.
                OfflineLog.uploadLogFile(ServerConfig.protocolPrefix + ServerConfig.serverHost + LOG_UPLOAD_PATH, file);
            }
        });
    }
}

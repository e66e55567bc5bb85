// Stand-in for the Pangle ad SDK's TTAppDownloadListener: the progress of an app that an ad
// downloads. Pangle is an ad service and is not rebuilt here.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long total, long current, String fileName, String appName);

    void onDownloadPaused(long total, long current, String fileName, String appName);

    void onDownloadFailed(long total, long current, String fileName, String appName);

    void onInstalled(String fileName, String appName);

    void onDownloadFinished(long total, String fileName, String appName);
}

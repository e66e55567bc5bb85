// Stand-in for the Pangle ad SDK's TTAppDownloadListener (obfuscated u): the progress of an app
// that an ad downloads. Pangle is an ad service and is not rebuilt here.
package com.bytedance.sdk.openadsdk;

public interface u {
    /** onIdle */
    void a();

    /** onDownloadActive */
    void a(long total, long current, String fileName, String appName);

    /** onDownloadPaused */
    void b(long total, long current, String fileName, String appName);

    /** onDownloadFailed */
    void c(long total, long current, String fileName, String appName);

    /** onInstalled */
    void a(String fileName, String appName);

    /** onDownloadFinished */
    void a(long total, String fileName, String appName);
}

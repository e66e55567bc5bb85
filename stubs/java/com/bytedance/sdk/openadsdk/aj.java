// Stand-in for the Pangle ad SDK's TTSplashAd (obfuscated aj). Pangle is an ad service and is
// not rebuilt here.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface aj {
    /** getSplashView */
    View a();

    /** setSplashInteractionListener */
    void a(a_2 listener);

    /** SplashInteractionListener */
    interface a_2 {
        /** onAdClicked */
        void a(View view, int type);

        /** onAdShow */
        void b(View view, int type);

        /** onAdSkip */
        void a();

        /** onAdTimeOver */
        void b();
    }
}

/*
 * Shows the privacy notice until the privacy_show preference is true. It then ends the queue.
 */
package com.prirenix.app000005.common.guide.rules;

import com.prirenix.app000005.active.PrivacyNoticeActivity;
import com.prirenix.app000005.common.guide.GuideItem;
import com.landevan.duihuaedit.common.utils.Prefs;

public class PrivacyNoticeGuide extends GuideItem {
    /**
     * Holds only the value read by the last shouldShow call.
     */
    private boolean privacyShown;
    public PrivacyNoticeGuide() {
        super(PrivacyNoticeActivity.class);
    }

    @Override
    public GuideAction getAction() {
        // BREAK makes the queue stop once the notice returns.
        return GuideAction.BREAK;
    }

    @Override
    public boolean shouldShow() {
        privacyShown = Prefs.getBoolean("privacy_show", false);
        return !privacyShown;
    }
}

/*
 * Always shows the authorization request screen, then continues the queue with NEXT.
 */
package com.prirenix.app000005.common.guide.rules;

import com.prirenix.app000005.active.RequestAuthorizationActivity;
import com.prirenix.app000005.common.guide.GuideItem;

public class RequestAuthorizationGuide extends GuideItem {

    public RequestAuthorizationGuide() {
        super(RequestAuthorizationActivity.class);
    }

    @Override
    public GuideAction getAction() {
        return GuideAction.NEXT;
    }

    @Override
    public boolean shouldShow() {
        return true;
    }


}

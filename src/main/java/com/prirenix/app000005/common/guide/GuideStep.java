/*
 * Steps are Serializable, so every field a subclass adds must be serializable as well.
 */
package com.prirenix.app000005.common.guide;

import java.io.Serializable;

/**
 * One step of the guide queue (PageQueueMainActivity); its action says what the queue does once
 * the step's page returns.
 */
public abstract class GuideStep implements Serializable {

    /**
     * The queue goes on at NEXT and stops at BREAK. The code is the request code the step's page
     * is started for.
     */
    public enum GuideAction {
        /**
         * The codes 1 and 2 differ, so the request code a page returns with tells which action its
         * step asked for.
         */
        NEXT(1), BREAK(2);

        public final int code;

        GuideAction(int code) {
            this.code = code;
        }
    }
}

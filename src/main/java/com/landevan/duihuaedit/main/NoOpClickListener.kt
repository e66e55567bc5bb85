/*
 * Subclasses OnNoRepeatClickListener with an empty onNoRepeatClick, so the view receives no click
 * behaviour.
 */
package com.landevan.duihuaedit.main

import android.view.View
import com.prirenix.app000005.common.OnNoRepeatClickListener

class NoOpClickListener : OnNoRepeatClickListener() {
    // Clicks are intentionally ignored
    override fun onNoRepeatClick(v: View?) {
    }
}

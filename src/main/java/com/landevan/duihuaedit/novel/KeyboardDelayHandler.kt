/*
 * Adds nothing to Handler, so each instance posts to its creating thread's looper.
 */
package com.landevan.duihuaedit.novel

import android.os.Handler

internal class KeyboardDelayHandler : Handler()

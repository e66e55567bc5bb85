/*
 * Every hook has an empty body and returns at once.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/** Stand-in for the Tingyun (NetworkBench) APM agent's key and click tracking: nothing is tracked. */
public class NBSActionInstrumentation {
    public static void onKeyDownAction(int keyCode, String name) {
    }

    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }
}

/*
 * Both calls ignore the name and return at once.
 */
package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the Tingyun (NetworkBench) APM agent's trace engine: no trace is recorded. */
public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}

package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the Tingyun (NetworkBench) APM agent's trace unit: the app only holds a field of it. */
public class NBSTraceUnit {
}

// Stand-in for Tingyun APM's trace engine: not served; tracing calls are no-ops.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}

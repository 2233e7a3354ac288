// Stand-in for the Tingyun (networkbench) class marker: marks a class the agent would trace.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}

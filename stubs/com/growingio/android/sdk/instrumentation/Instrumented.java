// Stand-in for the GrowingIO method marker: marks a callback the agent would trace.
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}

package com.parse;

/**
 * Test-only access to Parse's package-private reset, so that each Robolectric test's new
 * application can initialize Parse again.
 */
public final class ParseReset {
    private ParseReset() {
    }

    public static void reset() {
        // Parse.destroy() would first stop the eventually-queue, which fails when that queue
        // never started listening for connectivity; the queue is dropped with the rest.
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}

package com.parse;

import java.util.concurrent.ThreadPoolExecutor;

import bolts.Task;

/**
 * Test-only access to Parse's package-private reset, so that each Robolectric test's new
 * application can initialize Parse again.
 */
public final class ParseReset {
    private ParseReset() {
    }

    public static void reset() {
        // A save that the last test left running stores its user, once done, as the current user of
        // whatever Parse is set up by then: the work in Parse's pools ends before the next test starts.
        awaitIdle((ThreadPoolExecutor) ParseRequest.NETWORK_EXECUTOR, (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR);
        // Parse.destroy() would first stop the eventually-queue, which fails when that queue
        // never started listening for connectivity; the queue is dropped with the rest.
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }

    private static void awaitIdle(ThreadPoolExecutor... pools) {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            boolean idle = true;
            for (ThreadPoolExecutor pool : pools) {
                idle &= pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            }
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

/*
 * One-shot latch that search tasks wait on until their listener reports.
 */
package route.guidance;

import java.util.concurrent.CountDownLatch;

public final class DoneLatch extends CountDownLatch {
    public DoneLatch(int count) {
        super(count);
    }
}

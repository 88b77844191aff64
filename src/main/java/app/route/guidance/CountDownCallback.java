package app.route.guidance;

import java.util.concurrent.CountDownLatch;

/**
 * Counts the latch down on either callback, so a waiter is released whichever one fires.
 */
public final class CountDownCallback implements com.sysazo.components.texttospeech.g
{
    public final CountDownLatch latch;

    public CountDownCallback(CountDownLatch latch)
    {
        this.latch = latch;
    }

    @Override
    public final void a()
    {
        latch.countDown();
    }

    @Override
    public final void b()
    {
        latch.countDown();
    }
}

/*
 * Counts down the shared latch once for each synthesis outcome, failure and success alike, so a
 * thread waiting on the latch resumes however speech ends.
 */
package app.route.guidance;

import java.util.concurrent.CountDownLatch;

public final class CountDownCallback implements com.sysazo.components.texttospeech.TtsSynthesisListener
{
    public final CountDownLatch latch;

    public CountDownCallback(CountDownLatch latch)
    {
        this.latch = latch;
    }

    @Override
    public final void onFailure()
    {
        latch.countDown();
    }

    @Override
    public final void onSuccess()
    {
        latch.countDown();
    }
}

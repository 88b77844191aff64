/*
 * Running check and shutdown, plus a listener for a boolean result on the main thread.
 */
package core.lifecycle;

import androidx.annotation.MainThread;

public abstract interface LifecycleController
{
  public abstract boolean isRunning();

  public abstract void shutdown();

  public static abstract interface ResultListener
  {
    @MainThread
    public abstract void onResult(boolean paramBoolean);
  }
}

package y2;

import C2.D_2;
import C2.H_2;
import C2.m0_2;
import C2.p0_2;

import J2.g;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class f implements Callable {
    public final boolean a;
    public final H_2 b;
    public final g c;

    /**
     * enabled decides whether call does any work. host supplies the executor and input goes to the
     * D_2 task.
     */
    public f(boolean enabled, H_2 host, g input) {
        this.a = enabled;
        this.b = host;
        this.c = input;
    }

    @Override
    public final Object call() {
        // When disabled, call does nothing and returns null.
        if (this.a) {
            H_2 host = this.b;
            host.getClass();
            g input = this.c;
            D_2 task = new D_2(host, input);
            ExecutorService executorService = p0_2.a;
            TaskCompletionSource source = new TaskCompletionSource<>();
            Executor executor = host.m;
            // Runs the D_2 task on the host's executor m. m0_2 gets the same executor and the
            // completion source.
            executor.execute(new m0_2(task, executor, source));
            source.getTask();
        }
        // Always returns null, so no result of the task flows back through call().
        return null;
    }
}

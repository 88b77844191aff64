package app.geo2;

import Qa.z_2;

import com.google.android.gms.tasks.Task;

import coroutine.k;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskAwaiter implements U3.l {
	/**
	 * Returns the result at once when the task has already finished. Otherwise it suspends and
	 * resumes from the completion listener.
	 */
	public static final Object awaitTask(Task task, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
		Throwable exception;
		if (task.isComplete()) {
			exception = task.getException();
			if (exception == null) {
				// A canceled task has no exception, so cancellation is checked only after the null
				// check. It surfaces as a CancellationException.
				if (task.isCanceled()) {
					throw new CancellationException("Task " + task + " was cancelled normally.");
				}
				return task.getResult();
			}
			// Rethrows the task's exception unchanged, checked ones included.
			throw sneakyThrow(exception);
		}
		k coroutine = new k<>(1, Od.b_2.b(continuation));
		coroutine.v();
		task.addOnCompleteListener(re.a_2.a, new z_2(coroutine));
		Object result = coroutine.u();
		kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
		return result;
	}

	public static final int hoursPart(long duration) {
		int durationField = ge.a_2.d;
		int hours = (int) ge.a_2.k(duration, ge.c.HOURS);
		ge.a_2.e(duration);
		ge.a_2.g(duration);
		ge.a_2.f(duration);
		return hours;
	}

	public static final int minutesPart(long duration) {
		int durationField = ge.a_2.d;
		ge.a_2.k(duration, ge.c.HOURS);
		int minutes = ge.a_2.e(duration);
		ge.a_2.g(duration);
		ge.a_2.f(duration);
		return minutes;
	}

	@Override
	public Object c() {
		return new ConcurrentHashMap();
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

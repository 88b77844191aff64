package app.navigation2;

import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import e2.q_2;

import text.StringConcat;

import java.util.HashMap;
import java.util.Locale;

@StabilityInferred(parameters = 1)
public final class ReviewLauncher {

    /**
     * Asks the review service for an in-app review and, on success, hands the result to an
     * ActionFunction bound to this activity.
     */
    public static void requestReview(FragmentActivity activity) {
        Context applicationContext = activity.getApplicationContext();
        // Falls back to the activity itself when it has no application context.
        Context context = applicationContext == null ? activity : applicationContext;
        // Request the in-app review flow from the Play Core review service.
        Object[] logArgs = new Object[1];
        d2.i reviewService = new d2.i(context);
        d2.f reviewManager = new d2.f(reviewService);
        d2.i service = reviewManager.a;
        e2.g logger = d2.i.c;
        logArgs[0] = service.b;
        logger.a("requestInAppReview (%s)", logArgs);
        Task task;
        // Without a service connection the request fails at once with a Status of code -1, and
        // nothing is bound.
        if (service.a == null) {
            Object[] noArgs = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore",
                        e2.g.b(logger.a, "Play Store app is either not installed or not the official version", noArgs));
            }
            Locale locale = Locale.getDefault();
            Integer errorCode = -1;
            HashMap errorMessages = f2.a_2.a;
            Integer errorKey = -1;
            // The link suffix is added only when the message table has an entry for code -1;
            // otherwise the text after the colon is empty.
            String message = String.format(locale, "Review Error(%d): %s", errorCode,
                    !errorMessages.containsKey(errorKey) ? ""
                    : StringConcat.concat((String) errorMessages.get(errorKey),
                    " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#",
                    (String) f2.a_2.b.get(errorKey), ")"));
            Status status = new Status(-1, message);
            task = Tasks.forException(new d2.a_2(status));
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            q_2 connection = service.a;
            d2.g request = new d2.g(service, source, source);
            // The source is registered under connection.f before the connect step is posted, so it
            // is already tracked when that step runs.
            synchronized (connection.f) {
                connection.e.add(source);
                source.getTask().addOnCompleteListener(new e2.i(connection, source));
            }
            synchronized (connection.f) {
                // A count above zero before the increment means an earlier request already
                // connected; only a debug line is logged.
                if (connection.k.getAndIncrement() > 0) {
                    e2.g connectionLogger = connection.b;
                    Object[] noArgs = new Object[0];
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", e2.g.b(connectionLogger.a, "Already connected to the service.", noArgs));
                    }
                }
            }
            e2.k connectTask = new e2.k(connection, source, request);
            // The connect-and-send step runs through the object from connection.a(), not inline on
            // the caller's thread.
            connection.a().post(connectTask);
            task = source.getTask();
        }
        ActionFunction callback = new ActionFunction(0, reviewManager, activity);
        // Only success is observed, so a failed task, including the -1 case above, triggers no
        // callback.
        task.addOnSuccessListener(new CallbackAdapter(callback));
    }
}

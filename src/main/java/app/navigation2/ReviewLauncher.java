package app.navigation2;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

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
        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> task = reviewManager.requestReviewFlow();
        ActionFunction callback = new ActionFunction(0, reviewManager, activity);
        // Only success is observed, so a failed task triggers no callback.
        task.addOnSuccessListener(new CallbackAdapter(callback));
    }
}

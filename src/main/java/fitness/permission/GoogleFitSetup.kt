/*
 * Waits until the activity is created, then subscribes the GOOGLE_FIT request stream of the shared
 * permission view model. The handler it subscribes asks Google Sign-In for read access to step
 * count deltas. The account and options are built once per onCreate and reused for every later
 * request.
 */
package fitness.permission

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import flows.collectWithOwner
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel

class GoogleFitSetup(activity: AppCompatActivity) {
    val viewModel by activity.viewModels<PermissionViewModel>()

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // The options hold a single data type, step count delta, with read access only.
                val fitnessOptions = FitnessOptions.builder()
                    .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                    .build()
                // Gets an account for these options whether or not the user has signed in, so the
                // request below always has an account to pass.
                val account = GoogleSignIn.getAccountForExtension(activity, fitnessOptions)
                viewModel.getRequestPermissionStream(PermissionType.GOOGLE_FIT)
                    .collectWithOwner(activity, GoogleFitPermissionRequest(activity, account, fitnessOptions))
            }
        })
    }
}

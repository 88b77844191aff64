/*
 * Handles each emitted permission type by asking Google Sign-In for the given fitness options on
 * the given account. The type argument is ignored.
 */
package fitness.permission

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.FitnessOptions
import flow.mapping.PermissionType

class GoogleFitPermissionRequest(
    val activity: AppCompatActivity,
    val account: GoogleSignInAccount,
    val fitnessOptions: FitnessOptions
) : (PermissionType) -> Unit {

    override fun invoke(type: PermissionType) {
        // 1 is the request code of the Google Fit permission result
        GoogleSignIn.requestPermissions(activity, 1, account, fitnessOptions)
    }
}

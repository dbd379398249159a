/*
 * Connects Google sign-in to Compose. One helper keeps a GoogleAuthClient across recompositions.
 * Another registers a launcher that hands its result to handleSignInResult, which calls exactly
 * one of onSuccess, onFail or onCancel. The launcher is meant to be passed to
 * GoogleAuthClient.launchSignIn.
 */
package googleauth

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import logging.ErrorReporter

/**
 * remember has no keys, so the client is built once with the first context, and later context
 * values are ignored.
 */
@Composable
internal fun rememberGoogleAuthClientState(context: Context? = null): GoogleAuthClient = remember { GoogleAuthClient(context) }

@Composable
internal fun rememberGoogleAuthLauncher(
    onSuccess: (String?, String?) -> Unit,
    onFail: () -> Unit = {},
    onCancel: () -> Unit = {}
) = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.StartActivityForResult()
) { result -> result.handleSignInResult(onSuccess, onFail, onCancel) }

/**
 * The only result code treated as success; every other code, cancel included, goes to onCancel.
 */
private const val RESULT_OK_CODE = -1

fun ActivityResult.handleSignInResult(
    onSuccess: (String?, String?) -> Unit,
    onFail: () -> Unit,
    onCancel: () -> Unit
) {
    if (resultCode == RESULT_OK_CODE) {
        try {
            // Passing ApiException::class.java makes a failed task throw an ApiException, which
            // the catch below handles.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            val account = task.getResult(ApiException::class.java)

            // Success needs both an account and an ID token; the email passed along may still be
            // null.
            account?.idToken?.let { idToken ->
                onSuccess(account.email, account.idToken)
            } ?: run {
                ErrorReporter.log("[GOOGLE AUTH FAIL]: ${task.getResult()}")
                onFail()
            }
        } catch (e: Exception) {
            // A failed sign-in (e.g. an ApiException from Google) ends like a missing token.
            ErrorReporter.logException(e)
            onFail()
        }
    } else {
        ErrorReporter.log("[GOOGLE AUTH CANCEL]: cause resultCode $resultCode")
        onCancel()
    }
}

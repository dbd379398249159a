/*
 * Asks GoogleApiAvailability, once per entry into the composition, whether Google Play services
 * are usable on the device.
 */
package googleauth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

@Composable
fun rememberIsGooglePlayServicesAvailable(): Boolean {
    val context = LocalContext.current
    // Kept across recompositions; only ConnectionResult.SUCCESS counts, so any other status gives
    // false.
    return remember {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
        resultCode == ConnectionResult.SUCCESS
    }
}

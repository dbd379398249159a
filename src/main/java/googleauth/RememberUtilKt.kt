package googleauth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.g_2

@Composable
fun rememberIsGooglePlayServicesAvailable(): Boolean {
    val context = LocalContext.current
    // Checked once while this call stays in composition, so later availability changes are not
    // seen.
    return remember {
        val googleApiAvailability = g_2.m()
        val resultCode = googleApiAvailability.g(context)
        resultCode == ConnectionResult.SUCCESS
    }
}

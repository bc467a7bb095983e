package `in`.typecast.scan10

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The device's Play services, which the host provides: present unless a test says otherwise. */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = status

    companion object {
        /**
         * Shared by every test in the process; a test that changes it must set it back.
         */
        var status = ConnectionResult.SUCCESS
    }
}

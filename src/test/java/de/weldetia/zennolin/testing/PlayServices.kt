package de.weldetia.zennolin.testing

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import de.weldetia.stubdevice.PlayServicesTokenService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * TEST ONLY: Google Play services on the phone, as far as Firebase messaging asks for them: the
 * package (with the permission to send to the app) and its token service, which Firebase binds
 * to get the push token; the stand-in token service answers there.
 */
fun installPlayServices() {
    val gms = "com.google.android.gms"
    val application = RuntimeEnvironment.getApplication()
    shadowOf(application.packageManager).installPackage(PackageInfo().apply {
        packageName = gms
        @Suppress("DEPRECATION")
        versionCode = 12451000
        applicationInfo = ApplicationInfo().apply { packageName = gms }
        requestedPermissions = arrayOf("com.google.android.c2dm.permission.SEND")
        requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
    })
    shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
        Intent("com.google.android.c2dm.intent.REGISTER").setPackage(gms),
        ComponentName(gms, "com.google.android.gms.gcm.GcmService"),
        PlayServicesTokenService().binder()
    )
}

/*
 * Declares the screen-opening operations for the login, registration, app-start and about flows,
 * so callers can depend on this type instead of on a concrete router. NavigationUtils implements
 * it, and its chat extension functions are outside this contract. Callers pass in the fragment,
 * activity or launcher they start from.
 */
package de.weldetia.zennolin.utils.ui

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment
import de.weldetia.zennolin.start.registration.create_account.RegistrationDataBundle
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.connection.Error

interface NavigationUtilsInterface {
    fun showEmailLogin(fragment: BaseFragment, authRequestWasSent: Boolean, email: String)

    fun startAppInitialize(activity: BaseActivity)

    /**
     * The null default declared here also applies when the method is called through an
     * implementation, because Kotlin overrides inherit default values and cannot redeclare them.
     */
    fun startRegistrationKeyCheck(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        registrationKey: String? = null
    )

    fun showLoginMain(fragment: BaseFragment, methods: List<LoginMethod>)

    fun openAboutFragment(activity: BaseActivity)

    fun startAppInitializeFromFragment(fragment: Fragment)

    /**
     * As in startRegistrationKeyCheck, leaving out the key passes null, and the override inherits
     * this default.
     */
    fun openRegistrationKeyCheck(activity: BaseActivityInterface, registrationKey: String? = null)

    fun showLoginDenied(activity: FragmentActivityInterface)

    fun showNewDeviceEmojis(fragment: BaseFragment, authRequestWasSent: Boolean, email: String, emojiChars: String)

    fun showLoginPasswordReset(fragment: BaseFragment, identification: String, layoutType: LoginPasswordResetFragment.LayoutType)

    fun openCreateAccount(activity: BaseActivityInterface, bundle: RegistrationDataBundle)

    fun showAnotherDeviceError(fragment: BaseFragment, error: Error)
}

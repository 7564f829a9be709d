/*
 * Turns navigation requests from the chat, channel, login, registration, app-start and about flows
 * into screen launches. Most methods ask the target fragment for a bundle or arguments object and
 * pass it to the caller's own launch method; a few build an Intent directly and call
 * startActivity. The object has no fields, so its methods can be called in any order. Every method
 * that receives a BaseFragment pushes the new screen from that fragment with the second argument
 * true.
 */
package de.weldetia.zennolin.utils.ui

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import de.weldetia.zennolin.about.main.AboutFragment
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.chats.channels.create.CreateChannelFragment
import de.weldetia.zennolin.chats.channels.join.AllChannelsFragment
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.start.AppInitializeActivity
import de.weldetia.zennolin.start.login.another_device.new_device.AnotherDeviceErrorFragment
import de.weldetia.zennolin.start.login.another_device.new_device.NewDeviceEmojisFragment
import de.weldetia.zennolin.start.login.email_login.EmailLoginFragment
import de.weldetia.zennolin.start.login.login_denied.LoginDeniedFragment
import de.weldetia.zennolin.start.login.main_page.LoginMainFragment
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment
import de.weldetia.zennolin.start.registration.check.key.RegistrationKeyCheckFragment
import de.weldetia.zennolin.start.registration.create_account.CreateAccountFragment
import de.weldetia.zennolin.start.registration.create_account.RegistrationDataBundle
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.zennolin.messenger.activities.TopBarActivity

/**
 * The override methods implement NavigationUtilsInterface, while the chat and channel extension
 * functions and openMainActivity belong only to this object. JvmStatic makes each of those
 * extensions a static method that takes the receiver as its first parameter.
 */
object NavigationUtils : NavigationUtilsInterface {

    @JvmStatic
    fun BaseActivityInterface.openChat(chat: BaseChat) {
        // The chat fragment builds its own bundle from the whole chat object, and the receiving
        // activity decides how to host it.
        val chat_bundle = ChatFragment.createFragmentBundle(chat)
        this.launchFragmentFromBundle(chat_bundle)
    }

    @JvmStatic
    fun BaseActivityInterface.openChatByType(
        chatType: ChatType,
        chatID: Long
    ) {
        // This builds the bundle from the chat type and ID alone, for callers that have no
        // BaseChat instance.
        val chat_bundle = ChatFragment.createFragmentBundleById(chatType, chatID)
        this.launchFragmentFromBundle(chat_bundle)
    }

    @JvmStatic
    fun BaseActivityInterface.openCreateChannel() {
        val channel_bundle = CreateChannelFragment.createBundleWithRoom()
        this.launchFragmentFromBundle(channel_bundle)
    }

    @JvmStatic
    fun BaseActivityInterface.openAllChannels() {
        // Unlike the other chat routes, this one passes no bundle. It names both the host activity
        // and the fragment class, so AllChannelsFragment opens inside TopBarActivity.
        this.launchFragment(TopBarActivity::class.java, AllChannelsFragment::class.java)
    }

    @JvmStatic
    fun BaseActivityInterface.openMainActivity(addToHistory: Boolean = true, clearHistory: Boolean = true) {
        // Both flags default to true and are passed unchanged to startActivityWithHistory, so a
        // plain call starts MainActivity with both options on.
        this.startActivityWithHistory(MainActivity::class.java, addToHistory, clearHistory)
    }

    override fun showEmailLogin(fragment: BaseFragment, authRequestWasSent: Boolean, email: String) {
        val bundle = EmailLoginFragment.createArguments(authRequestWasSent, email)
        // The flag true is given here as in every other fragment push in this object, so changing
        // it in one place makes that screen behave differently from the rest.
        fragment.pushFragmentFromBundle(bundle, true)
    }

    override fun startAppInitialize(activity: BaseActivity) {
        // The explicit intent carries no extras or flags, so AppInitializeActivity starts with
        // default launch behavior.
        val intent = Intent(activity, AppInitializeActivity::class.java)
        activity.startActivity(intent)
    }

    override fun startRegistrationKeyCheck(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        registrationKey: String?
    ) {
        // A null registrationKey is passed on unchanged to createBundle. Both null arguments to
        // createIntent are forwarded as they are.
        val registrationKeyCheckIntent =
            RegistrationKeyCheckFragment.createBundle(registrationKey).createIntent(context, null, null)
        // The result comes back through the callback that the caller registered for this launcher,
        // not through a return value here. The launcher must already be registered when this runs.
        launcher.launch(registrationKeyCheckIntent)
    }

    override fun showLoginMain(fragment: BaseFragment, methods: List<LoginMethod>) {
        val bundle = LoginMainFragment.buildArguments(methods)
        fragment.pushFragmentFromBundle(bundle, true)
    }

    override fun openAboutFragment(activity: BaseActivity) {
        val aboutIntent = Intent(activity, TopBarActivity::class.java).apply {
            // A Class object is Serializable, so the fragment class itself is stored as the extra
            // under the key targetFragment.
            putExtra("targetFragment", AboutFragment::class.java)
        }
        activity.startActivity(aboutIntent)
    }

    override fun startAppInitializeFromFragment(fragment: Fragment) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is attached.
        fragment.startActivity(Intent(fragment.requireContext(), AppInitializeActivity::class.java))
    }

    override fun openRegistrationKeyCheck(activity: BaseActivityInterface, registrationKey: String?) {
        // Unlike startRegistrationKeyCheck, this route uses no result launcher and the activity
        // shows the bundle itself, so no result is delivered back.
        activity.launchFragmentFromBundle(RegistrationKeyCheckFragment.createBundle(registrationKey))
    }

    override fun showLoginDenied(activity: FragmentActivityInterface) {
        activity.showFragmentFromBundle(LoginDeniedFragment.createBundle(), true)
    }

    override fun showNewDeviceEmojis(
        fragment: BaseFragment,
        authRequestWasSent: Boolean,
        email: String,
        emojiChars: String
    ) {
        // Named arguments keep email and emojiChars, both Strings, from being swapped by position.
        val bundle = NewDeviceEmojisFragment.newBundle(
            authRequestWasSent = authRequestWasSent,
            email = email,
            emojiChars = emojiChars
        )
        fragment.pushFragmentFromBundle(bundle, true)
    }

    override fun showLoginPasswordReset(
        fragment: BaseFragment,
        identification: String,
        layoutType: LoginPasswordResetFragment.LayoutType
    ) {
        fragment.pushFragmentFromBundle(
            LoginPasswordResetFragment.createArguments(identification, layoutType),
            true
        )
    }

    override fun openCreateAccount(activity: BaseActivityInterface, bundle: RegistrationDataBundle) {
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition animation when the account screen's
        // activity starts.
        activity.startBundleActivity(
            CreateAccountFragment.createPasswordResetBundle(bundle),
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        )
    }

    override fun showAnotherDeviceError(fragment: BaseFragment, error: Error) {
        // Building the bundle needs a Context, so the fragment must be attached, or requireContext
        // throws.
        val bundle = AnotherDeviceErrorFragment.fromApiError(error, fragment.requireContext())
        fragment.pushFragmentFromBundle(bundle, true)
    }
}

package de.weldetia.zennolin.deep_link

import kotlinx.coroutines.flow.filterNotNull
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.ChatActivity
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.companies.CompanyRepository
import de.weldetia.zennolin.compat.CompatFlowCollector
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.deep_link.model.Action
import de.weldetia.zennolin.deep_link.model.DeepLink
import de.weldetia.zennolin.deep_link.model.Parameter
import de.weldetia.zennolin.deep_link.model.Target
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showLongFormattedToast
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.start.common.repos.EmailAuthRequestRepository
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.registration.create_account.RegistrationDataBundle
import de.weldetia.zennolin.start.registration.models.RegistrationViewModel
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.enums.ChatType
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.settings.Settings
import java.util.regex.Pattern

object DeepLinkHandler {
    /**
     * Parse deep link uri with the app's uri scheme
     *
     * @param context
     * @param uri
     * @return DeepLink
     */
    @JvmStatic
    private fun parseSchemeLink(context: Context, uri: Uri): DeepLink? {
        val scheme = uri.scheme
        val action = uri.host?.let { Action.fromActionString(it) }
        val target = uri.path?.let {
            val pathParts = it.split("/")
            // The path starts with "/", so split gives an empty first element and the target is
            // the second part; e.g. "/chat_info/x" splits into ["", "chat_info", "x"]. Extra
            // segments are ignored and an unknown target falls back to NO_TARGET.
            if (pathParts.size <= 1) Target.NO_TARGET else Target.fromTargetString(pathParts[1]) ?: Target.NO_TARGET
        } ?: Target.NO_TARGET

        var validScheme = context.getString(R.string.uri_scheme_name)
        // Links with any other scheme are rejected before the action is checked, so only the app's
        // own scheme is parsed here.
        if (scheme == null || scheme != validScheme) {
            logInfo("checkScheme: %s [ FAILED ]", scheme.toString())
            return null
        }
        logDebug("checkScheme: %s [ OK ]", scheme)

        if (action == null) {
            logInfo("checkAction: %s [ FAILED ]", uri.host.toString())
            return null
        }
        logDebug("checkAction: %s [ OK ]", uri.host.toString())

        val parameterNames: Set<String> = uri.queryParameterNames
        val paramMap: MutableMap<Parameter, String> = mutableMapOf()
        if (parameterNames.isNotEmpty()) {
            for (paramName in parameterNames) {
                // Every query key is mapped, so several unknown names may map to the same
                // Parameter and overwrite each other in paramMap.
                val param = Parameter.fromParameterString(paramName)
                var value = uri.getQueryParameter(paramName)
                if (value == null) {
                    logWarning("Empty parameter for $paramName")
                    value = ""
                }

                paramMap[param] = value
            }
        }
        val deepLink = DeepLink.Builder(scheme, action).withOriginalUri(uri)
                .withTarget(target)
                .withParams(paramMap)
                .build()

        return deepLink
    }


    /**
     * Parse deep link uri from the web app
     *
     * @param context
     * @param uri
     * @return DeepLink
     */
    @JvmStatic
    private fun parseWebLink(context: Context, uri: Uri): DeepLink? {
        val host = uri.host
        val path = uri.path
        val fragment = uri.fragment

        val appHosts = listOf(
                context.getString(R.string.app_url),
                context.getString(R.string.app_url_beta)
        )


        var action: Action?
        var targetPath = ""
        if (host != null && host in appHosts && fragment != null) {
            var sanitizedFragment = fragment
            if (sanitizedFragment.startsWith("/")) sanitizedFragment = sanitizedFragment.substring(1)
            val fragmentPathParts = sanitizedFragment.split("/").toMutableList()
            // A leading "start" segment is skipped so "start/register/x" and "register/x" resolve
            // alike. An empty fragment still splits into one empty string, so the size check after
            // this only trips when the fragment was exactly "start".
            if (fragmentPathParts.size > 0 && fragmentPathParts[0] == "start")  fragmentPathParts.removeAt(0)
            if (fragmentPathParts.size == 0) return null
            action = Action.fromActionString(fragmentPathParts[0])
            // The action segment is removed even if fromActionString returned null, so the next
            // segment is always treated as the token candidate.
            fragmentPathParts.removeAt(0) // remove action
            var params: MutableMap<Parameter, String>? = null
            // Only REGISTER links take a token from the fragment path; any further segments after
            // the first are ignored.
            if (action == Action.REGISTER && fragmentPathParts.size > 0) {
                params = mutableMapOf()
                params[Parameter.TOKEN] = fragmentPathParts[0]
            }
            val deepLinkBuilder: DeepLink.Builder = DeepLink.Builder(context.getString(R.string.uri_scheme_name), action)
            params?.let {
                deepLinkBuilder.withParams(it)
            }
            return deepLinkBuilder.build()
        } else if (host != null && host in appHosts && path != null) {
            targetPath = path
            // "/web/app" is stripped wherever it occurs via replace, not only as a prefix; e.g.
            // "/web/app/register" becomes "/register" and then "register" below.
            if (path.startsWith("/web/app")) {
                targetPath = path.replace("/web/app", "")
            }
            if (targetPath.startsWith("/")) targetPath = targetPath.substring(1)
            // The whole remaining path is passed as the action string, so a multi-segment path
            // like "login/reset" must match an action string as a unit.
            action = Action.fromActionString(targetPath)

            val parameterNames: Set<String> = uri.queryParameterNames
            val paramMap: MutableMap<Parameter, String> = mutableMapOf()
            if (parameterNames.isNotEmpty()) {
                for (paramName in parameterNames) {
                    val param = Parameter.fromParameterString(paramName)
                    var value = uri.getQueryParameter(paramName)
                    value = when (param) {
                        Parameter.EMAIL -> sanitizeEmail(value)
                        else -> value
                    }
                    // A parameter present without a value is kept as an empty string rather than
                    // dropped, so callers can still see that the key was given.
                    if (value == null) {
                        logWarning("'$param' parameter without value")
                        value = ""
                    }

                    paramMap[param] = value
                }
            }
            val deepLink = DeepLink.Builder(context.getString(R.string.uri_scheme_name), action)
                .withOriginalUri(uri)
                .withParams(paramMap)
                .build()
            return deepLink
        } else {
            return null
        }
    }

    /**
     * Builds an open/<target> type of DeepLink
     *
     * @param context Android Context
     * @param target deep link target
     * @param parameterStringMap mapping of Parameter to parameter String value
     * @return DeepLink with action open, the given target and the given parameters
     */
    @JvmStatic
    fun buildTargetLink(context: Context, target: Target, parameterStringMap: Map<Parameter, String>): DeepLink {
        return DeepLink.Builder(context.getString(R.string.uri_scheme_name), Action.OPEN)
            .withTarget(target)
            .withParams(parameterStringMap)
            .build()
    }

    /**
     * Builds an open/chat info type of DeepLink with the id and the chat type as parameters
     *
     * @param context Android Context
     * @param chatType chat type key name [ChatType#key]
     * @param chatId ID of the chat
     * @return DeepLink with action open, target chat info and the id and chat type parameters
     */
    @JvmStatic
    fun buildChatInfoLink(context: Context, chatType: String?, chatId: Long): DeepLink {
        val paramMap: MutableMap<Parameter, String> = mutableMapOf()
        paramMap[Parameter.ID] = chatId.toString()
        if (chatType != null) {
            paramMap[Parameter.CHAT_TYPE] = chatType
        }
        return DeepLink.Builder(context.getString(R.string.uri_scheme_name), Action.OPEN)
                .withTarget(Target.CHAT_INFO)
                .withParams(paramMap)
                .build()
    }

    /**
     * Builds a select/<target> type of DeepLink
     *
     * @param context Android Context
     * @param target Target of deep link
     * @return DeepLink with select action and given target
     */
    @JvmStatic
    fun buildSelectLink(context: Context, target: Target): DeepLink {
        return DeepLink.Builder(context.getString(R.string.uri_scheme_name), Action.SELECT)
                .withTarget(target)
                .build()
    }


    /**
     * Opens the given chat and switches the company of the current [chat] if the [chat] is a [Channel]
     * from a different then the current active company. Calls [onCompanyLoaded].
     *
     * @param currentActivity
     * @param chat
     * @param switchToMainActivity If true function will open the new chat fragment in [MainActivity]
     */
    @JvmStatic
    private fun openChatSwitchingCompany(currentActivity: Activity, chat: BaseChat, switchToMainActivity: Boolean) {
        // A channel from another company triggers loading that company first; conversations and
        // same-company channels open at once without a switch.
        if (chat is Channel && chat.companyId != Settings.getInstance().companyProperties.companyID) {
            val companyId = chat.companyId
            // The chat is opened from inside the collector, so it opens again each time the
            // company flow emits.
            CompatFlowCollector.collect(CompanyRepository.observeCompany(companyId).filterNotNull()) { company: FullCompany ->
                onCompanyLoaded(currentActivity, chat, switchToMainActivity, company)
            }
        } else {
            // company stayed the same when opening chat
            openChat(currentActivity, chat, false, switchToMainActivity)
        }
    }

    /**
     * Opens the chat after its company has been loaded and shows the lock screen if required.
     *
     * @param currentActivity
     * @param chat
     * @param switchToMainActivity If true function will open the new chat fragment in [MainActivity]
     * @param company Company which has been loaded during this operation
     */
    private fun onCompanyLoaded(currentActivity: Activity, chat: BaseChat, switchToMainActivity: Boolean, company: FullCompany) {
        openChat(currentActivity, chat, true, switchToMainActivity)
        // The lock screen is shown after the chat has been opened, so it covers the newly opened
        // chat.
        if (App.lockScreenRequired) ActivityLifecycleHandler.showLockScreen(currentActivity)
    }

    /**
     * Tries to open the given chat in whatever MainActivity is currently running.
     *
     * @param currentActivity
     * @param chat
     * @param switchedCompany
     * @param switchToMainActivity If true function will open the new chat fragment in [MainActivity]
     */
    @JvmStatic
    private fun openChat(currentActivity: Activity, chat: BaseChat, switchedCompany: Boolean, switchToMainActivity: Boolean) {
        if (currentActivity is MainActivity) {
            // MainActivity handles the chat and the company switch itself; other activities only
            // get a ChatFragment bundle, and activities that are neither open nothing, though the
            // toast below still appears.
            currentActivity.openChatAndSwitch(chat, switchedCompany)
        } else if (currentActivity is BaseActivityInterface) {
            (currentActivity as BaseActivityInterface).apply {
                val bundle = ChatFragment.createFragmentBundle(chat)
                if (switchToMainActivity) {
                    launchActivitiesWithBackStack(MainActivity::class.java, bundle)
                } else {
                    launchFragmentFromBundle(bundle)
                }
            }
        }
        if (switchedCompany) {
            // The toast reads the active company name when it runs on the main thread, which
            // expects the switch to have taken effect by then.
            launchMainShortcut { currentActivity.showLongFormattedToast(R.string.company_switched_to, Settings.getInstance().companyProperties.companyName) }
        }
        return
    }

    /**
     * Opens the original uri of the given DeepLink in the default browser
     *
     * @param context
     * @param deepLink
     */
    @JvmStatic
    private fun openInBrowser(context: Context, deepLink: DeepLink): Boolean {
        val originalUri = deepLink.originalUri

        if (originalUri == null) {
            return false
        }

        // parse dummy uri to retrieve browser packages from scheme
        val targetInBrowserUri = Uri.parse(originalUri.getScheme() + "://app.example")
        val browserIntent = Intent(Intent.ACTION_VIEW, targetInBrowserUri)

        val packageManager = context.packageManager
        val result: List<ResolveInfo> = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)

        if (result.size < 1) {
            logWarning("failed to find a default browser for scheme %s", originalUri.scheme.toString())
            // this request failed
            return false
        }

        // open the actual uri using the default browser
        val defaultBrowserIntent = Intent(Intent.ACTION_VIEW, originalUri)
        // The resolved activity's package name is used for the explicit intent.
        defaultBrowserIntent.`package` = result[0].activityInfo.packageName
        context.startActivity(defaultBrowserIntent)

        return true
    }

    /**
     * Replaces every space in a given email with a '+'
     *
     * @param email Input email which is sanitized
     * @return Corrected email
     */
    @JvmStatic
    private fun sanitizeEmail(email: String?): String {
        if (email == null) {
            return ""
        }
        var sanitizedEmail = email
        if (email.contains(" ")) {
            sanitizedEmail = sanitizedEmail.replace(" ".toRegex(), "+")
        }

        return sanitizedEmail
    }

    /** Return token value from [DeepLink]. Will check for [Parameter.TOKEN] and [Parameter.KEY]. */
    @JvmStatic
    private fun getRegistrationToken(deepLink: DeepLink): String? {
        if (deepLink.action == Action.REGISTER) {
            // TOKEN takes priority over KEY when both are present; non-REGISTER links always give
            // null.
            return if (deepLink.params[Parameter.TOKEN] != null) deepLink.params[Parameter.TOKEN]
            else if (deepLink.params[Parameter.KEY] != null) deepLink.params[Parameter.KEY]
            else null
        }

        return null
    }

    /**
     * Handle a provided DeepLink within the context of an Activity
     *
     * @param activity
     * @param link
     */
    @JvmStatic
    fun handleDeepLink(activity: BaseActivity, link: DeepLink) {
        val loggedIn = Settings.getInstance().loginInformation.isLoggedIn
        // Actions that need a login are dropped while logged out, and the stored deep link is not
        // cleared on this path, so it can be handled again after login.
        if (link.action?.isLoginNeeded == true && !loggedIn) return

        if (link?.action == Action.OPEN) {
            when (link?.target) {
                Target.CHANNEL, Target.CONVERSATION -> {
                    if (link.params[Parameter.ID] != null) {
                        val chatType = if (link.target == Target.CHANNEL) ChatType.CHANNEL else ChatType.CONVERSATION
                        // A non-numeric ID falls back to unsetLong; a missing ID was already
                        // skipped by the null check above.
                        openChatOrFetch(activity, chatType, link.params[Parameter.ID]?.toLongOrNull() ?: unsetLong())
                    }
                }
                Target.CALENDAR -> {}
                Target.POLLS -> {}
                Target.CHAT_INFO -> {
                    // CHAT_TYPE may be missing; the result goes straight into openChatInfo, so
                    // findByKey must return a non-null ChatType for a null key.
                    val chatType = ChatType.findByKey(link.params[Parameter.CHAT_TYPE])
                    val id = link.params[Parameter.ID]
                    // Unlike the chat branch, a missing ID is not skipped here; it opens chat info
                    // with unsetLong as the ID.
                    openChatInfo(activity, chatType, id?.toLongOrNull() ?: unsetLong())
                }
                else -> logInfo("Invalid deep link %s", link.toString())
            }
        } else if (link?.action == Action.REGISTER) {
            openRegistrationWithToken(activity, link)
        } else if (link?.action == Action.SELECT) {
            openDrawerSection(activity, link)
        } else if (link?.action == Action.LOGIN_RESET) {
            openPasswordReset(activity, link)
        } else if (link?.action == Action.LOGIN_AUTH_REQUEST) {
            loginWithAuthRequest(link)
        } else {
            // anything else we list explicitly to log unknown cases
            openInBrowser(activity, link)
            logInfo("Invalid deep link %s", link.toString())
        }

        // The pending link is cleared after every handled link, including ignored and unknown
        // ones, so it runs at most once.
        App.clearPendingDeepLink()
    }

    /**
     * Opens a chat by ID either from the local ChatDataManager or by fetching it
     *
     * @param activity Activity where the operation is started
     * @param chatType Channel or Conversation
     * @param chatId ID of the channel or conversation
     * @param switchToMainActivity If true function will open the new chat fragment in [MainActivity]
     * @param listener Notified when a chat had to be fetched
     */
    @JvmStatic
    @JvmOverloads
    fun openChatOrFetch(activity: Activity, chatType: ChatType, chatId: Long, switchToMainActivity: Boolean = true, listener: ChatDataManager.ChatReceiveListener? = null) {
        val chat = when (chatType) {
            ChatType.CHANNEL -> ChatDataManager.INSTANCE.getChannel(chatId)
            ChatType.CONVERSATION -> ChatDataManager.INSTANCE.getConversation(chatId)
            else -> null
        }

        // fetch the relevant chat if not already loaded
        chat ?: ChatDataManager.INSTANCE.getChat(chatId, chatType) { onChatReceived(listener, activity, switchToMainActivity, it) }

        // otherwise show the chat
        chat?.let { openChatInActivity(activity, it, switchToMainActivity) }
    }

    /**
     * Opens the given chat and switches the company of the current [chat] if the [chat] is a [Channel]
     * from a different then the current active company. Calls [onCompanyLoaded].
     *
     * @param activity Activity where the operation is started
     * @param chat
     * @param switchToMainActivity If true function will open the new chat fragment in [MainActivity]
     */
    @JvmStatic
    fun openChatInActivity(activity: Activity, chat: BaseChat, switchToMainActivity: Boolean) {
        openChatSwitchingCompany(activity, chat, switchToMainActivity)
        if (App.lockScreenRequired) ActivityLifecycleHandler.showLockScreen(activity)
    }

    /**
     * Called when a result has been received after a fetch of a chat
     *
     * @param listener
     * @param activity
     * @param switchToMainActivity
     * @param chat
     */
    private fun onChatReceived(listener: ChatDataManager.ChatReceiveListener?, activity: Activity, switchToMainActivity: Boolean, chat: BaseChat?) {
        // The listener is notified even when the fetch gives null, before any chat opens.
        listener?.onChatReceived(chat)

        chat?.let { openChatSwitchingCompany(activity, it, switchToMainActivity) }

        // The lock screen check runs even when no chat was received.
        if (App.lockScreenRequired) ActivityLifecycleHandler.showLockScreen(activity)
    }

    /**
     * Takes the provided activity and opens a BaseChatInfoFragment about the [chatType] and the [chatId]
     *
     * @param activity Activity where operation is started
     * @param chatType Type of the chat
     * @param chatId Id of the chat
     */
    @JvmStatic
    private fun openChatInfo(activity: BaseActivity, chatType: ChatType, chatId: Long) {
        val chat = ChatRepository.getCachedChat(chatType, chatId)
        // A cached chat fills the info screen directly; otherwise the fragment gets only the ID
        // and type.
        val fragment: FragmentCreationBundle = if (chat != null) {
            BaseChatInfoFragment.createRoomBundle(chat, ChatActivity::class.java)
        } else {
            BaseChatInfoFragment.createChatIdBundle(chatId, chatType, ChatActivity::class.java)
        }
        activity.launchFragmentFromBundle(fragment)
    }

    /** Call to reset a password and open the token password reset entry screen for a given auth [deepLink]. */
    private fun openPasswordReset(activity: BaseActivity, deepLink: DeepLink) {
        val authViewModel = ViewModelProvider(activity).get(AuthViewModel::class.java)
        val registrationViewModel = ViewModelProvider(activity).get(RegistrationViewModel::class.java)
        val liveData = registrationViewModel.handlePasswordResetDeepLink(deepLink)
        // Observing with the activity as owner ties the result to its lifecycle; loading emissions
        // are skipped in onPasswordResetResult.
        liveData.observe(activity) { resource -> onPasswordResetResult(deepLink, activity, resource) }
    }

    /** Called when a result has been received after a call to reset a password */
    private fun onPasswordResetResult(deepLink: DeepLink, activity: BaseActivity, resource: Resource<RegistrationDataBundle?>) {
        if (resource.isLoading) return
        val registrationBundle = resource.value
        if (!resource.isError && registrationBundle != null) {
            NavigationUtils.openCreateAccount(activity, registrationBundle)
        } else if ("email_invalid" == resource.message || "token_invalid" == resource.message) {
            logError("The password reset deep link is invalid: $deepLink")
            activity.createMaterialAlertDialog()
                .setTitle(R.string.warning)
                .setMessage(activity.getString(R.string.dialog_account_password_reset_deep_link_invalid, deepLink.toString()))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null).show()
        } else {
            resource.showErrorToastWithFallback(activity)
        }
    }

    /** Requests authentication with the auth secret and device id of the given [deepLink]. */
    @JvmStatic
    private fun loginWithAuthRequest(deepLink: DeepLink) {
        // Both the secret and the device id are needed; if either is missing nothing is requested.
        val secret = deepLink.params[Parameter.AUTH_SECRET] ?: return
        val deviceId = deepLink.params[Parameter.DEVICE_ID] ?: return
        EmailAuthRequestRepository.requestAuthWithSecret(secret, deviceId)
    }

    /** Takes the provided activity and opens the registration key check with the token of the [deepLink]. */
    @JvmStatic
    private fun openRegistrationWithToken(activity: BaseActivityInterface, deepLink: DeepLink) {
        val token = getRegistrationToken(deepLink)
        if (token != null) {
            // The link is cleared before navigating here and again in handleDeepLink; a REGISTER
            // link without a token is still cleared there.
            App.clearPendingDeepLink()
            NavigationUtils.openRegistrationKeyCheck(activity, token)
        }
    }

    /** Takes the provided activity and opens the drawer section defined by
     * the target of the DeepLink
     */
    @JvmStatic
    private fun openDrawerSection(activity: Activity, deepLink: DeepLink) {
        // Section links are ignored outside MainActivity.
        if (activity is MainActivity) {
            val drawerIdentifier: MainActivity.DrawerIdentifier = when (deepLink.target) {
                Target.CONVERSATIONS, Target.CHANNELS -> MainActivity.DrawerIdentifier.CHATS
                // Contacts go to UNKNOWN when the contact book is disabled for the company.
                Target.CONTACTS -> if (CompanyPermissionUtils.isContactBookEnabled()) MainActivity.DrawerIdentifier.USERS else MainActivity.DrawerIdentifier.UNKNOWN
                Target.FILES -> MainActivity.DrawerIdentifier.FILES
                Target.NOTIFICATIONS -> MainActivity.DrawerIdentifier.NOTIFICATIONS
                else -> MainActivity.DrawerIdentifier.UNKNOWN
            }
            activity.navigateToDefault(drawerIdentifier)
        }
    }

    /**
     * Parses a provided uri into a DeepLink and hands it to the App
     *
     * @param context
     * @param uri
     */
    @JvmStatic
    fun handleUri(context: Context, uri: Uri) {
        logInfo("Received uri string %s", uri.toString())
        var deepLink: DeepLink? = null

        // try to parse as web link
        val pattern: Pattern = Patterns.WEB_URL
        // Patterns.WEB_URL decides the parser: anything that looks like an http(s) URL goes to
        // parseWebLink, everything else (including the app's own scheme) goes to parseSchemeLink.
        // A web URL whose host is not one of the app hosts yields null here and is not retried as
        // a scheme link.
        if (pattern.matcher(uri.toString()).matches()) {
            deepLink = parseWebLink(context, uri)
        } else {
            // fallback handler using schemes
            deepLink = parseSchemeLink(context, uri)
        }

        if (deepLink != null) {
            logInfo("Created DeepLink %s", deepLink.toString())
            // The parsed link is only stored here; handleDeepLink acts on it later.
            App.pendingDeepLink = deepLink!!
        } else {
            logInfo("Could not create deep link from URI %s", uri.toString())
        }
    }
}

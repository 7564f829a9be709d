/*
 * Shows one user's profile or contact page as a RecyclerView list: a header plus attribute and
 * company items. The user comes from the arguments as a full user object or as a bare id.
 * `verifiedUser` and `userId` keep each other in step through their setters, and the lazily built
 * adapter takes whatever values they hold when it is first read. The view models' LiveData results
 * drive the header state: contact buttons, online badge, key verification status and profile image
 * loading. The fragment also handles the block and report menu, call permission results, and a
 * pick, crop, decode and upload flow for a new avatar.
 */
package de.weldetia.zennolin.contacts.details

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.globals.constants.RequestCodes
import java.security.interfaces.RSAPublicKey

import androidx.core.content.IntentCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.FragmentActivity
import de.weldetia.zennolin.chat.OptionsMenuItem
import de.weldetia.zennolin.companies.CompanyViewModel
import de.weldetia.zennolin.contacts.details.model.ContactActionHandler
import de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel
import de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel.UserAttribute.Companion.toUIModel
import de.weldetia.zennolin.contacts.details.model.ContactViewModel
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.databinding.FragmentContactDetailsBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dialogs.ErrorDialogBuilder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.fragments.settings.profil.ImageEditorFragment
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.observeUntilFinished
import de.weldetia.zennolin.other.extensions.stopRefreshingWhenLoaded
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.userSettings
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.users.db.User_Room.Companion.fromUser
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.file_handling.FileTargetData
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.report.ReportDialogProvider
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Serves as its own swipe-to-refresh listener and options menu provider, so `onRefresh` and the
 * menu callbacks below are entered directly by the layout and the menu host.
 */
class ContactDetailsFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    MenuProvider {

    override fun isModal(): Boolean = true

    override fun hasMenu(): Boolean = true

    /**
     * Picks the profile title when the shown id equals the signed-in user's id and the contact
     * title otherwise.
     */
    private fun getTitleResId(): Int {
        return if (currentUserId == userId) R.string.title_profile else R.string.contact
    }

    override fun initAppBar(model: AppBarModel, context: Context) {
        model.setTitleRes(context, getTitleResId())
    }

    private lateinit var binding: FragmentContactDetailsBinding

    /**
     * Stays null until `handleArguments` knows a user id. The adapter is built before this is
     * assigned, so the handler is pushed into the adapter afterwards as well.
     */
    private var actionHandler: ContactActionHandler? = null

    /**
     * `lazy` caches its first result, null included: if the first read happens without a context,
     * the adapter stays null for this instance. The `userId` and `verifiedUser` passed in are the
     * values current at that first read.
     */
    private val adapter: ContactDetailsAdapter? by lazy {
        if (context == null) { return@lazy null }

        ContactDetailsAdapter(requireContext(), actionHandler, userId, verifiedUser)
    }

    /**
     * Each view model is scoped to this fragment through `ViewModelProvider(this)`, so the
     * instances outlive configuration changes together with the fragment.
     */
    private val contactViewModel: ContactViewModel by lazy {
        ViewModelProvider(this)[ContactViewModel::class.java]
    }
    private val accountSettingsViewModel: AccountSettingsViewModel by lazy {
        ViewModelProvider(this)[AccountSettingsViewModel::class.java]
    }
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this)[UserViewModel::class.java]
    }

    private val companyViewModel: CompanyViewModel by lazy {
        ViewModelProvider(this)[CompanyViewModel::class.java]
    }
    private val userOnlineStatusViewModel: UserOnlineStatusViewModel by lazy {
        ViewModelProvider(this)[UserOnlineStatusViewModel::class.java]
    }

    private val user: IUser?
        get() = verifiedUser?.user
    /**
     * Keeps `userId` in line with the held user. For example, assigning a user with id 42 while
     * `userId` is unset writes 42 into `userId`, whose setter then sees matching ids and leaves
     * this field alone. Assigning null writes the unset value.
     */
    private var verifiedUser: VerifiedUser? = null
        set(value) {
            field = value
            val id = value?.user?.id ?: unsetLong()

            if (userId != id) {
                userId = id
            }
        }

    /**
     * When a user is held and its id differs from the new value, the held user is dropped, so
     * `user` never refers to someone other than `userId`.
     */
    private var userId = unsetLong()
        set(value) {
            field = value
            if (user != null && user?.id != value) {
                verifiedUser = null
            }
        }

    /**
     * Latest signing key fetched for the user. It is assigned even when the fetch fails, and
     * `updateHeaderStatus` reads it to compare against the stored verified key.
     */
    private var publicKeyInfo: IPublicKeyInfo? = null

    /**
     * Fills `verifiedUser` or `userId` from the arguments and then creates the action handler and
     * the key observer. The adapter is read only after the identity is set, because its lazy
     * initializer captures `userId` and `verifiedUser`.
     */
    override fun handleArguments(arguments: Bundle) {
        if (arguments.containsKey(ARG_USER)) {
            // A missing or non-`IUser` parcel returns before the adapter or handler is created.
            // The user is converted to its database form and wrapped without a verified key.
            val iUser = arguments.getParcelable<Parcelable>(ARG_USER) as IUser? ?: return
            val room = iUser.fromUser()
            verifiedUser = VerifiedUser(room, null)
        } else {
            userId = arguments.getLong(ARG_USER_ID)
        }
        // Without a context the adapter is null and nothing below runs, including the header
        // loading flag.
        val adapter = adapter ?: return

        if (!userId.isUnsetLong()) {
            actionHandler = ContactActionHandler(this, adapter, userId, null)
            adapter.actionHandler = actionHandler

            // The signing key is converted into a fingerprint for the action handler. Loading
            // emissions are skipped, errors show a toast, and a missing key is only logged.
            userViewModel.getUserPublicKey(userId, KeyPairType.SIGNING).observe(viewLifecycleOwner) {
                if (it.isLoading) return@observe
                publicKeyInfo = it.value
                if (it.isError) {
                    it.showErrorToast(this)
                } else if (publicKeyInfo == null) {
                    logDebug("No public keys retrieved for user: $userId")
                } else {
                    actionHandler?.publicKeyFingerprint =
                        PublicKeyFingerprint.Builder().setPublicKey(
                            CryptoUtils.importKeyWithPassword(
                                publicKeyInfo!!.publicKey, CryptoUtils.KeyType.PUBLIC_KEY, publicKeyInfo!!.keyFormat
                            ) as RSAPublicKey
                        )
                            .build()
                    // Recomputed here as well as after the user loads, because either result can
                    // arrive first. The status uses the fetched key only once both are present.
                    updateHeaderStatus(adapter.header)
                }
            }
        }

        // Marks the contact buttons as loading. They are cleared in `onViewLifecycleReady` only by
        // an error or by a result that came from the API.
        val header = adapter.header ?: return
        header.loadingContactButtons = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentContactDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {}

    /**
     * View setup needs both a known user id and an adapter. Either one missing leaves the list
     * unconfigured.
     */
    override fun shouldSetupView(): Boolean = !userId.isUnsetLong() && adapter != null

    override fun setupView(view: View, context: Context) {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The qualified `this@` is required: inside `with(binding.recyclerView)` a bare
            // `adapter` would resolve to the RecyclerView's own property.
            adapter = this@ContactDetailsFragment.adapter
            addItemDecoration(MaterialItemDecoration(view.context))
        }

        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            context.resolveColor(
                R.attr.swipeRefreshProgressbarBackground
            )
        )
        binding.swipeRefresh.setColorSchemeColors(
            context.resolveColor(R.attr.swipeRefreshProgressbarTint)
        )
        binding.swipeRefresh.setOnRefreshListener(this)
    }

    override fun onViewLifecycleReady(owner: LifecycleOwner) {
        // Loads the user for display. An error hides the contact options and stops their loading
        // state. A null value hides them but leaves the loading flag as it was.
        contactViewModel.loadVerifiedUser(userId, DataHolder.CallSource.USER).observe(owner) {
            if (it.isLoading) return@observe
            val header = adapter?.header ?: return@observe

            if (it.isError) {
                header.hasPermissionToContact = false
                header.loadingContactButtons = false
                it.apiError?.logApiError()
                return@observe
            }

            if (it.value == null) {
                header.hasPermissionToContact = false
                return@observe
            }

            // Only an answer from the API enables contacting and ends the button loading. Results
            // from any other source still update the shown user but keep the buttons waiting.
            if (it.dataSource == DataSource.API) {
                header.loadingContactButtons = false
                header.hasPermissionToContact = true
            }
            // Goes through the setter, so `userId` follows the loaded user's id before the adapter
            // and header are updated and the status is recomputed.
            verifiedUser = it.value
            adapter?.verifiedUser = verifiedUser
            header.user = user
            updateHeaderStatus(header)
        }

        // The online badge is observed only while this feature flag is on. `onRefresh` checks the
        // same flag before fetching.
        if (FeatureUtils.isFeatureEnabled("USER_ONLINE_STATUS_BADGE")) {
            userOnlineStatusViewModel.observeOnlineStatus(userId).observe(owner) { isOnline ->
                adapter?.header?.isOnline = isOnline
            }
        }

        // Attributes load with the background call source, unlike the user-initiated reload in
        // `onRefresh`.
        contactViewModel.loadUserAttributes(userId, DataHolder.CallSource.BACKGROUND)
            .observe(owner)
            {
                // The comparison with the adapter's current list skips repeated equal emissions.
                // Without it, each emission would diff the list again and start another round of
                // company lookups.
                if (it.isSuccess && it.value != null && adapter?.userAttrList != it.value) {
                    val context = context ?: return@observe
                    adapter?.updateDataDiff(it.value!!.map { attribute ->
                        attribute.toUIModel(context)
                    })
                    // `toSet()` removes duplicate company ids: attributes with companies 5, 5 and
                    // 9 lead to two lookups, not three.
                    observeCompanies(owner, it.value!!.map { attr -> attr.companyID }.toSet())
                    adapter?.userAttrList = it.value!!
                }
            }
    }

    /**
     * Starts one company-name lookup per id. Each non-null name replaces the company item keyed by
     * that id in the adapter.
     */
    private fun observeCompanies(owner: LifecycleOwner, companyIDs: Set<Long>) {
        companyIDs.forEach { companyId ->
            companyViewModel.getCompanyNameLiveData(companyId)
                .observeUntilFinished(owner) { resource ->
                    if (resource.value != null) {
                        adapter?.updateItem(
                            ContactDetailsUIModel.Company(
                                resource.value!!, companyId
                            )
                        )
                    }
                }
        }
    }

    override fun onRefresh() {
        // Reloads the user and the attributes with the user call source and hands both LiveData
        // objects to the refresh layout, which stops its spinner once they have loaded.
        binding.swipeRefresh.stopRefreshingWhenLoaded(
            viewLifecycleOwner,
            contactViewModel.loadVerifiedUser(userId, DataHolder.CallSource.USER),
            contactViewModel.loadUserAttributes(userId, DataHolder.CallSource.USER)
        )
        if (FeatureUtils.isFeatureEnabled("USER_ONLINE_STATUS_BADGE")) {
            userOnlineStatusViewModel.fetchOnlineStatus(userId)
        }
    }

    /**
     * Menu items are offered only on other users' pages. Tying the provider to the view lifecycle
     * at RESUMED means the menu host shows it only while the view is resumed and drops it when the
     * view is destroyed.
     */
    override fun onMenuHostAttached(menuHost: MenuHost) {
        if (currentUserId != userId) {
            menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
    }

    /**
     * Repeats the own-profile check because the provider can be queried independently of
     * `onMenuHostAttached`. Each item appears only when the matching user setting allows it.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (currentUserId == userId) {
            return
        }
        val userSettings = userSettings
        if (userSettings.blockUsersEnabled) {
            val info = OptionsMenuItem.BLOCK_USER
            // The enum value serves as both item id and sort order. `onMenuItemSelected` maps the
            // id back through `OptionsMenuItem.valueOf`.
            menu.add(0, info.value, info.value, R.string.block_user)
        }
        if (userSettings.reportUsersEnabled) {
            val info = OptionsMenuItem.REPORT_USER
            menu.add(0, info.value, info.value, R.string.report_user)
        }
    }

    /**
     * Returns true only for the two items this fragment adds. Any other id falls through to false,
     * so the host keeps looking for a handler.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (OptionsMenuItem.valueOf(menuItem.itemId)) {
        OptionsMenuItem.REPORT_USER -> {
            showReportDialog()
            true
        }

        OptionsMenuItem.BLOCK_USER -> {
            showBlockUserDialog()
            true
        }

        else -> false
    }

    /**
     * Sends the report text from the dialog while showing its progress indicator. Progress stops
     * on any finished result, but the dialog closes, with a toast, only when the call succeeds and
     * returns true.
     */
    private fun showReportDialog() {
        ReportDialogProvider.showReportUserDialog(this) { dialog ->
            dialog.setProgress(true)
            // Observing on the dialog scopes the callback to the dialog's lifecycle rather than
            // the fragment's view.
            userViewModel.reportUser(userId, dialog.getText()).observe(dialog) {
                if (!it.isLoading) {
                    dialog.setProgress(false)
                }
                if (it.isSuccess && it.value.isTrue()) {
                    showShortToastResForFragment(R.string.toast_report_user_success)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Without a context no dialog is shown. The negative button has no listener, so it only closes
     * the dialog.
     */
    private fun showBlockUserDialog() {
        context?.let {
            it.createDialogBuilder(true)
                .setTitle(R.string.dialog_block_user_title)
                .setMessage(R.string.dialog_block_user_description)
                .setIcon(R.drawable.ic_person).setPositiveButton(
                    R.string.dialog_block_user_button_positive
                ) { _, _ ->
                    userViewModel.blockUser(userId)
                        .observe(viewLifecycleOwner) {
                            // Leaves the page only when blocking succeeds and reports true. Any
                            // other finished result keeps the user on the profile.
                            if (it.isSuccess && it.value.isTrue()) {
                                navigateBack()
                            }
                        }
                }
                .setNegativeButton(R.string.dialog_block_user_button_negative, null)
                .show()
        }
    }

    /**
     * Applies only to a `ContactHeader`. The status comes from `verifySigningKey` when both a
     * verified key and a fetched key exist, and from `getVerificationStatus(userId)` when either
     * is missing.
     */
    private fun updateHeaderStatus(header: ContactDetailsUIModel.Header?) {
        if (header is ContactDetailsUIModel.ContactHeader) {
            header.verificationStatus =
                verifiedUser?.verifiedPublicKey?.let { verifiedPublicKey ->
                    publicKeyInfo?.let { info ->
                        contactViewModel.verifySigningKey(
                            verifiedPublicKey, info
                        )
                    }
                } ?: contactViewModel.getVerificationStatus(userId)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Each call request code starts its call once the permissions are present. When they are
        // not, a rationale dialog is shown only where the system will no longer offer its own
        // explanation.
        when (requestCode) {
            SystemPermissionUtils.REQUEST_CODE_AUDIO_CALL -> {
                val context = context
                if (context == null) {
                    logWarning("Context is null")
                    return
                }
                // The audio call needs only the microphone. A rationale is shown when the system
                // would not show one for `RECORD_AUDIO`.
                if (SystemPermissionUtils.hasRecordAudioPermission(context)) {
                    actionHandler?.startCall(false)
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    SystemPermissionUtils.showPermissionRationaleDialog(
                        context, Manifest.permission.RECORD_AUDIO, null
                    )
                }
            }

            SystemPermissionUtils.REQUEST_CODE_VIDEO_CALL -> {
                val context = context
                if (context == null) {
                    logWarning("Context is null")
                    return
                }
                if (SystemPermissionUtils.hasAudioAndCameraPermissions(context)) {
                    actionHandler?.startCall(true)
                } else {
                    // Chooses one permission to explain, microphone first. Example: microphone
                    // granted and camera denied without a system rationale gives `CAMERA`. Both
                    // granted or both still explainable by the system gives null.
                    val rationalePermission = if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) ||
                        SystemPermissionUtils.hasRecordAudioPermission(
                            context
                        )
                    ) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) || SystemPermissionUtils.hasCameraPermission(
                                context
                            )
                        ) {
                            null
                        } else {
                            Manifest.permission.CAMERA
                        }
                    } else {
                        Manifest.permission.RECORD_AUDIO
                    }
                    // Null means there is nothing to explain, so no dialog is shown.
                    rationalePermission ?: return
                    SystemPermissionUtils.showPermissionRationaleDialog(
                        context, rationalePermission, null
                    )
                }
            }

            else -> {
                // All other request codes go either to starting a location share, when the result
                // is a granted location request, or to the generic permission handling with a
                // conversation file target.
                if (SystemPermissionUtils.isLocationResultGranted(
                        requestCode, permissions, grantResults
                    )
                ) {
                    ComponentUtils.startLocationSend(activity)
                } else {
                    SystemPermissionUtils.handlePermissionResult(
                        activity as? BaseActivity, requestCode, permissions, grantResults,
                        FileTargetData(ComponentUtils.FileTarget.findBy(ChatType.CONVERSATION))
                    )
                }
            }
        }
    }

    /**
     * Only `RESULT_OK` results go on. A result from which no file provider can be built is
     * ignored; otherwise the chosen image goes to cropping.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logInfo("onActivityResult")
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        logInfo("onActivityResult - RESULT_OK")

        val provider = ComponentUtils.getProviderFromResult(requestCode, resultCode, data) ?: return
        startCropProfileImage(provider)
    }

    private var cropInProgress = false
    /**
     * Opens the image editor in a fullscreen dialog. Both result listeners reach the fragment only
     * through the `caller` argument the dialog passes back.
     */
    fun startCropProfileImage(fileProvider: FileProvider<*>) {
        val activity = (activity as? FragmentActivity) ?: return
        cropInProgress = true
        FullscreenTopbarDialog.Builder(activity, RequestCodes.GENERIC_REQUEST_CODE)
            .setFragmentBundle(ImageEditorFragment.createProfileBundle(fileProvider)).setPositiveResultListener(
                object : FullScreenDialogInterface.OnDialogResultListener<ContactDetailsFragment> {
                    override fun onDialogResult(
                        caller: ContactDetailsFragment,
                        resultData: Intent?,
                        returnBundle: Bundle?
                    ) {
                        // A positive result without the file provider extra changes nothing. When
                        // the extra is present, the header switches to image loading before the
                        // provider is read.
                        resultData ?: return
                        if (!resultData.hasExtra("key_file_provider")) {
                            return
                        }
                        caller.adapter?.header?.profileImageLoading = true
                        val provider =
                            IntentCompat.getParcelableExtra(
                                resultData,
                                "key_file_provider",
                                FileProvider::class.java
                            )
                                ?: return
                        caller.onCroppedImage(provider)
                    }
                }).setNegativeResultListener(object :
                FullScreenDialogInterface.OnDialogResultListener<Any> {
                override fun onDialogResult(
                    caller: Any,
                    resultData: Intent?,
                    returnBundle: Bundle?
                ) {
                    (caller as? ContactDetailsFragment)?.adapter?.header?.profileImageLoading = false
                }
            }).showWithTag(ContactDetailsFragment::class.java, javaClass.simpleName)
    }

    /**
     * The header's loading state is cleared either here, on a decode failure, or later in
     * `uploadProfileImage`.
     */
    fun onCroppedImage(croppedImage: FileProvider<*>) {
        val activity = activity ?: return
        // Reading and decoding the stream run off the main thread; a stream that cannot be decoded
        // clears the header loading state.
        launchIo {
            val inputStream = croppedImage.getInputStreamSuspend(activity)
            val image = inputStream?.use { BitmapFactory.decodeStream(it) }
            if (image == null) {
                launchInViewLifecycleUi {
                    adapter?.header?.profileImageLoading = false
                }
                return@launchIo
            }
            // Called from the IO coroutine. `uploadProfileImage` switches to the view's UI scope
            // itself, since LiveData observers must be registered on the main thread.
            uploadProfileImage(image)
        }
    }

    /**
     * Uploads the bitmap as the new avatar. Success clears the header's loading state. An error is
     * logged and, while the activity is alive, offers retry with the same bitmap or abort, which
     * clears the loading state.
     */
    fun uploadProfileImage(image: Bitmap) {
        val activity = activity ?: return
        launchInViewLifecycleUi {
            accountSettingsViewModel.uploadAvatar(image).observe(viewLifecycleOwner) {
                if (it.isLoading) return@observe
                if (it.isError) {
                    it.apiError?.logApiError()
                    // The error dialog is built only for a living activity, because it attaches to
                    // that activity's window.
                    if (GUIUtils.isActivityAlive(activity)) {
                        ErrorDialogBuilder(activity, it.apiError)
                            .withRetryListener { _, _ ->
                                uploadProfileImage(image)
                            }
                            .withAbortListener { _, _ ->
                                adapter?.header?.profileImageLoading = false
                            }
                            .show()
                    }
                } else {
                    adapter?.header?.profileImageLoading = false
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys written by the bundle factories below and read in `handleArguments`, which
         * checks `ARG_USER` first.
         */
        private const val ARG_USER: String = "USER"
        private const val ARG_USER_ID: String = "USER_ID"

        /**
         * Creates a [FragmentCreationBundle] for the [ContactDetailsFragment]
         *
         * @param userID The User id of the User to show
         *
         * @return A [FragmentCreationBundle] instance for the given parameters
         */
        @JvmStatic
        fun newBundleForUserId(userID: Long): FragmentCreationBundle {
            // Both factories target `TopBarActivity` and declare the same two dependencies. This
            // one passes only the id, so the user is loaded from the view model.
            return FragmentCreationBundle.Builder(
                ContactDetailsFragment::class.java, TopBarActivity::class.java
            ).withLong(
                ARG_USER_ID, userID
            ).addDependency(ActionBarInterface::class.java).addDependency(
                    TopBarActivity::class.java
                ).build()
        }

        /**
         * Creates a [FragmentCreationBundle] for the [ContactDetailsFragment]
         *
         * @param user The User to show
         *
         * @return A [FragmentCreationBundle] instance for the given parameters
         */
        @JvmStatic
        fun newBundleForUser(user: IUser): FragmentCreationBundle {
            // The user is stored as a parcelable under `ARG_USER`, which `handleArguments` casts
            // back to `IUser` and shows before the view model load completes.
            return FragmentCreationBundle.Builder(
                ContactDetailsFragment::class.java, TopBarActivity::class.java
            ).withParcelable(
                ARG_USER, user
            ).addDependency(ActionBarInterface::class.java).addDependency(TopBarActivity::class.java)
                .build()
        }
    }

}

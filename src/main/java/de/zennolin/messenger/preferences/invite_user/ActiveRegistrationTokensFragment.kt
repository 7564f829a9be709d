package de.zennolin.messenger.preferences.invite_user

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.weldetia.konapp.R
import de.weldetia.zennolin.adapter.ActiveRegistrationTokensAdapter
import de.weldetia.zennolin.base.fragments.interfaces.PlaceholderInterface
import de.weldetia.zennolin.databinding.FragmentActiveRegistrationTokensBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin_api.model.user.RegistrationToken
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.ui_models.AppBarModel

import kotlin.jvm.JvmStatic

class ActiveRegistrationTokensFragment : TopBarBaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    PlaceholderInterface {

    companion object {
        @JvmStatic
        fun createBundle(): FragmentCreationBundle {
            // The target fragment is hosted in TopBarActivity, and the host must provide
            // ActionBarInterface.
            return FragmentCreationBundle.Builder(
                ActiveRegistrationTokensFragment::class.java,
                TopBarActivity::class.java
            )
                .addDependency(ActionBarInterface::class.java)
                .build()
        }

    }

    private lateinit var binding: FragmentActiveRegistrationTokensBinding
    val viewModel by viewModels<AccountSettingsViewModel>()

    /**
     * Lazy because popupMenuListener is declared below; an eager initializer would run before that
     * field is set and hand the adapter a null listener.
     */
    val adapter by lazy { ActiveRegistrationTokensAdapter(popupMenuListener) }

    private val popupMenuListener = createAdapterListener()

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.active_registration_tokens)
    }

    override fun getContainerViewId(): Int {
        return R.id.swipe_refresh
    }

    override fun getPlaceholderTextView(): TextView = binding.placeholder.noResultsText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Layouts are inflated with the fragment's own theme, so attributes such as the swipe
        // refresh colors resolve against that theme.
        val contextThemeWrapper = ContextThemeWrapper(requireContext(), theme.defaultStyle)
        binding = FragmentActiveRegistrationTokensBinding
            .inflate(inflater.cloneInContext(contextThemeWrapper), container, false)
        return binding.root
    }

    override fun setupView(view: View, context: Context) {
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            context.resolveColor(R.attr.swipeRefreshProgressbarBackground)
        )
        binding.swipeRefresh.setColorSchemeColors(context.resolveColor(R.attr.swipeRefreshProgressbarTint))
        binding.recycler.adapter = adapter
        binding.recycler.addItemDecoration(MaterialItemDecoration(context))
        (binding.recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The spinner is started by hand because onRefresh called directly, unlike a swipe, does
        // not show it. showTokens and handleLoadError clear it again.
        binding.swipeRefresh.isRefreshing = true
        onRefresh()

        binding.fab.setOnClickListener { openGenerateTokenScreen() }
    }

    override fun getPlaceholderImageView(): ImageView = binding.placeholder.noResultsImage

    override fun getPlaceholderIconRes(): Int = R.drawable.ic_placeholder_reg_keys

    private fun openGenerateTokenScreen() {
        replaceFragment(GenerateRegistrationTokenFragmentNew(), true)
    }

    /**
     * Lädt alle aktiven Tokens und zeigt sie an.
     */
    override fun onRefresh() {
        // Every refresh creates a new LiveData and observes it with the view lifecycle, so
        // observers end when the view is destroyed and no result reaches a dead binding.
        viewModel.getRegistrationTokens().observe(viewLifecycleOwner) { onTokensResult(it) }
    }

    /**
     * Zeigt die tokens an.
     *
     * @param tokens Tokens, die angezeigt werden sollen
     */
    private fun showTokens(tokens: Collection<RegistrationToken>) {
        adapter.setData(TokenUIModel.fromRegistrationTokens(tokens))
        binding.swipeRefresh.isRefreshing = false
        updateEmptyState()
    }

    /**
     * Behandelt den Fehler, dass die tokens nicht geladen werden konnten.
     */
    private fun handleLoadError() {
        binding.swipeRefresh.isRefreshing = false
        // With nothing on screen the error goes into the placeholder. If earlier tokens are still
        // listed they stay visible and the error only shows as a toast.
        if (adapter.isDataEmpty()) {
            setPlaceholderText(R.string.error_occurred_reload_data)
        } else {
            showLongToastResForFragment(R.string.error_occurred_reload_data)
        }
    }

    /**
     * Fragt den Nutzer, ob der gegebene[tokenId] gelöscht werden soll.
     *
     * @param tokenId Wird dieser Token gelöscht
     */
    private fun showDeleteDialog(tokenId: Long) {
        // The dialog can be triggered after the fragment is detached. In that case no context
        // exists and the delete request is silently dropped.
        val context: Context = context ?: return
        context.createMaterialAlertDialog()
            .setTitle(R.string.warning)
            .setMessage(R.string.warning_delete_registration_token)
            .setPositiveButton(R.string.yes, createDeleteListener(tokenId))
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Aktualisiert den ListenView entsprechend des
     * Ergebnisses des Löschvorgangs.
     *
     * @param tokenId Token, für den das Ergebnis gelten soll
     * @param success War das Löschen erfolgreich
     */
    private fun onTokenDeleted(tokenId: Long, success: Boolean) {
        val stringRes: Int
        if (success) {
            // The row is removed only after the server confirms the deletion, so a failed delete
            // never drops the token from the list.
            adapter.removeItem(adapter.findItemById(tokenId))
            stringRes = R.string.registration_key_deleted
        } else {
            stringRes = R.string.error_occurred
        }
        showShortToastResForFragment(stringRes)
        // The empty state is checked again because deleting the last token must bring up the
        // no-tokens placeholder.
        updateEmptyState()
    }

    /**
     * Prüft ob das tokenAdapter leer ist und setzt
     * ggf. den PlaceholderText.
     */
    private fun updateEmptyState() {
        if (adapter.isDataEmpty()) {
            setPlaceholderText(R.string.currently_no_registration_tokens)
        } else {
            hidePlaceholder()
        }
    }

    /**
     * Löscht den gegebenen [tokenId] über das ViewModel.
     *
     * @param tokenId Wird dieser Token gelöscht
     */
    private fun deleteToken(tokenId: Long) {
        viewModel
            .unlinkUser(tokenId)
            .observe(viewLifecycleOwner) { onDeleteResult(tokenId, it) }
    }

    /**
     * Verarbeitet das Ergebnis des Löschvorgangs des [tokenId]
     */
    private fun onDeleteResult(tokenId: Long, eventArgs: Resource<*>) {
        // The payload is read as a nullable Boolean. A success without a value produces no toast
        // and no list change.
        val value = eventArgs.value as Boolean?
        if (eventArgs.isSuccess && value != null) {
            onTokenDeleted(tokenId, value)
        } else if (eventArgs.isError) {
            eventArgs.showErrorToastWithFallback(this)
        }
    }

    private fun onTokensResult(result: Resource<*>) {
        // A missing value is treated as an empty list, so a successful load with no payload shows
        // the empty placeholder and does not fail. The cast is unchecked; elements are only typed
        // when the adapter reads them.
        val tokens = result.value as List<RegistrationToken>? ?: listOf()

        // Results that are neither success nor error, such as loading, are ignored and leave the
        // refresh spinner as it is.
        when {
            result.isSuccess -> showTokens(tokens)
            result.isError -> handleLoadError()
        }
    }

    /**
     * Erzeugt einen Listener, der bei einem Bestätigen den gegebenen
     * [tokenId] löscht.
     *
     * @param tokenId Wird dieser Token gelöscht
     * @return Erzeugter Listener
     */
    private fun createDeleteListener(tokenId: Long): DialogInterface.OnClickListener {
        // The token id is captured when the dialog is built, so a confirm always deletes the token
        // that was tapped, even if the list changes meanwhile.
        return DialogInterface.OnClickListener { _, _ -> deleteToken(tokenId) }
    }

    /**
     * Erzeugt den OnPopupMenuItemSelectedListener, mit denen
     * das Löschen, das Kopieren oder das Öffnen der Details
     * realisiert wird.
     *
     * @return Erzeugter Listener
     */
    private fun createAdapterListener(): OnPopupMenuItemSelectedListener {
        return object : OnPopupMenuItemSelectedListener {
            override fun onDetailsClicked(token: TokenUIModel) {
                val fragment = RegisterTokenInfoFragment.createArguments(token)
                showFragment(fragment, true)
            }

            /**
             * The key is nullable and is passed to the clipboard helper without a check.
             */
            override fun onCopyClicked(key: String?) {
                ComponentUtils.copyTextToClipboardWithMessage(key, R.string.register_token_clipboard)
            }

            override fun onDeleteClicked(token: TokenUIModel) {
                showDeleteDialog(token.id)
            }

        }
    }

    interface OnPopupMenuItemSelectedListener {
        /**
         * Löst sich aus, wenn beim Adapter der Kopieren-Button gedrückt wurde.
         *
         * @param key Zu kopierender Key
         */
        fun onCopyClicked(key: String?)

        /**
         * Löst sich aus, wenn beim Adapter der Löschen-Button gedrückt wurde.
         *
         * @param token Token, dessen Löschen-Button gedrückt wurde
         */
        fun onDeleteClicked(token: TokenUIModel)

        /**
         * Löst sich aus, wenn beim Adapter der Details-Button gedrückt wurde.
         *
         * @param token Token, dessen Details-Button gedrückt wurde
         */
        fun onDetailsClicked(token: TokenUIModel)
    }
}

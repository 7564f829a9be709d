/*
 * Shows the cloud share link for one file or folder and keeps it current. handleArguments reads
 * the values written by createBundle and may bind an initial link. setupView then observes the
 * link from the view model: it binds the link when it has a URL, and otherwise shows an error or
 * leaves with a deleted notice. Swipe-to-refresh requests the link again as a user call. The UI
 * model and the link actions are created lazily and capture isFolder, fileId and scFileId on first
 * access, so these fields must be set before that.
 */
package de.weldetia.zennolin.cloud.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.cloud.actions.ShareLinkActions
import de.weldetia.zennolin.cloud.model.ShareLinkUIModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModelInterface
import de.weldetia.zennolin.databinding.FragmentShareLinkInfoBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.stopRefreshingWhenLoaded
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.zennolin.messenger.test.UIWaitingIdlingResource
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.jetbrains.annotations.TestOnly

open class ShareLinkInfoFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        /**
         * Pairs the fragment with FullscreenTopbarDialog as its host and requires a
         * FullScreenDialogInterface dependency.
         */
        @JvmStatic
        private fun buildBundleBuilder(): FragmentCreationBundle.Builder {
            return FragmentCreationBundle.Builder(
                ShareLinkInfoFragment::class.java,
                FullscreenTopbarDialog::class.java
            )
                .addDependency(FullScreenDialogInterface::class.java)
        }

        /**
         * The keys written here must match the ones read in handleArguments.
         */
        fun createBundle(
            shareLink: ShareLink_Room,
            scFileID: Long,
            isFolder: Boolean
        ): FragmentCreationBundle {
            return buildBundleBuilder()
                .withParcelable("key_model", shareLink)
                .withLong("key_sc_file_id", scFileID)
                .withBoolean("key_is_folder", isFolder)
                .build()
        }
    }

    private var isFolder: Boolean = false

    @set:TestOnly
    var fileId: Long = unsetLong()

    var scFileId: Long = unsetLong()

    private var viewModel: CloudFileViewModelInterface? = null

    /**
     * Test hook: the injected model then takes priority over the provider-backed one in setupView
     * and onRefresh. setupView is rerun only when both a view and a context exist; otherwise
     * nothing more happens.
     */
    @TestOnly
    fun setViewModel(viewModel: CloudFileViewModelInterface) {
        this.viewModel = viewModel
        setupView(view ?: return, context ?: return)
    }

    @get:TestOnly
    lateinit var dataBinding: FragmentShareLinkInfoBinding
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_share_link_info,
            container, false
        )
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        dataBinding.lifecycleOwner = this
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.frm_create_link)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)

        // Read before the share link is bound, because bindShareLink first touches the lazy UI
        // model, which captures isFolder at that moment. A missing key keeps the current field
        // value as the default.
        isFolder = arguments.getBoolean("key_is_folder", isFolder)

        BundleCompat.getParcelable(
            arguments,
            "key_model",
            ShareLink_Room::class.java
        )?.let { shareLink ->
            bindShareLink(shareLink)
            fileId = shareLink.fileID
        }

        scFileId = arguments.getLong("key_sc_file_id", scFileId)
    }

    private val linkActionsLazy: ShareLinkActions? by lazy { createLinkActions(this) }

    /**
     * Requests the link as a USER call and stops the spinner once the returned data is loaded.
     * Uses the injected view model if one was set.
     */
    override fun onRefresh() {
        dataBinding.swipeRefresh.stopRefreshingWhenLoaded(
            viewLifecycleOwner,
            (viewModel ?: getFileViewModel()).getShareLink(
                fileId, scFileId, isFolder,
                DataHolder.CallSource.USER
            )
        )
    }

    override fun setupView(view: View, context: Context) {
        // Marks the UI busy for test idling until the first result that is not loading arrives.
        UIWaitingIdlingResource.setBusy(true)
        val livedata = viewModel ?: getFileViewModel()
        livedata.getShareLink(
            fileId,
            scFileId,
            isFolder
        ).observe(viewLifecycleOwner, Observer { resource ->
            if (resource.isLoading) return@Observer
            UIWaitingIdlingResource.setBusy(false)
            val shareLink = resource.data

            val link = shareLink?.url

            // A link counts only if its url is non-blank. A missing or blank url without an error
            // means the link is gone, so the screen closes and tells the user.
            if (shareLink != null && !link.isNullOrBlank()) {
                bindShareLink(shareLink)
            } else {
                when {
                    resource.isError -> resource.showErrorToast(context)
                    else -> {
                        navigateBack()
                        activity?.showLongToastRes(R.string.cloud_link_deleted)
                    }
                }
            }
        })

        dataBinding.uiModel = getShareLinkModel()

        dataBinding.actions = getLinkActions()
        dataBinding.swipeRefresh.setOnRefreshListener(this)
    }

    /**
     * Returns null unless hosted by a BaseActivity, and lazy caches that null. It always uses the
     * provider-backed view model, never one injected by setViewModel.
     */
    private fun createLinkActions(fragment: ShareLinkInfoFragment): ShareLinkActions? {
        return when (val activity = activity) {
            is BaseActivity -> {
                ShareLinkActions(
                    activity,
                    fragment.getFileViewModel(),
                    fragment.fileId,
                    fragment.scFileId,
                    fragment.isFolder
                )
            }
            else -> null
        }
    }

    private fun getLinkActions(): ShareLinkActions? {
        return linkActionsLazy
    }

    private val shareLinkModelLazy: ShareLinkUIModel by lazy {
        createShareLinkUIModel(this)
    }

    private fun createShareLinkUIModel(fragment: ShareLinkInfoFragment): ShareLinkUIModel {
        return ShareLinkUIModel(
            _isFolder = fragment.isFolder
        )
    }

    fun getShareLinkModel(): ShareLinkUIModel {
        return shareLinkModelLazy
    }

    private val fileViewModelLazy: CloudFileViewModelInterface by lazy {
        createFileViewModel(
            this
        )
    }

    /**
     * Scoped to this fragment, so the same instance is returned for the fragment's lifetime.
     */
    private fun createFileViewModel(fragment: ShareLinkInfoFragment): CloudFileViewModelInterface {
        return ViewModelProvider(fragment).get(CloudFileViewModel::class.java)
    }

    private fun getFileViewModel(): CloudFileViewModelInterface {
        return fileViewModelLazy
    }

    /**
     * Without a URL the model is still updated, but the app bar keeps its frm_create_link title.
     * With a URL the app bar shows a back arrow and the frm_link_info title.
     */
    private fun bindShareLink(shareLink: ShareLink_Room) {
        getShareLinkModel().bindFrom(shareLink)
        if (!getShareLinkModel().hasUrl()) return
        appBarModel.apply {
            setOverwriteDefaultIcon(true)
            setNavIconRes(R.drawable.ic_arrow_back)
            this@ShareLinkInfoFragment.context?.let { setTitleRes(it, R.string.frm_link_info) }
        }
    }
}

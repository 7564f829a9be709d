/*
 * Shows the details of the file passed in the arguments: handleArguments turns the File_Room into
 * a FileUIModel, setupView binds that model and starts a background load, and loadFile updates the
 * same model and the shares list from the view model's LiveData. A swipe runs loadFile again as a
 * user call. fileModel must be set before setupView, since a null model leaves the binding empty
 * and makes every load a no-op.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.weldetia.zennolin.R
import de.weldetia.zennolin.cloud.model.FileUIModel
import de.weldetia.zennolin.cloud.model.FileUIModel.Companion.create
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.ui.adapters.FileSharesAdapter
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModelInterface
import de.weldetia.zennolin.databinding.FragmentCloudFileInfoBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.model.adapter.BaseRowChatImageUIModel
import de.weldetia.zennolin.other.extensions.observeUntilFinished
import de.weldetia.zennolin.other.extensions.stopRefreshingWhenLoaded
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.users.data.UserViewModel
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Shows the details of one cloud file or folder: name, preview, size, upload date, encryption and
 * whether it is shared. A swipe reloads the file and its shares from the server.
 */
class CloudFileInfoFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys shared by newInstance, which writes them, and handleArguments, which reads
     * them.
     */
    companion object {
        private const val KEY_FILE = "key_file"
        private const val KEY_STORAGE_TYPE = "key_storage_type"

        @JvmStatic
        fun newInstance(file: File_Room, storageType: StorageType?): CloudFileInfoFragment =
            CloudFileInfoFragment().apply {
                // storageType may be null; it is then stored as null, and handleArguments reads it
                // back as null.
                arguments = Bundle().apply {
                    putParcelable(KEY_FILE, file)
                    putParcelable(KEY_STORAGE_TYPE, storageType)
                }
            }
    }

    private lateinit var dataBinding: FragmentCloudFileInfoBinding
    /**
     * Null when the arguments hold no file; loadFile then returns null and starts nothing.
     */
    private var fileModel: FileUIModel? = null
    private var storageType: StorageType? = null
    private val sharesAdapter = FileSharesAdapter()

    /**
     * Lazy, so the view model is first requested from the fragment's store when a load starts.
     */
    private val fileViewModel: CloudFileViewModelInterface by lazy {
        ViewModelProvider(this).get(CloudFileViewModel::class.java)
    }
    private val userViewModel by lazy { ViewModelProvider(this)[UserViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_cloud_file_info, container, false)
        // Lets the binding observe LiveData with this fragment's lifecycle.
        dataBinding.lifecycleOwner = this
        return dataBinding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.details)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // create() wraps the parcelled File_Room in the UI model that the layout binds.
        BundleCompat.getParcelable(arguments, KEY_FILE, File_Room::class.java)?.let { fileModel = it.create() }
        storageType = BundleCompat.getParcelable(arguments, KEY_STORAGE_TYPE, StorageType::class.java)
    }

    override fun setupView(view: View, context: Context) {
        dataBinding.fileUIModel = fileModel
        dataBinding.swipeRefresh.setOnRefreshListener(this)
        dataBinding.rvShares.layoutManager = LinearLayoutManager(context)
        dataBinding.rvShares.adapter = sharesAdapter
        // The first load counts as a background call; only a swipe sends USER.
        loadFile(DataHolder.CallSource.BACKGROUND)
    }

    override fun onRefresh() {
        // loadFile returns null when there is no model or no zennolinID, so nothing would ever
        // stop the spinner; it is cleared at once instead.
        val update = loadFile(DataHolder.CallSource.USER)
        if (update == null) {
            dataBinding.swipeRefresh.isRefreshing = false
            return
        }
        // Otherwise the spinner stops once this LiveData reports it has loaded.
        dataBinding.swipeRefresh.stopRefreshingWhenLoaded(viewLifecycleOwner, update)
    }

    /** Loads the file with its shares and shows what came back. */
    private fun loadFile(callSource: DataHolder.CallSource) =
        fileModel?.file?.zennolinID?.let { scFileID ->
            fileViewModel.getFileWithShares(scFileID, callSource).also { liveData ->
                liveData.observe(viewLifecycleOwner, Observer { resource ->
                    val fileWithShares = resource.data ?: return@Observer
                    // Updates the bound model in place, so hasShares is true only when the server
                    // returned at least one share.
                    fileModel?.apply {
                        file = fileWithShares.file
                        hasShares = fileWithShares.shares.isNotEmpty()
                    }
                    // The file's owner shared it.
                    userViewModel.getUserLite(fileWithShares.file.owner).observeUntilFinished(viewLifecycleOwner) { user -> user.data?.let { fileModel?.sharedBy = it } }
                    // Replaces the whole list on each emission, so rows from an earlier load don't
                    // remain.
                    sharesAdapter.setData(fileWithShares.shares.map { BaseRowChatImageUIModel(it, it.name, "") })
                })
            }
        }
}

/*
 * Displays a read-only list of InfoModel entries passed in through fragment arguments under the
 * "content" key. createArguments packs the list, and handleArguments unpacks it into infos.
 * shouldSetupView skips setup when the list is empty, and setupView hands it to the adapter.
 * Refresh and search are turned off, and the app bar title comes from a string resource.
 */
package de.zennolin.messenger.info

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import de.weldetia.konapp.R
import de.weldetia.zennolin.base.fragments.RecyclerFragment
import de.weldetia.zennolin.customs.views.OffsetDecoration
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.zeroInt
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.ui_models.AppBarModel

class InfoFragment : RecyclerFragment<InfoAdapter>() {

    companion object {
        fun createArguments(infos: List<InfoModel>): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(InfoFragment::class.java, TopBarActivity::class.java)
                .withList("content", infos, InfoModel::class.java).build()
        }
    }

    var infos: List<InfoModel> = emptyList()
    private val layoutId = zeroInt()

    override val adapter: InfoAdapter by lazy { InfoAdapter() }

    override fun createItemDecoration(context: Context): OffsetDecoration {
        val offset: Int = context.resources.getDimensionPixelSize(R.dimen.s_spacing)
        // The spacing goes only into the third offset argument; the first two are zero.
        return OffsetDecoration(0, 0, offset, false)
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(context.getString(R.string.information))
    }

    override fun isRefreshingEnabled() = false

    override fun onRefresh() {}

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        if (arguments.containsKey("content")) {
            BundleCompat.getParcelable(arguments, "content", FragmentCreationBundle.ListWrapper::class.java)?.let {
                // The list is cast to InfoModel elements without a check, so the bundle must have
                // been built by createArguments.
                infos = it.list as List<InfoModel>
            }
        }
    }

    override fun shouldSetupView(): Boolean {
        // An empty or missing list leaves all of TopBarBaseFragment's view setup undone.
        return infos.isNotEmpty()
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        adapter.setData(infos)
    }

    override val isSearchEnabled = false

    override fun getPlaceholderIconRes() = layoutId
}

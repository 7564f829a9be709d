/*
 * Shows a screen of extra information during login from another device. The layout is inflated in
 * onCreateView, setupView adds no behaviour, and initAppBar sets the title. The companion's
 * creation bundle names TopBarActivity as the host and TopBarActivityBase as a dependency, so the
 * fragment is opened through that bundle.
 */
package de.weldetia.zennolin.start.login.another_device.authed_device

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginMoreInformationBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.activities.TopBarActivityBase
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class LoginMoreInformationFragment : TopBarBaseFragment() {

    /**
     * This is set only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLoginMoreInformationBinding

    override fun setupView(view: View, context: Context) {
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.more_info)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginMoreInformationBinding.inflate(inflater, container, false)
        // Passing Integer.MAX_VALUE leaves no practical cap on the lines of each numbered reason,
        // so long reasons are not cut short.
        binding.numberedReasons.setItemMaxLines(Integer.MAX_VALUE)
        return binding.root
    }

    companion object {
        @JvmStatic
        fun createCreationBundle(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                LoginMoreInformationFragment::class.java,
                TopBarActivity::class.java
            )
                .addDependency(TopBarActivityBase::class.java)
                .build()
        }
    }

}

/*
 * Shows a screen about an unknown device, with its title taken from the unknown-device dialog
 * string. The view is inflated from its binding, and setupView adds no behaviour. The creation
 * bundle names AuthRequestedActivity as the host and ActionBarInterface as a dependency, which
 * ties this screen to the auth request flow.
 */
package de.weldetia.zennolin.start.login.another_device.authed_device

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentUnknownDeviceBinding
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.ui_models.AppBarModel

class UnknownDeviceFragment : TopBarBaseFragment() {
    /**
     * This is public and lateinit, so any outside code that reads it before onCreateView runs will
     * throw.
     */
    lateinit var binding: FragmentUnknownDeviceBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUnknownDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupView(view: View, context: Context) {
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.login_another_device_unknown_device_dialog_title)
    }

    companion object {
        @JvmStatic
        fun createCreationBundle(): FragmentCreationBundle {
            // The bundle records which activity hosts this fragment and which interface that
            // activity must provide.
            return FragmentCreationBundle.Builder(
                UnknownDeviceFragment::class.java,
                AuthRequestedActivity::class.java
            )
                .addDependency(ActionBarInterface::class.java)
                .build()
        }
    }
}

/*
 * Runs the broadcast creation wizard as a full-screen dialog activity inside the top-bar progress
 * layout. Its Builder sets the user picker as the first fragment before launching. onCreate takes
 * the BroadcastsViewModel from this activity's store, which is the same instance
 * BroadcastUserSelectionFragment gets through its activity-scoped viewModels delegate.
 */
package de.weldetia.zennolin.broadcasts.ui.create

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.TopbarProgressActivity
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel
import de.weldetia.zennolin.databinding.ActivityTopbarProgressBinding
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.picker.SCPickerFragment
import de.weldetia.zennolin.picker.UserSelectionType
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.ui_models.AppBarModel

class CreateBroadcastDialogActivity : TopbarProgressActivity(),
    ActionBarInterface, FullScreenDialogInterface<CreateBroadcastDialogActivity> {

    override fun getThemeResId(): Int {
        TODO("Not yet implemented")
    }

    override fun getToolbar(): MaterialToolbar {
        // Casts binding to the top-bar progress binding; the cast throws if the inflated layout
        // produces a different binding type.
        return (binding as ActivityTopbarProgressBinding).toolBar
    }

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BroadcastsViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_broadcast_create
    }

    override fun setAppBarModel(appBarModel: AppBarModel) {
        binding.appBarModel = appBarModel
    }

    // opens the dialog with the user selection as first fragment
    internal class Builder(activity: BaseActivity, requestCode: Int) :
        FullScreenDialogInterface.Builder<CreateBroadcastDialogActivity, Builder>(
            activity,
            requestCode
        ) {
        override fun getActivityClass(): Class<CreateBroadcastDialogActivity> {
            return CreateBroadcastDialogActivity::class.java
        }

        private fun createSelectionBundle(): FragmentCreationBundle {
            return SCPickerFragment.Builder(
                getActivityClass(),
                BroadcastUserSelectionFragment::class.java
            )
                .withUserSelectionType(UserSelectionType.BROADCAST_CREATE)
                .build()
        }

        override fun showWithTag(callerClass: Class<*>, tag: String?) {
            // Assigned before super.showWithTag, so the launch starts on the user picker. Unlike
            // the fragment's createBundle, this bundle adds no ProgressActivity dependency.
            fragmentBundle = createSelectionBundle()
            super.showWithTag(callerClass, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. A provider owned by the activity returns the same instance
        // across configuration changes, so the creation draft survives rotation.
        viewModel = ViewModelProvider(this).get(BroadcastsViewModel::class.java)
    }
}

/*
 * Default bottom-bar handling for an activity that also owns a floating action button.
 * showBottomBarFragment records the fragment, shows the bar, anchors the FAB to the bar through
 * ConstraintLayout constraints and adds the fragment to the bar container. hideBottomBar reverses
 * this: it removes the fragment, clears the record, pins the FAB back to the parent's bottom and
 * end, and hides the bar. The implementer provides the bar view and the storage for the fragment;
 * fab, removeFragment and addFragmentToContainer are inherited.
 */
package de.weldetia.zennolin.interfaces.activity

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import de.weldetia.zennolin.R
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment

interface BottomBarInterface : FloatingActionButtonInterface {

    val bottomBar: ViewGroup

    val bottomBarContainerId: Int
        /**
         * Default container for bottom-bar fragments; implementers may override it.
         */
        @IdRes
        get() = R.id.container_bottom_bar

    fun setBottomBarFragment(fragment: BaseFragment?)

    fun getBottomBarFragment(): BaseFragment?

    fun hideBottomBar() {
        // With no recorded fragment, only the bar is hidden, and the FAB constraints stay as they
        // are.
        getBottomBarFragment()?.let {
            removeFragment(it, false)
            setBottomBarFragment(null)
            (fab.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // Clearing the anchors to the bar and setting bottomToBottom to the parent moves
                // the FAB to the parent's bottom edge.
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                // Changing LayoutParams in place does not re-lay out the view, so the FAB needs
                // this call to move.
                fab.requestLayout()
            }
        }
        bottomBar.setVisibility(View.GONE)
    }

    fun showBottomBarFragment(fragment: BaseFragment, withAnimation: Boolean) {
        // Recorded before the transaction, so isRequestManagerFragment can already match this
        // fragment's tag.
        setBottomBarFragment(fragment)
        bottomBar.setVisibility(View.VISIBLE)
        (fab.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.endToEnd = bottomBar.id
            params.topToTop = bottomBar.id
            // With both the top and bottom of the FAB tied to the bar's top, ConstraintLayout
            // centers the FAB on the bar's top edge.
            params.bottomToTop = bottomBar.id
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            fab.requestLayout()
        }
        addFragmentToContainer(bottomBarContainerId, fragment, false, withAnimation)
    }


    fun getCoordinatorLayout(): CoordinatorLayout?

    override fun setFabVisibility(visibility: Int) {
        super.setFabVisibility(visibility)
        bottomBar

    }

    override fun isRequestManagerFragment(fragment: Fragment?): Boolean {
        var isRequestManager = super.isRequestManagerFragment(fragment)
        val fragmentTag = fragment?.getTag()
        // A null fragment, a null tag or no bar fragment keeps the supertype's answer; otherwise
        // the tag is compared with the bar fragment's simple class name.
        if (!isRequestManager && fragmentTag != null && getBottomBarFragment() != null) {
            isRequestManager = fragmentTag == getBottomBarFragment()?.getSimpleClassName()
        }

        return isRequestManager
    }

}

/*
 * A FragmentActivity with a no-action-bar theme. A back press moves the whole task to the
 * background instead of finishing this activity.
 */
package de.zennolin.messenger.activities

import androidx.appcompat.widget.Toolbar
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.FragmentActivity

class UnLockActivity : FragmentActivity() {
    override fun getThemeResId() = defaultTheme.noActionBarStyleQuaternary
    override fun getLayoutId() = R.layout.activity_start
    val toolbar: Toolbar? = null
    override fun getContainerId() = R.id.container

    override fun onBackPressed() {
        moveTaskToBack(true)
    }

}

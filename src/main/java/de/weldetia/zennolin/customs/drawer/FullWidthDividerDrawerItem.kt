/*
 * Divider drawer item that keeps all DividerDrawerItem behavior but inflates its own full-width
 * divider layout.
 */
package de.weldetia.zennolin.customs.drawer

import androidx.annotation.LayoutRes
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import de.weldetia.zennolin.R

class FullWidthDividerDrawerItem : DividerDrawerItem() {
    override val layoutRes: Int
        @LayoutRes
        get() = R.layout.material_drawer_item_full_width_divider
}

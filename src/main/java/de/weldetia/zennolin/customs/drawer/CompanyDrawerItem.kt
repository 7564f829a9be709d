/*
 * Drawer list row for one company, showing its name, a pluralized user count, a company image
 * loaded through Glide, and a check icon that marks the chosen company. The drawer library creates
 * the ViewHolder through getViewHolder, and the holder looks up its child views once. It then
 * fills the holder through bindView, which reads company and isSelectedCompany at bind time, so a
 * change to either shows only after the row is bound again.
 */
package de.weldetia.zennolin.customs.drawer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.IIdentifyable
import com.mikepenz.materialdrawer.holder.ColorHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.Nameable
import com.mikepenz.materialdrawer.model.interfaces.Selectable
import com.mikepenz.materialdrawer.model.interfaces.Tagable
import com.mikepenz.materialdrawer.util.DrawerImageLoader
import com.mikepenz.materialdrawer.util.setDrawerVerticalPadding
import com.mikepenz.materialdrawer.util.themeDrawerItem
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.zennolin.messenger.media_handling.images.applyDrawable
import de.zennolin.messenger.media_handling.images.setForceDownloadBoolean
import de.zennolin.messenger.utils.ImageViewUtil

class CompanyDrawerItem(
    company: Company_Room,
    var isSelectedCompany: Boolean
) : AbstractDrawerItem<CompanyDrawerItem, CompanyDrawerItem.ViewHolder>(), IIdentifyable,
    Nameable, Selectable, Tagable {

    /**
     * Reassigning the company also rebuilds name, so the title follows the new company on the next
     * bind.
     */
    var company: Company_Room = company
        set(value) {
            field = value
            name = StringHolder(value.name)
        }

    override var name: StringHolder? = StringHolder(company.name)

    /**
     * Item view type reported to the adapter; rows that share this value reuse the same holder
     * layout.
     */
    @IdRes
    override val type: Int = R.id.check_icon

    @LayoutRes
    override val layoutRes: Int = R.layout.material_drawer_item_company

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        // Reset on every bind, so the selection background stays transparent and overrides any
        // selected color set elsewhere.
        selectedColor = ColorHolder.fromColorRes(R.color.transparent)
        holder.userCount = company.companyId
        // The plural form is chosen from createdUserCount as an Int and formatted with the
        // original Long; for example, a count of 1 picks the singular entry of R.plurals.users in
        // English.
        holder.countView.text =
            holder.itemView.context.resources.getQuantityString(
                R.plurals.users,
                company.createdUserCount.toInt(),
                company.createdUserCount
            )
        holder.itemView.id = hashCode()

        holder.itemView.isEnabled = isEnabled
        holder.itemView.isSelected = isSelected

        val ctx = holder.itemView.context
        val selectedItemColor = getSelectedColor(ctx)
        val textColor = getColor(ctx)
        val shapeModel = getShapeAppearanceModel(ctx)
        // Applies the selected color, the background animation and the shape to the root view
        // according to isSelected.
        themeDrawerItem(
            ctx,
            holder.rootView,
            selectedItemColor,
            isSelectedBackgroundAnimated,
            shapeModel,
            isSelected = isSelected
        )

        StringHolder.applyTo(name, holder.nameView)
        holder.nameView.setTextColor(textColor)
        holder.countView.setTextColor(textColor)

        //make sure all animations are stopped
        DrawerImageLoader.instance.cancelImage(holder.iconView)
        setDrawerVerticalPadding(holder.rootView)
        onPostBindView(this, holder.itemView)

        val imageView = holder.iconView
        val imageContext = imageView.context
        // Builds the company image request with forced download set; the tinted ic_company
        // drawable is passed to applyDrawable before into starts the load.
        val builder = ImageViewUtil.loadCompanyImage(
            Glide.with(imageView),
            company,
            imageContext
        ).setForceDownloadBoolean(true)

        AppCompatResources.getDrawable(imageContext, R.drawable.ic_company)?.also { drawable ->
            imageContext.resolveColor(R.attr.rowImageTint).also(drawable::setTint)
            builder.applyDrawable(drawable)
        }

        builder.into(holder.iconView)
        // Visibility comes from isSelectedCompany through toVisibleVisibility and does not depend
        // on the library's isSelected state.
        holder.checkIcon.visibility = isSelectedCompany.toVisibleVisibility()
    }

    /**
     * requireViewById throws if the layout lacks any of these ids.
     */
    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val iconView: ImageView = rootView.requireViewById(R.id.material_drawer_profileIcon)
        val nameView: TextView = rootView.requireViewById(R.id.material_drawer_name)
        val countView: TextView = rootView.requireViewById(R.id.material_drawer_count)
        /**
         * Starts at -1; every bindView overwrites it.
         */
        var userCount: Long = -1L
        val checkIcon: ImageView = rootView.requireViewById(R.id.check_icon)
    }
}

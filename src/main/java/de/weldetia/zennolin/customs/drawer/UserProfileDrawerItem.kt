/*
 * Drawer profile row for a user. The constructor builds the name, a status description and a
 * UserImageLoader icon from the user. bindView writes these into the holder's views and hands the
 * icon to ImageHolder.applyTo after any earlier load is cancelled. bindUser refreshes them from a
 * new user object and returns whether anything differed, so a caller can rebind only on change.
 */
package de.weldetia.zennolin.customs.drawer

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.materialdrawer.holder.ColorHolder
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.holder.StringHolder
import com.mikepenz.materialdrawer.model.AbstractDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IProfile
import com.mikepenz.materialdrawer.model.interfaces.Tagable
import com.mikepenz.materialdrawer.model.interfaces.Typefaceable
import com.mikepenz.materialdrawer.util.DrawerImageLoader
import com.mikepenz.materialdrawer.util.themeDrawerItem
import com.mikepenz.materialdrawer.view.BezelImageView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.user.IUser

class UserProfileDrawerItem(
    context: Context,
    user: IUser
) : AbstractDrawerItem<UserProfileDrawerItem, UserProfileDrawerItem.ViewHolder>(),
    IProfile, Tagable, Typefaceable {
    @LayoutRes
    override val layoutRes: Int = R.layout.material_drawer_item_profile
    /**
     * When false, bindView hides nameView and shows the description, or the name, in emailView.
     */
    private var nameVisible: Boolean = false

    override var icon: ImageHolder? = null
    override var name: StringHolder? = null
    override var description: StringHolder? = null
    override var iconColor: ColorStateList? = null
    override val type: Int = R.id.material_drawer_item_profile

    var user: IUser = user
        private set

    init {
        // The initial description comes from the user's status; bindUser later replaces it with
        // the text from getOwnStatusOrDefault.
        this.description = StringHolder(StringUtils.getStatusText(user.userStatus, context))

        val userName = StringUtils.getUserName(user)
        this.name = StringHolder(userName)
        this.icon = UserImageLoader(user)
        selectedColor = ColorHolder.fromColorRes(R.color.transparent)
    }

    fun getStatus(): StringHolder? = description

    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)

        holder.userId = user.id.toLong()

        //get the context
        val ctx = holder.itemView.context

        //set the identifier from the drawerItem here
        holder.itemView.id = hashCode()

        //set the selected state
        holder.itemView.isEnabled = isEnabled
        holder.itemView.isSelected = isSelected

        val selectedItemColor = getSelectedColor(ctx)
        val textColor = getColor(ctx)
        val shapeModel = getShapeAppearanceModel(ctx)

        themeDrawerItem(
            ctx,
            holder.rootView,
            selectedItemColor,
            isSelectedBackgroundAnimated,
            shapeModel,
            isSelected = isSelected
        )

        if (nameVisible) {
            holder.nameView.visibility = View.VISIBLE
            StringHolder.applyTo(name, holder.nameView)
        } else {
            holder.nameView.visibility = View.GONE
        }
        // emailView shows the description unless nameVisible is false, description is null and
        // name is non-null, in which case it shows the name; for example, a row with nameVisible
        // false, no status and a name shows the name here.
        StringHolder.applyTo(if (nameVisible || (this.description != null || this.name == null)) description else name, holder.emailView)
        // The typeface is applied to both text views only when one is set; otherwise they keep
        // their current typeface.
        if (typeface != null) {
            holder.nameView.typeface = typeface
            holder.emailView.typeface = typeface
        }

        //set the color for the text
        if (nameVisible) {
            holder.nameView.setTextColor(textColor)
        }
        holder.emailView.setTextColor(textColor)

        //make sure all animations are stopped
        DrawerImageLoader.instance.cancelImage(holder.iconView)

        //set the icon
        ImageHolder.applyTo(icon, holder.iconView, "PROFILE_DRAWER_ITEM")

        onPostBindView(this, holder.itemView)
    }

    /**
     * Swaps in the new user and compares each displayed value with what the item holds; for
     * example, with the same name and status but a different image string, only the icon is
     * rebuilt and true is returned.
     */
    fun bindUser(user: IUser, context: Context): Boolean {
        this.user = user

        val userName = StringUtils.getUserName(user)
        var changed = false
        if (this.name?.textString != userName) {
            name = StringHolder(userName)
            changed = true
        }

        val status = StringUtils.getOwnStatusOrDefault(context)
        if (description?.textString != status) {
            this.description = StringHolder(status)
            changed = true
        }

        val currentImageUri = icon?.uri
        // A new UserImageLoader, whose first applyTo forces a download, is made only when the
        // icon's uri differs from the parsed image string; an unchanged image keeps its loader and
        // avoids another forced download.
        if (currentImageUri != Uri.parse(user.image)) {
            this.icon = UserImageLoader(user)
            changed = true
        }

        return changed
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * Looks up the three views once; requireViewById throws if the profile layout lacks one of
     * these ids.
     */
    class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * Holds unsetLong until bindView stores the user's id.
         */
        var userId: Long = unsetLong()

        val nameView: TextView = rootView.requireViewById(R.id.material_drawer_name)
        val emailView: TextView = rootView.requireViewById(R.id.material_drawer_email)
        val iconView: BezelImageView = rootView.requireViewById(R.id.material_drawer_profileIcon)
    }
}

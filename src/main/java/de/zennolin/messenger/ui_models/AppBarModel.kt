/*
 * Observable data-binding model for an app bar holding title, subtitle and navigation icon state.
 * The icon shown is not stored but worked out from the enabled flag, the override flag, the custom
 * icon and the backstack count. Construction sends every argument through the public setters, so
 * each one also raises its change notification. Equality and hashing use title, subtitle and the
 * resolved icon only.
 */
package de.zennolin.messenger.ui_models

import android.content.Context
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import de.weldetia.konapp.R
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.other.extensions.zeroInt

class AppBarModel @JvmOverloads constructor(
    actionBarTitle: String = "",
    actionBarSubTitle: String = "",
    @DrawableRes
    navIcon: Int = R.drawable.ic_close,
    overwriteDefaultIcon: Boolean = false,
    navIconEnabled: Boolean = true
) : BaseObservable() {
    private var title: String = ""
    private var subTitle: String = ""
    @DrawableRes
    private var customNavIcon = zeroInt()
    private var navIconEnabled = true
    private var overwriteDefaultIcon = false
    var isActionBarVisible = true
    var isShowInnerToolbar = false

    /**
     * navIconRes is declared bindable on this property, so a backstack change refreshes the icon:
     * with the icon enabled and no override, a count of 0 gives ic_close and a count of 2 gives
     * ic_arrow_back.
     */
    @get:Bindable
    var backstackCount = 0
        set(value) {
            notifyPropertyChanged(BR.backstackCount)
            field = value
        }
    var customView: View? = null

    // Custom icon only when overwriting the default, else back arrow inside a backstack, else close
    @get:Bindable("backstackCount")
    val navIconRes: Int
        get() = if (!navIconEnabled) zeroInt() else if (overwriteDefaultIcon) customNavIcon else if (backstackCount > 0) R.drawable.ic_arrow_back else R.drawable.ic_close

    @Bindable
    fun getTitle(): String {
        return title
    }

    @Bindable
    fun getSubTitle(): String {
        return subTitle
    }

    @Bindable
    fun isNavIconEnabled(): Boolean {
        return navIconEnabled
    }

    @Bindable
    fun isOverwriteDefaultIcon(): Boolean {
        return overwriteDefaultIcon
    }

    fun setSubTitle(value: String) {
        subTitle = value
        notifyPropertyChanged(BR.appBarSubTitle)
    }

    fun setSubTitleRes(context: Context, @StringRes resourceId: Int) {
        setSubTitle(context.getString(resourceId))
    }

    fun setTitle(value: String) {
        title = value
        notifyPropertyChanged(BR.appBarTitle)
    }

    fun setTitleRes(context: Context, @StringRes resourceId: Int) {
        setTitle(context.getString(resourceId))
    }

    /**
     * All three icon inputs raise BR.navIcon, so a change to any of them triggers the same
     * refresh.
     */
    fun setNavIconRes(value: Int) {
        customNavIcon = value
        notifyPropertyChanged(BR.navIcon)
    }

    fun setNavIconEnabled(value: Boolean) {
        navIconEnabled = value
        notifyPropertyChanged(BR.navIcon)
    }

    fun setOverwriteDefaultIcon(value: Boolean) {
        overwriteDefaultIcon = value
        notifyPropertyChanged(BR.navIcon)
    }

    /**
     * Compares the resolved icon, not the raw fields: two models with different custom icons but
     * the icon disabled are equal, since both resolve to zeroInt(). Visibility flags,
     * backstackCount and customView are not compared directly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppBarModel

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (navIconRes != other.navIconRes) return false

        return true
    }

    /**
     * Hashes exactly the three values equals compares, using the usual 31 multiplier, so equal
     * models hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + navIconRes
        return result
    }

    override fun toString(): String {
        return "AppBarModel(Title: $title; SubTitle: $subTitle; NavIcon: $navIconRes)"
    }

    /**
     * Runs after the field initializers above because it is declared last, so the constructor
     * arguments replace the defaults; inside it, the parameter names shadow the fields of the same
     * name.
     */
    init {
        setTitle(actionBarTitle)
        setSubTitle(actionBarSubTitle)
        setNavIconRes(navIcon)
        setOverwriteDefaultIcon(overwriteDefaultIcon)
        setNavIconEnabled(navIconEnabled)
    }
}

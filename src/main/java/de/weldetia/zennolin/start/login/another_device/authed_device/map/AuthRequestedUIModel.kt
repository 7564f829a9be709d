/*
 * Holds the bindable state for the auth-request screen. Each property is backed by a constructor
 * field, and hasLocation is bound under the explicit BR.hasLocation id. The two visibility getters
 * are derived values that data binding refreshes when the fields they name change.
 */
package de.weldetia.zennolin.start.login.another_device.authed_device.map

import android.graphics.Bitmap
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField

class AuthRequestedUIModel(
    private var _descriptionText: String,
    private var _bitmap: Bitmap? = null,
    private var _hasLocation: Boolean = true
) : BaseObservable() {
    @get:Bindable
    var descriptionText: String by bindDelegate(this::_descriptionText)
    @get:Bindable
    var bitmap: Bitmap? by bindDelegate(this::_bitmap)
    // bound with an explicit binding field id
    @get:Bindable
    var hasLocation: Boolean by bindDelegateToField(BR.hasLocation, this::_hasLocation)

    @Bindable("hasLocation")
    fun getLocationVisibility(): Int {
        return hasLocation.toVisibleVisibility()
    }

    /**
     * The placeholder shows only while a location exists and no bitmap has arrived yet.
     */
    @Bindable("hasLocation", "bitmap")
    fun getLocationPlaceholderVisibility(): Int {
        return (hasLocation && bitmap == null).toVisibleVisibility()
    }
}

/*
 * Wraps a UserMapLocation for data binding and turns its optional location, its timestamp and its
 * user into display strings for a list entry. locationText and locationTimeText branch on whether
 * the location is a live location. Live locations show last-updated and until texts from
 * StringUtils. Other locations show coordinates to five decimals and the formatted timestamp. The
 * nested ActionHandler builds a click listener that passes the location and a label to the
 * optional OpenLocationExternalListener.
 */
package de.zennolin.messenger.chat.info.view_map_locations.view.model

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import de.weldetia.konapp.R
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.location.Location
import de.zennolin.messenger.chat.info.view_map_locations.data.model.UserMapLocation
import de.zennolin.messenger.chat.info.view_map_locations.view.listener.OpenLocationExternalListener
import de.zennolin.messenger.settings.Settings

class UserMapLocationUIModel(
  val context: Context,
  private val userMapLocation: UserMapLocation,
  val openLocationExternalListener: OpenLocationExternalListener?,
) : BaseObservable() {

  val locationText: String?
    get() {
      // This is null when the entry has no location, so the bound view gets no text.
      return userMapLocation.location?.let {
        if (it.contentType == ContentType.LIVE_LOCATION) {
          StringUtils.getLiveLocationLastUpdated(context, it)
        } else {
          StringUtils.formatCoordinates(it, 5)
        }
      }
    }

  val locationTimeText: String?
    get() {
      val location: Location = userMapLocation.location
        ?: return DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(userMapLocation.timestamp)
      return if (location.contentType == ContentType.LIVE_LOCATION) {
        StringUtils.getLiveLocationUntilText(context, location, true)
      } else {
        DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(userMapLocation.timestamp)
      }
    }

  val displayName: String
    get() {
      return StringUtils.getUserName(userMapLocation.user)
    }

  val user: IUser?
    get() = userMapLocation.user

  class ActionHandler(userMapLocationUIModel: UserMapLocationUIModel) {

    // Labels the externally opened location with the user's name or a generic text, depending on the settings
    val clickListener: View.OnClickListener = View.OnClickListener { view ->
      userMapLocationUIModel.userMapLocation.location?.let { userLocation ->
        val locationText = if (Settings.getInstance().privacySettings.shareUsernameExternally) {
          userMapLocationUIModel.displayName
        } else {
          view.context.getString(R.string.location)
        }

        // A click does nothing when the entry has no location or when no listener was given.
        userMapLocationUIModel.openLocationExternalListener?.onOpenLocationExternal(userLocation, locationText)
      }
    }
  }
}

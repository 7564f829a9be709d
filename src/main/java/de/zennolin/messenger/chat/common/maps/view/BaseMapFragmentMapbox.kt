package de.zennolin.messenger.chat.common.maps.view

import de.zennolin.messenger.fragments.base.TopBarBaseFragment

/**
 * Basic Fragment for all Fragments that contain a map.
 */
abstract class BaseMapFragmentMapbox : TopBarBaseFragment() {

    /**
     * Returns false so the slide gesture is disabled and cannot compete with panning the map.
     */
    override fun isSlidrEnabled(): Boolean = false
}

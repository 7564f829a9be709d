/*
 * Primary drawer item that adds nothing to PrimaryDrawerItem behavior.
 */
package de.weldetia.zennolin.customs.drawer

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem

class ZennolinPrimaryDrawerItem : PrimaryDrawerItem()

/*
 * Lets a row's owner react to clicks, selection and long clicks. Every callback does nothing by
 * default, and createClickListener routes a view click to onItemClick.
 */
package de.weldetia.zennolin.users.adapter

import android.view.View

interface UserActionHandler {
    fun onItemClick(view: View, userAdapterModel: UserAdapterModel) = Unit
    fun onActionSelect(view: View, userAdapterModel: UserAdapterModel) = Unit
    fun onActionLongClick(view: View, userAdapterModel: UserAdapterModel) = Unit
    fun createClickListener(userAdapterModel: UserAdapterModel) = View.OnClickListener {
        onItemClick(it, userAdapterModel)
    }
}

package de.weldetia.zennolin.start.login.login_storer.model

import androidx.databinding.BaseObservable
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement

/**
 * An entry of the saved login list: a server header or a saved login profile.
 */
abstract class CredentialsServiceLoginBaseData : BaseObservable(),
    SortedListBaseElement<CredentialsServiceLoginBaseData, String> {

    abstract override fun getId(): String

    abstract fun areContentsDifferent(model: CredentialsServiceLoginBaseData?): Boolean

    override fun hasContentChanged(other: CredentialsServiceLoginBaseData?): Boolean = areContentsDifferent(other)

    abstract override fun compareTo(other: CredentialsServiceLoginBaseData?): Int

    abstract override fun copy(): CredentialsServiceLoginBaseData
}

/*
 * Data-binding model for the emoji dialog layout, holding a description string resource and the
 * emoji list. Both are bindable properties that read and write their private backing fields
 * through bindDelegate.
 */
package de.zennolin.messenger.zennolin_emojis

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.globals.bindDelegate

class EmojisUIModel(
	@StringRes _description: Int,
	_emojis: List<ZennolinEmoji>
) : BaseObservable() {

	private var _description = _description
	private var _emojis = _emojis

	@get:Bindable
	@get:StringRes
	var description by bindDelegate(::_description)

	@get:Bindable
	var emojis by bindDelegate(::_emojis)

}

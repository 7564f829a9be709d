/*
 * Keeps a file picker's breadcrumb trail as an ordered list of ViewModels, with the newest one
 * marked active, and shows it in a RecyclerView. pushElement and popElement grow and shrink the
 * trail, and navigateTo cuts it back to a tapped element; each of these reports the new current
 * element to navigationHandler. Lookups build a fresh ViewModel for the element and rely on
 * ViewModel equality, which compares only the wrapped PathElement.
 */
package de.zennolin.messenger.file_picker

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.databinding.FileSelectorPathColumnBinding
import de.weldetia.zennolin.globals.App
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.settings.Settings

class FileSystemPickerPathAdapter(
	var navigationHandler: NavigationHandler
) : RecyclerView.Adapter<FileSystemPickerPathAdapter.FileSystemPathElementViewHolder>() {

	private val items = mutableListOf<ViewModel>()

	var actionHandler: FileSystemPathElementViewHolder.ActionHandler =
		object : FileSystemPathElementViewHolder.ActionHandler {
			// A breadcrumb tap truncates the trail to the tapped element.
			override fun onClick(clickedModel: PathElement?) {
				clickedModel?.let { navigateTo(it) }
			}
		}

	/**
	 * Appends without notifying navigationHandler. With [A, B], adding C makes C active and sets B
	 * inactive; A was already inactive.
	 */
	fun addElement(element: PathElement) {
		items.add(element.createViewModel(true))
		notifyItemInserted(items.size - 1)
		items.getOrNull(items.size - 2)?.isActive = false
	}

	fun getLastElement(): PathElement? {
		return items.lastOrNull()?.pathElement
	}

	fun getFirstElement(): PathElement? {
		return items.firstOrNull()?.pathElement
	}

	fun isEmpty(): Boolean {
		return items.isEmpty()
	}

	fun pushElement(element: PathElement) {
		addElement(element)
		navigationHandler.onNavigate(element)
	}

	/**
	 * Removes the last element, reactivates the new last one and reports it, or reports null once
	 * the trail is empty. Returns false only when the trail was already empty.
	 */
	fun popElement(): Boolean {
		if (items.isEmpty()) {
			return false
		}
		items.removeAt(items.lastIndex)
		notifyItemRemoved(items.size)
		items.lastOrNull()?.isActive = true
		navigationHandler.onNavigate(items.lastOrNull()?.pathElement)
		return true
	}

	fun navigateTo(element: PathElement) {
		val model = element.createViewModel()
		if (!items.contains(model)) {
			logError("element not found: ${model.getName(App.context)}")
			return
		}

		// With [A, B, C, D] and B tapped, index is 1, so C and D are removed and
		// notifyItemRangeRemoved(2, 2) follows.
		val index = items.indexOf(model)

		val size = items.size
		while (items.size > index + 1) {
			items.removeAt(items.lastIndex)
		}
		notifyItemRangeRemoved(items.size, size - items.size)

		items.getOrNull(items.size - 1)?.isActive = true
		navigationHandler.onNavigate(element)
	}

	fun removeElement(element: PathElement) {
		val vm = element.createViewModel()
		val index = items.indexOf(vm)
		items.remove(vm)
		notifyItemRemoved(index)
	}

	fun PathElement.createViewModel(isActive: Boolean = false): ViewModel {
		return ViewModel(this, isActive)
	}

	override fun onBindViewHolder(holder: FileSystemPathElementViewHolder, position: Int) {
		holder.bind(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileSystemPathElementViewHolder {
		val context = parent.context
		// Rows are inflated through a ContextThemeWrapper carrying the theme style from Settings,
		// so they use the current app theme.
		val themeResId = Settings.getInstance().themeSettings.currentThemeObject.defaultStyle
		return FileSystemPathElementViewHolder(
			FileSelectorPathColumnBinding.inflate(
				LayoutInflater.from(
					ContextThemeWrapper(
						context,
						themeResId
					)
				), parent, false
			),
			actionHandler
		)
	}

	override fun getItemCount(): Int {
		return items.size
	}

	class FileSystemPathElementViewHolder(
		private val binding: FileSelectorPathColumnBinding,
		actionHandler: ActionHandler?
	) : RecyclerView.ViewHolder(binding.root) {

		init {
			binding.actionHandler = actionHandler
		}

		fun bind(vm: ViewModel?) {
			binding.viewModel = vm
		}

		fun recycle() {
		}

		interface ActionHandler {
			fun onClick(clickedModel: PathElement?)
		}
	}

	interface PathElement {
		fun getName(context: Context): String
	}

	interface NavigationHandler {
		fun onNavigate(clickedModel: PathElement?)
	}

	class ViewModel(
		val pathElement: PathElement?, _isActive: Boolean
	) : BaseObservable() {

		@get:Bindable
		var isActive: Boolean = _isActive
			set(isActive) {
				// notifyPropertyChanged(BR.active) lets data-bound layouts redraw when the active
				// flag changes.
				field = isActive
				notifyPropertyChanged(BR.active)
			}

		override fun equals(other: Any?): Boolean {
			return (other as? ViewModel)?.pathElement == pathElement
		}

		fun getName(context: Context): String? {
			return pathElement?.getName(context)
		}

		/**
		 * The hash follows pathElement, matching equals, so the active flag plays no part in
		 * either.
		 */
		override fun hashCode(): Int {
			return pathElement?.hashCode() ?: 0
		}
	}
}

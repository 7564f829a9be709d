/*
 * Backs a dialog for creating a folder or for renaming a file or folder. The title, icon and
 * visibility properties are recomputed from isCreating, and a change to isCreating notifies the
 * bindings. As a TextWatcher, it enables the positive button only while the typed text is
 * non-blank and differs from the starting name. setPositiveButtonEnabledState must be called with
 * the button before typing, or no button is updated.
 */
package de.weldetia.zennolin.cloud.model

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener

/**
 * Overrides equals, hashCode and toString itself, so those written below are used instead of the
 * generated ones.
 */
data class FileNameUIModel(
    private val isFolderCreation: Boolean,
    private val isFolder: Boolean,
    private var _name: String = "",
    private var positiveButton: View? = null,
    val onActionDone: OnSoftKeyboardActionDoneListener
) : BaseObservable(), TextWatcher {

    /**
     * A snapshot of the starting name, taken at construction; later edits to _name do not change
     * it.
     */
    private val originalName: String = _name + ""

    /**
     * Notifies only when the value really changes, so setting the same state twice causes no
     * rebinding.
     */
    @get:Bindable
    var isCreating = false
        set(value) {
            if (value != field) {
                field = value
                // data binding field id
                notifyPropertyChanged(170)
            }
        }

    @get:Bindable
    var hint: CharSequence? = null
        set(value) {
            field = value
            // data binding field id
            notifyPropertyChanged(272)
        }

    /**
     * Depends on "creating", so it refreshes with isCreating. Example: renaming (isFolderCreation
     * false), not creating, isFolder true gives rename_folder.
     */
    @get:Bindable("creating")
    val titleRes: Int
        get() = when {
            isFolderCreation -> {
                if (isCreating) R.string.title_creating_folder else R.string.title_create_folder
            }
            else -> {
                if (isCreating) R.string.renaming else {
                    if (isFolder) R.string.rename_folder else R.string.rename_file
                }
            }
        }

    @get:Bindable
    val iconRes: Int
        get() = when {
            isFolderCreation -> R.drawable.ic_create_new_folder_button
            else -> R.drawable.ic_mode_edit_white_24px
        }

    @get:Bindable("creating")
    val creatingVisibility: Int
        get() = isCreating.toVisibleVisibility()

    @get:Bindable("creating")
    val notCreatingVisibility: Int
        get() = (!isCreating).toVisibleVisibility()

    /**
     * Sets the initial enabled state from the current name and stores the button so onTextChanged
     * can update it.
     */
    fun setPositiveButtonEnabledState(btn: View?) {
        btn?.isEnabled = name.isNotBlank() && name != originalName
        positiveButton = btn
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Example: with "a.txt" as the start name, typing "a.txt" or only spaces disables the button,
     * while "b.txt" enables it.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        positiveButton?.isEnabled = s.isNotBlank() && s.toString() != originalName
    }

    override fun afterTextChanged(s: Editable?) {
    }

    @get:Bindable
    var name: String by bindDelegate(this::_name)


    /**
     * Compares the mutable _name and the positiveButton, so equality and the hash change when the
     * name is edited or a button is attached.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileNameUIModel) return false

        if (isFolderCreation != other.isFolderCreation) return false
        if (isFolder != other.isFolder) return false
        if (_name != other._name) return false
        if (positiveButton != other.positiveButton) return false
        return onActionDone == other.onActionDone
    }

    override fun hashCode(): Int {
        var result = if (isFolderCreation) 1 else 0
        result = 31 * result + (if (isFolder) 1 else 0)
        result = 31 * result + _name.hashCode()
        result = 31 * result + (positiveButton?.hashCode() ?: 0)
        result = 31 * result + onActionDone.hashCode()
        return result
    }

    override fun toString(): String {
        return "FileNameUIModel(isFolderCreation=$isFolderCreation, isFolder=$isFolder, _name=$_name, positiveButton=$positiveButton, onActionDone=$onActionDone)"
    }

}

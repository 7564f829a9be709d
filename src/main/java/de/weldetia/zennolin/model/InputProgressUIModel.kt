package de.weldetia.zennolin.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.extensions.toVisibleVisibility

/**
 * Ein abstraktes UI Model mit einem beobachtbaren Arbeitsstatus.
 */
abstract class InputProgressUIModel : BaseObservable() {
    /**
     * Gibt an, ob der aktuelle UI Model gerade nicht arbeitet.
     *
     * Dieser Wert hängt vom [Bindable] Wert "working" ab
     */
    @Bindable("working")
    open fun isIdle(): Boolean = !isWorking()

    /**
     * Gibt an, ob der aktuelle UI Model gerade arbeitet.
     */
    @Bindable
    open fun isWorking(): Boolean = working

    /**
     * Setzt den Arbeitsstatus des UI Models und benachrichtigt bei einer Änderung die Bindings.
     *
     * @param value Gibt an, ob der UI Model arbeitet
     */
    open fun setWorking(value: Boolean) {
        // Notifying only on a real change keeps bindings from refreshing when the same state is
        // set twice.
        if (working != value) {
            working = value
            notifyPropertyChanged(BR.working)
        }
    }

    /**
     * Gibt an, ob der aktuelle UI Model abgebrochen werden kann oder nicht
     *
     * @return Gibt `true` zurück, wenn der UI Model abgebrochen werden kann, ansonsten gibt es
     * dies als `false` zurück
     */
    abstract fun isCancelable(): Boolean

    /**
     * Visibility follows the working flag, so it is refreshed by the same notification as
     * isWorking and isIdle.
     */
    @Bindable("working")
    fun getWorkingState(): Int {
        return isWorking().toVisibleVisibility()
    }

    /**
     * Starts idle; only setWorking changes it, which keeps the notification in step with the
     * value.
     */
    private var working: Boolean = false
}

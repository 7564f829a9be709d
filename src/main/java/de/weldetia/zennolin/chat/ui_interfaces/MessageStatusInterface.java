package de.weldetia.zennolin.chat.ui_interfaces;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin_api.model.enums.SendState;
import de.weldetia.zennolin_api.model.user.location.Location;

/**
 * Gemeinsame Status-Eigenschaften eines Chat-Elements für das Data Binding.
 */
public interface MessageStatusInterface extends Observable {
    /**
     * Gibt an, ob der Sendestatus dargestellt werden darf
     *
     * @return true um den Sendestatus darzustellen
     */
    default boolean canShowSendState() { return true; }

    /**
     * Gibt an, ob die Antworten-ähnlichen Optionen dargestellt werden dürfen
     *
     * @return true, um Optionen darzustellen
     */
    default boolean canReply() { return true; }

    /**
     * Liefert den Zustand des "Geflaggt"-Status
     *
     * @return true, wenn markiert
     */
    @Bindable
    boolean isFlagged();

    /**
     * Liefert den Wert der Orts-Anzeige, falls sie angezeigt werden darf
     *
     * @return Wert für {@link #getLocationVisibility()}
     */
    int getLocationText();

    /**
     * Liefert die Sichtbarkeit des Sendestatus
     *
     * @return View.GONE, falls nicht angezeigt werden darf, sonst {@link #getStatusIconRes()}
     */
    @Bindable
    default int getSendStateVisibility() {
        // Non-GONE results come straight from getStatusIconRes(), so implementations must return a
        // visibility value there, not a drawable ID.
        return canShowSendState() ? getStatusIconRes() : View.GONE;
    }

    /**
     * Liefert den Wert des Sendestatus, falls er angezeigt werden darf
     *
     * @return Wert für {@link #getSendStateVisibility()}
     */
    int getStatusIconRes();

    /**
     * Liefert den Wert der Likes, falls sie angezeigt werden dürfen
     *
     * @return Wert für {@link #getLikesVisibility()}
     */
    int getLikeIconRes();

    /**
     * Liefert den Wert des Flags, falls es angezeigt werden darf
     *
     * @return Wert für {@link #getFlagVisibility()}
     */
    int getFlagIcon();

    /**
     * Liefert die Number der Likes
     *
     * @return Anzahl an Likes
     */
    @Bindable
    int getLikeCount();

    /**
     * Liefert den Like-Zustand
     *
     * @return Like-Zustand
     */
    @Bindable("liked")
    int getLikedState();

    /**
     * liefert ein Flag, ob die Likes sichtbar sein dürfen
     *
     * @return true, um die Likes sichtbar zu machen
     */
    default boolean canShowLikes() { return true; }

    /**
     * liefert ein Flag, ob der Standort sichtbar sein darf
     *
     * @return true, um den Standort sichtbar zu machen
     */
    default boolean canShowLocation() { return true; }

    /**
     * Liefert ein Flag, ob die Übersetzung sichtbar sein darf
     *
     * @return true, um die Übersetzung sichtbar zu machen
     */
    default boolean canShowTranslation() { return true; }

    /**
     * liefert ein Flag, ob der Bearbeitet-Text der Nachricht sichtbar sein darf
     *
     * @return true, um Bearbeitet sichtbar zu machen
     */
    default boolean canShowEdited() { return true; }

    /**
     * liefert, ob der "Bearbeitet"-Text sichtbar sein darf
     *
     * @return View.GONE, falls nicht angezeigt werden darf, View.VISIBLE, falls
     * angezeigt werden darf
     */
    default int getEditedVisibility() {
        // Only canShowEdited() decides this; isEdited() is not consulted.
        return canShowEdited() ? View.VISIBLE : View.GONE;
    }

    /**
     * Liefert den Wert der Übersetzung, falls sie angezeigt werden darf
     *
     * @return Wert für {@link #getTranslationVisibility()}
     */
    int getTranslationLabel();

    /**
     * Liefert die Sichtbarkeit der Übersetzung
     *
     * @return View.GONE, falls nicht angezeigt werden darf, sonst {@link #getTranslationLabel()}
     */
    @Bindable("showTranslation")
    default int getTranslationVisibility() {
        // Same rule as the send state: whatever getTranslationLabel() returns is used as the
        // visibility.
        return canShowTranslation() ? getTranslationLabel() : View.GONE;
    }

    /**
     * Liefert die Sichtbarkeit des Flags
     *
     * @return View.GONE, falls nicht angezeigt werden darf, sonst {@link #getFlagIcon()}
     */
    @Bindable({"flagged", "deleted"})
    default int getFlagVisibility() {
        // A deleted element never shows its flag, whatever canShowFlag() says. The "deleted"
        // dependency in @Bindable re-evaluates this once the element is deleted.
        return canShowFlag() && !isDeleted() ? getFlagIcon() : View.GONE;
    }

    /**
     * Gibt an ob das Flag angezeigt werden darf oder nicht
     *
     * @return true, wenn Flag sichtbar sein darf
     */
    default boolean canShowFlag() { return true; }

    /**
     * liefert, ob die Like-Visibility sichtbar sein darf
     *
     * @return View.GONE, falls nicht angezeigt werden darf, {@link #getLikeIconRes()},
     * falls angezeigt werden darf
     */
    @Bindable({"likes", "deleted"})
    default int getLikesVisibility() {
        // A deleted element hides its likes. Otherwise the value of getLikeIconRes() is used as
        // the visibility.
        return canShowLikes() && !isDeleted() ? getLikeIconRes() : View.GONE;
    }

    /**
     * liefert, ob die Standort sichtbar sein darf
     *
     * @return View.GONE, falls nicht angezeigt werden darf, {@link #getLocationText()}, falls angezeigt werden darf
     */
    @Bindable({"location", "deleted"})
    default int getLocationVisibility() {
        // A deleted element hides its location. Otherwise getLocationText() is used as the
        // visibility.
        return canShowLocation() && !isDeleted() ? getLocationText() : View.GONE;
    }

    /**
     * liefert den Like-Text
     *
     * @return formatierter Text als String
     */
    @Bindable("likes")
    default String getLikesText() {
        // Negative counts are shown as "0", so -3 gives "0" and 5 gives "5".
        final int likes = getLikeCount();
        return Integer.toString(likes > 0 ? likes : 0);
    }

    /**
     * Liefert das Symbol für den Sendestatus
     *
     * @return eine Drawable-Ressource-ID oder 0
     */
    @Bindable("sendState")
    @DrawableRes
    default int getSendStateIcon() {
        // The default label sits on NONE, so any state not listed also yields 0, meaning no icon.
        switch (getSendState()) {
            default:
            case NONE:
                return 0;
            case SENDING:
                return R.drawable.ic_more_horizontal;
            case TRANSMITTED:
                return R.drawable.ic_check;
            case READ:
                return R.drawable.ic_done_all;
            case FAILED:
                return R.drawable.ic_close;
        }
    }

    @Bindable
    Drawable getLikeIcon();

    /**
     * Liefert den Standort
     *
     * @return ein Standort-Modell
     */
    @Bindable
    @Nullable
    Location getLocation();

    /**
     * Liefert den zu benutzenden Sendungsstatus
     *
     * @return ein SendState
     */
    @Bindable
    @NonNull
    SendState getSendState();

    /**
     * Liefert die zu benutzende Farbe des Sendungsstatus
     *
     * @return eine Farb-Ressource-ID
     */
    @ColorRes
    @Bindable
    int getSendStateColor();

    /**
     * Liefert den zu benutzenden Label-Text
     *
     * @return ein String-Label
     */
    @Bindable
    String getLabel();

    /**
     * Liefert die zu benutzende Textfarbe
     *
     * @return ein Farbwert
     */
    @ColorInt
    @Bindable
    int getTextColor();

    /**
     * Liefert die zu benutzende Hintergrundfarbe
     */
    @Bindable
    int getBackgroundColor();

    /**
     * Liefert, ob das Element gelöscht ist
     *
     * @return true, wenn es gelöscht ist
     */
    @Bindable
    boolean isDeleted();

    /**
     * Liefert, ob das Element bearbeitet wurde
     *
     * @return true, wenn es bearbeitet wurde
     */
    @Bindable
    boolean isEdited();

    /**
     * Liefert ob, das Element highlighted dargestellt werden soll
     *
     * @return true, wenn highlighted
     */
    @Bindable
    boolean isHighlighted();

    /**
     * Liefert den eigenen Like-Zustand
     *
     * @return true, wenn geliked
     */
    @Bindable
    boolean isLiked();

    /**
     * Liefert die Sichtbarkeit der Zeitangabe
     *
     * @return View.GONE, falls kein Label vorhanden ist, sonst View.VISIBLE
     */
    default int getTimeVisibility() {
        return TextUtils.isEmpty(getLabel()) ? View.GONE : View.VISIBLE;
    }

    /**
     * Liefert die Beschreibung des Like-Symbols nach dem eigenen Like-Zustand
     *
     * @return eine String-Ressource-ID
     */
    @Bindable("liked")
    @StringRes
    default int getLikesContentDescriptionRes() {
        return isLiked() ? R.string.liked : R.string.not_liked;
    }
}

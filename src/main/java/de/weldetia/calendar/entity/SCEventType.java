package de.weldetia.calendar.entity;

import de.weldetia.calendar.R;

/**
 * Who an event belongs to: the user alone, a channel or a whole company. Each type carries the
 * colour it is marked with and its name.
 */
public enum SCEventType {
    PRIVATE(R.color.scCal_Green, R.string.scCal_typePrivate),
    CHANNEL(R.color.scCal_Blue, R.string.scCal_typeChannel),
    COMPANY(R.color.scCal_Red, R.string.scCal_typeCompany),
    UNKNOWN(R.color.scCal_Grey, R.string.scCal_unknown);

    private final int colorRes;
    private final int textResource;

    SCEventType(int colorRes, int textResource) {
        this.colorRes = colorRes;
        this.textResource = textResource;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getTextResource() {
        return textResource;
    }
}

package de.weldetia.zennolin.interfaces.layout_models;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

/**
 * Model of a full-width settings row that shows a title and its value as text.
 */
public interface FullRowSettingAsStringModel {

    @StringRes
    int getTitle();

    View.OnClickListener getClickListener();

    String getValueText(Context context);
}

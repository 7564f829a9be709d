/*
 * A tab layout whose tabs use a custom view holding a title and a BadgeView, so each tab can show
 * a count. newTab installs that layout, and setTabBadgeCount updates the badge of an existing tab
 * by index.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import de.weldetia.zennolin.R;

public class BadgeTabLayout extends TabLayout {

    public BadgeTabLayout(final Context context) {
        super(context);
    }

    public BadgeTabLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeTabLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        tab.setCustomView(R.layout.custom_badged_tab);

        if (tab.getCustomView() != null) {
            TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
            // Copies the layout's tab text colour list onto the custom title, so it follows the
            // same colours as plain tabs.
            tv.setTextColor(getTabTextColors());
        }

        return tab;
    }

    public void setTabBadgeCount(int tabIndex, int count) {
        Tab tab = getTabAt(tabIndex);
        // An index with no tab, or a tab without the custom view or a badge, is ignored silently.
        if (tab != null && tab.getCustomView() != null) {
            BadgeView badge = tab.getCustomView().findViewById(R.id.badge);
            if (badge != null) {
                badge.setCount(count);
            }
        }
    }

}

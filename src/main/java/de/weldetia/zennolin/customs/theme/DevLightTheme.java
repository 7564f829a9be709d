/*
 * Keeps every DefaultTheme style except the chat activity, chat fragment and drawer activity ones,
 * which it replaces; the feature theme still follows the NEW_STYLES flag.
 */
package de.weldetia.zennolin.customs.Theme;

import de.weldetia.zennolin.R;

public class DevLightTheme extends DefaultTheme {

    @Override
    public int getChatActivityTheme() {
        return R.style.ClassicTheme_ChatActivity;
    }

    @Override
    public int getChatFragmentTheme() {
        return R.style.ClassicThemeChatFragment;
    }

    @Override
    public int getDrawerActivityTheme() {
        return R.style.ClassicTheme_DrawerActivity;
    }
}

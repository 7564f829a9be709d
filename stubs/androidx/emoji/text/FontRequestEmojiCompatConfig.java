/*
 * Stand-in for androidx.emoji's FontRequestEmojiCompatConfig, which is not served here: an
 * EmojiCompat config that downloads the emoji font through a font provider, handing on to the
 * served androidx.emoji2 FontRequestEmojiCompatConfig.
 */
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        super(new androidx.emoji2.text.FontRequestEmojiCompatConfig(context, request));
    }
}

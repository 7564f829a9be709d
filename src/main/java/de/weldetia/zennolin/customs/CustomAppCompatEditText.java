/*
 * Text field that, outside the layout editor, asks the keyboard to hide its microphone key when
 * the voice input setting is off. Each constructor calls the base constructor first and then
 * applies the option.
 */
package de.weldetia.zennolin.customs;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import de.zennolin.messenger.settings.Settings;

public class CustomAppCompatEditText extends TextInputEditText
{
    public CustomAppCompatEditText(Context context)
    {
        super(context);
        applyImeOptions();
    }

    /**
     * Skipped in edit mode so the layout preview never touches Settings; the private options
     * string asks keyboards that read it to hide their microphone key.
     */
    private void applyImeOptions()
    {
        if (!isInEditMode() && !Settings.getInstance().getUiSettings().getVoiceInputEnabled())
            this.setPrivateImeOptions("nm,com.google.android.inputmethod.latin.noMicrophoneKey");
    }

    public CustomAppCompatEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyImeOptions();
    }

    public CustomAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        applyImeOptions();
    }
}

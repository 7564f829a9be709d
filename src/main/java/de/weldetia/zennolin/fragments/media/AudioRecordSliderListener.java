/*
 * Forwards every value change from the slider, with the slider, the new value and the user flag,
 * to AudioRecordFragment.ActionHandler.onSliderValueChange together with the fragment it was built
 * for.
 */
package de.weldetia.zennolin.fragments.media;

import com.google.android.material.slider.Slider;

public final class AudioRecordSliderListener implements Slider.OnChangeListener {
    public final AudioRecordFragment audioRecordFragment;

    public AudioRecordSliderListener(AudioRecordFragment audioRecordFragment) {
        this.audioRecordFragment = audioRecordFragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        AudioRecordFragment.ActionHandler.onSliderValueChange(this.audioRecordFragment, slider, value, fromUser);
    }
}

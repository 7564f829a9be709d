package de.weldetia.zennolin.voip.model;

import androidx.annotation.Nullable;

/**
 * Provider of the {@code VideoRenderer}s used by the call.
 */
public interface VideoRendererProvider {

    /**
     * @return {@link VideoRenderer} which renders the user's camera picture.
     */
    @Nullable
    VideoRenderer getLocalRenderer();

    /**
     * @return {@link VideoRenderer} which renders the call partner's camera picture.
     */
    @Nullable
    VideoRenderer getRemoteRenderer();
}

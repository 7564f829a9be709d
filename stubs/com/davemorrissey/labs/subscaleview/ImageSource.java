/*
 * Stand-in for the subsampling-scale-image-view fork's ImageSource
 * (com.davemorrissey.labs.subscaleview; the served 3.10.0 has no provider source): where
 * SubsamplingScaleImageView reads its image from.
 */
package com.davemorrissey.labs.subscaleview;

import com.davemorrissey.labs.subscaleview.provider.InputProvider;

public final class ImageSource {

    private final InputProvider provider;

    private ImageSource(InputProvider provider) {
        this.provider = provider;
    }

    /** An image read from the streams that the provider opens. */
    public static ImageSource provider(InputProvider provider) {
        return new ImageSource(provider);
    }

    InputProvider getProvider() {
        return provider;
    }
}

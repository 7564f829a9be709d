/*
 * Stand-in for the subsampling-scale-image-view fork's ImageRotation
 * (com.davemorrissey.labs.subscaleview; the served 3.10.0 has no such type): the clockwise
 * rotation with which SubsamplingScaleImageView shows an image.
 */
package com.davemorrissey.labs.subscaleview;

public enum ImageRotation {
    ROTATION_0(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    private final int degrees;

    ImageRotation(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }
}

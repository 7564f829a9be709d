/*
 * Stand-in for etsyblur's BlurConfig (com.ms_square.etsyblur), which is not served here: how
 * strongly Blur blurs (the radius, in pixels).
 */
package com.ms_square.etsyblur;

public final class BlurConfig {

    public static final int DEFAULT_RADIUS = 10;

    private final int radius;

    private BlurConfig(int radius) {
        this.radius = radius;
    }

    public int radius() {
        return radius;
    }

    public static class Builder {

        private int radius = DEFAULT_RADIUS;

        public Builder radius(int radius) {
            if (radius <= 0) {
                throw new IllegalArgumentException("radius must be greater than 0");
            }
            this.radius = radius;
            return this;
        }

        public BlurConfig build() {
            return new BlurConfig(radius);
        }
    }
}

package de.weldetia.zennolin.utils;

/**
 * Small geometry helpers for sizes given as width and height.
 */
public class MathUtils {

    /** Length of the diagonal of a width x height rectangle, e.g. 3 x 4 gives 5. */
    public static float diagonal(int width, int height) {
        return (float) Math.sqrt((double) width * width + (double) height * height);
    }

    /** The diagonal rounded to the nearest whole number. */
    public static float roundedDiagonal(int width, int height) {
        return Math.round(diagonal(width, height));
    }

    /** Width divided by height, e.g. 1920 x 1080 gives 1.78. */
    public static float calculateRatio(int width, int height) {
        return (float) width / height;
    }
}

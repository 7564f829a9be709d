package de.weldetia.zennolin.model.databinding;

/**
 * Padding in pixels for the four sides of a view, handed to a binding adapter.
 */
public class Padding {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}

/*
 * Mutable holder with public fields, grouping a color int with a color location and a brush
 * weight, each set by the constructor.
 */
package de.weldetia.zennolin.customs.views;

public class Swatch
{
    public Swatch(int color, float colorLocation, float brushWeight)
    {
        this.color = color;
        this.colorLocation = colorLocation;
        this.brushWeight = brushWeight;
    }

    public int color;
    public float colorLocation;
    public float brushWeight;
}

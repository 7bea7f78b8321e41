// Stand-in for GeckoView (a renderer, not rebuilt here): it renders nothing; the types and members the program uses.
package org.mozilla.geckoview;

public class ScreenLength {
    private final double pixels;

    private ScreenLength(double pixels) {
        this.pixels = pixels;
    }

    public static ScreenLength fromPixels(double pixels) {
        return new ScreenLength(pixels);
    }

    public double getValue() {
        return pixels;
    }
}

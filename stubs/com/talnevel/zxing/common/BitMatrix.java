// Stand-in for the maker's repackaged ZXing (not public): a 2D grid of bits, kept in a
// com.google.zxing.common.BitMatrix.
package com.talnevel.zxing.common;

public class BitMatrix {

    private final com.google.zxing.common.BitMatrix bits;

    public BitMatrix(int width, int height) {
        this(new com.google.zxing.common.BitMatrix(width, height));
    }

    /** Wraps a matrix made by com.google.zxing. */
    public BitMatrix(com.google.zxing.common.BitMatrix bits) {
        this.bits = bits;
    }

    public boolean get(int x, int y) {
        return bits.get(x, y);
    }

    public void set(int x, int y) {
        bits.set(x, y);
    }

    public void clear() {
        bits.clear();
    }

    public int getWidth() {
        return bits.getWidth();
    }

    public int getHeight() {
        return bits.getHeight();
    }

    /** {left, top, width, height} of the set bits, or null when none is set. */
    public int[] getEnclosingRectangle() {
        return bits.getEnclosingRectangle();
    }
}

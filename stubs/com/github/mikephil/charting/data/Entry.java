// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.Entry (served only from
// JitPack, not here): one value at an x index.
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;

    /**
     * The x index is dropped; MPAndroidChart keeps it.
     */
    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}

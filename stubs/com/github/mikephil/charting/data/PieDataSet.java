// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.PieDataSet (served only from
// JitPack, not here): the slices' values and how PieChart draws them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<Entry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private float selectionShift = 18f;

    /**
     * The label names the set in a legend of several sets; a pie has one set and does not draw it.
     */
    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * Slice i takes colour i, repeating when there are fewer colours than slices.
     */
    public int getColor(int index) {
        return colors.isEmpty() ? Color.rgb(140, 234, 255) : colors.get(index % colors.size());
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * Gap between slices, in degrees.
     */
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float degrees) {
        // Any value is kept as given, unlike MPAndroidChart 2.x, which clamps the gap to 0 to 45
        // degrees.
        sliceSpace = degrees;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /**
     * In dp.
     */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /**
     * Room kept around the pie for a selected slice to move out, in px.
     */
    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }
}

// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.PieData (served only from
// JitPack, not here): the one data set of a pie; its slice labels only name a legend, which the
// stand-in PieChart does not draw.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {

    private final PieDataSet dataSet;

    /**
     * The labels are dropped; MPAndroidChart keeps them.
     */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}

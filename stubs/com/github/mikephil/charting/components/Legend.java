// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.Legend (served only from
// JitPack, not here): the app switches the legend off, and the stand-in PieChart draws none.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}

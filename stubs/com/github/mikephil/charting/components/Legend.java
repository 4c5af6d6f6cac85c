// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.Legend (served only from
// JitPack, not here): whether PieChart draws its legend of slice labels.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

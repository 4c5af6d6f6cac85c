/*
 * Immutable record of three ints fixed at construction. The getters return them unchanged.
 */
package unnamed;

/**
 * One speed-test result: delay in ms, average and maximum speed.
 */
public class SpeedResult {

    private int delay;
    private int average;
    private int max;

    public SpeedResult(int delay, int average, int max) {
        this.delay = delay;
        this.average = average;
        this.max = max;
    }

    public int getDelay() {
        return delay;
    }

    public int getAverage() {
        return average;
    }

    public int getMax() {
        return max;
    }
}

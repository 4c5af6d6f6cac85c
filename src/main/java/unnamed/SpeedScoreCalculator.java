package unnamed;

import java.util.Random;

/**
 * 计算各种score的
 */
public class SpeedScoreCalculator {
    /**
     * 计算这次测速的目标得分
     */
    public static int estimateTarget(float avgSpeed, float signalLevel) {
        // Base is replaced in every branch below. The result is signalLevel * 0.15 plus a base
        // chosen by avgSpeed: 44 under 30, 60 under 300, else 76. Speed 100 with level 80 gives
        // 12 + 60 = 72.
        int base = 73;

        if (avgSpeed < 30) {
            base = 44;
        } else if (avgSpeed < 300) {
            base = 60;
        } else {
            base = 76;
        }
        return (int) (signalLevel * 0.15 + base);
    }

    /**
     * Adds a fixed offset for the band plus 0 to upBound - 1 at random, capped at 99. 65 becomes
     * 81..83; 90 becomes 99..102, so 99.
     */
    public static int boostScore(int score) {
        Random random = new Random();
        int newValue;

        if (score < 54) { // nextInt range is [0, upBound)
            int upBound = 4;
            int changes = random.nextInt(upBound);
            newValue = score + changes + 17;
        } else if (score < 60) {
            int upBound = 3;
            int changes = random.nextInt(upBound);
            newValue = score + changes + 12;
        } else if (score < 70) {
            int upBound = 3;
            int changes = random.nextInt(upBound);
            newValue = score + changes + 16;
        } else if (score < 75) {
            int upBound = 4;
            int changes = random.nextInt(upBound);
            newValue = score + changes + 11;
        } else {
            int upBound = 4;
            int changes = random.nextInt(upBound);
            newValue = score + changes + 9;
        }

        return newValue > 99 ? 99 : newValue;
    }
}

package unnamed;

import java.util.Random;

/**
 * 计算各种score的
 */
public class SpeedScoreCalculator {
    /**
     * 计算这次测速的目标得分
     */
    public static int estimateTarget(float value, float finalIPSpeed) {
        // Base is replaced in every branch below. The result is finalIPSpeed * 0.15 plus a base
        // chosen by value: 44 under 30, 60 under 300, else 76. Value 100 with speed 80 gives 12 +
        // 60 = 72.
        int base = 73;

        Random random = new Random();
        if (value < 30) {
            int temp = finalIPSpeed < 67 ? -1 : finalIPSpeed == 67 ? 0 : 1;
            base = 44;
        } else if (value < 300) {
            int temp = finalIPSpeed < 67 ? -1 : finalIPSpeed == 67 ? 0 : 1;
            base = 60;
        } else {
            base = 76;
        }
        int newValue = (int) (finalIPSpeed * 0.15 + base);

        return newValue;
    }

    /**
     * Adds a fixed offset for the band plus 0 to upBound - 1 at random, capped at 99. 65 becomes
     * 81..83; 90 becomes 99..102, so 99.
     */
    public static int boostScore(int tostore) {
        Random random = new Random();
        int newValue;

        if (tostore < 54) { // nextInt range is [0, upBound)
            int upBound = 4;
            int changes = random.nextInt(upBound);
            newValue = tostore + changes + 17;
        } else if (tostore < 60) {
            int upBound = 3;
            int changes = random.nextInt(upBound);
            newValue = tostore + changes + 12;
        } else if (tostore < 70) {
            int upBound = 3;
            int changes = random.nextInt(upBound);
            newValue = tostore + changes + 16;
        } else if (tostore < 75) {
            int upBound = 4;
            int changes = random.nextInt(upBound);
            newValue = tostore + changes + 11;
        } else {
            int upBound = 4;
            int changes = random.nextInt(upBound);
            newValue = tostore + changes + 9;
        }

        return newValue > 99 ? 99 : newValue;
    }
}

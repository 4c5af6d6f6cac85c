/*
 * Formats with a single pass. Sizes below 1024 print as plain bytes. Larger sizes are divided by
 * 1024 until they fall below 1024 or reach the largest unit.
 */
package unnamed;

import java.util.Locale;

/**
 * Byte counts as text: below 1024 in B, then KB, MB, GB with two decimals, e.g. 1536 gives
 * "1.50KB".
 */
public class SizeFormatter {

    private static final String[] units = {"KB", "MB", "GB"};

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        // The first division already gives KB, so units[0] starts the scale.
        double size = bytes / 1024.0;
        int unit = 0;
        // The scale stops at GB. For example, 2^41 bytes gives 2048.00GB, because no larger unit
        // exists.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the dot as the decimal separator whatever the device language is.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }
}

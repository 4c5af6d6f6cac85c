package unnamed;

/**
 * Second name of SizeFormatter.formatSize.
 */
public class TrafficFormatter {

    public static String format(long bytes) {
        return SizeFormatter.formatSize(bytes);
    }
}

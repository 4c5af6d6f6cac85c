package unnamed;

/**
 * Given to the observer on subscribe.
 */
public class StreamHandle {
}

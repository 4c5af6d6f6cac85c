/*
 * Holds a tag constant and an empty static method, so calling noop has no effect.
 */
package unnamed;

public class ReservedHelper {

	public static final String TAG = "gt";

	public ReservedHelper() {
	}

	public static void noop() {

	}
}

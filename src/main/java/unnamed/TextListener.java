/*
 * Callback for text reports in three kinds: messages, warnings and failures.
 */
package unnamed;

public interface TextListener {
    void onMessage(String message);

    void onWarning(String message);

    void onFailure(String message);
}

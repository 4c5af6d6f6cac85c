/*
 * Callback that receives the current active flag whenever an owner reports it.
 */
package unnamed;

public interface StateListener {

    void onStateChanged(boolean active);
}

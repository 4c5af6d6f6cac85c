/*
 * Observer with a disconnect callback and a connect callback, the latter receiving a NetType.
 */
package unnamed;

/**
 * Every method body is empty, so calls have no effect.
 */
public class NetChangeObserver {

    public NetChangeObserver() {

    }

    public void onNetDisconnected() {

    }

    public void onNetConnected(NetworkUtils.NetType type) {

    }
}

/*
 * Listener with one callback per package change, each receiving only the package name.
 */
package unnamed;

/**
 * Callbacks for a package added, replaced or removed, identified by its package name.
 */
public interface PackageChangeListener  {

    void onPackageAdded(String packageName);

    void onPackageReplaced(String packageName);

    void onPackageRemoved(String packageName);

}

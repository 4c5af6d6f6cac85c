/*
 * Mutable bean holding a package name and a class name. Both are null until set, and the setters
 * accept any value without checking it.
 */
package com.mivinex.plugin.statistics.objects;

/**
 * The browser activity BrowserHelper chose.
 */
public class BrowserInfo {

    private String className;
    private String packageName;

    public BrowserInfo() {
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}

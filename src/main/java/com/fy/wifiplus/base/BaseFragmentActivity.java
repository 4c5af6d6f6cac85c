package com.fy.wifiplus.base;

/**
 * Base of the tab screen. It hosts support fragments, so it is the AppCompat base with all of its
 * behaviour: translucent status bar, analytics and a DeviceInfo refresh on every resume.
 */
public class BaseFragmentActivity extends BaseAppCompatActivity {
}

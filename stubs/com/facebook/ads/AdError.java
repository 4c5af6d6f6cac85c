// Stand-in for Facebook Audience Network 5.x com.facebook.ads.AdError, which is not served here.
package com.facebook.ads;

/**
 * Empty here; the real AdError carries an error code and message.
 */
public class AdError {
}

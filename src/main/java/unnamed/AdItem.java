/*
 * Adapts ad list fields to AppInfo by sending each setter to an AppInfo setter. Id goes to app id,
 * name to app name, pic to app key, and url to channel. Type is dropped. Code that reads an AdItem
 * must therefore use the AppInfo getters.
 */
package unnamed;

/**
 * One splash ad as the ad list gives it (id, name, type, pic, url), stored in the AppInfo fields
 * the splash screen reads: pic is the image URL (app key), url the target a click opens
 * (channel), id the app id.
 */
public class AdItem extends AppInfo {

    public void setId(String id) {
        setAppId(id);
    }

    public void setName(String name) {
        setAppName(name);
    }

    /**
     * The splash shows every ad alike, so the type is not kept.
     */
    public void setType(String type) {
    }

    public void setPic(String pic) {
        setAppKey(pic);
    }

    public void setUrl(String url) {
        setChannel(url);
    }
}

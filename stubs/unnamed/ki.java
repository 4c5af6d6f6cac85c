// Stand-in for AdMob's AdSize (play-services-ads, not served here), under its obfuscated name.
package unnamed;

public final class ki {

    /**
     * Medium rectangle, 300 x 250 dp.
     */
    public static final ki e = new ki();

    private ki() {
    }
}

// Stand-in for AdMob's AdSize (play-services-ads, not served here), under its obfuscated name.
package unnamed;

public final class ki {

    /**
     * Medium rectangle, 300 x 250 dp.
     */
    public static final ki e = new ki(300, 250);

    private final int width;
    private final int height;

    private ki(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}

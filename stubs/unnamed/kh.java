// Stand-in for AdMob's AdRequest and AdRequest.Builder (play-services-ads, not served here), under
// their obfuscated names: kh is the request, kh.a its builder.
package unnamed;

public class kh {

    kh() {
    }

    public static class a {

        /**
         * addTestDevice.
         */
        public a b(String deviceId) {
            return this;
        }

        /**
         * build.
         */
        public kh a() {
            return new kh();
        }
    }
}

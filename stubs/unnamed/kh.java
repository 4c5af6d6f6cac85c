// Stand-in for AdMob's AdRequest and AdRequest.Builder (play-services-ads, not served here), under
// their obfuscated names: kh is the request, kh.a its builder.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class kh {

    private final List<String> testDevices = new ArrayList<>();

    kh() {
    }

    public static class a {
        private final List<String> testDevices = new ArrayList<>();

        /**
         * addTestDevice.
         */
        public a b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /**
         * build.
         */
        public kh a() {
            kh request = new kh();
            request.testDevices.addAll(testDevices);
            return request;
        }
    }
}

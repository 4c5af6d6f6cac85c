// Stand-in for AdMob's AdRequest and AdRequest.Builder (play-services-ads, not served here), under
// the names SpeedFragment uses: the same request as kh.
package unnamed;

public class AdRequestParams extends kh {

    public static class Builder {
        public AdRequestParams build() {
            return new AdRequestParams();
        }
    }
}

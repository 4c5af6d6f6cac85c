// Stand-in for AdMob's AdListener (play-services-ads before 20.0, not served here), under the name
// SpeedFragment uses: the same listener as kf.
package unnamed;

public abstract class InterstitialCallback extends kf {
}

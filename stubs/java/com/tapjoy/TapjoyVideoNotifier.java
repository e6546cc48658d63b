package com.tapjoy;

/**
 * Stand-in for the Tapjoy ad SDK's video callback (ads are not rebuilt; see TapjoyConnect).
 */
public interface TapjoyVideoNotifier {

    void videoReady();

    void videoError(int statusCode);

    void videoComplete();
}

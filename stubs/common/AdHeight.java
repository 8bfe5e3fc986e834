// Stand-in for the ad SDK's ad-size enum (common.AdHeight). The ad SDK is not available.
package common;

public enum AdHeight {
    HEIGHT_100DP(100),
    HEIGHT_300DP(300),
    // Adaptive banners pick their height from the width; 50 dp is the smallest such height.
    HEIGHT_ADAPTIVE_BANNER(50);

    private final int dp;

    AdHeight(int dp) {
        this.dp = dp;
    }

    public int getDp() {
        return dp;
    }
}

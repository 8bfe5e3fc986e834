// Stand-in for the ad SDK's preload listener (adkit.listener.OnAdLoadListener). The code only
// passes null for it.
package adkit.listener;

public interface OnAdLoadListener {
}

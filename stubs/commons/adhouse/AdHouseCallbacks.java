// Stand-in for the in-house ad callbacks of the ad SDK (commons.adhouse.AdHouseCallbacks).
package commons.adhouse;

public class AdHouseCallbacks {

    public interface MoreAppClickListener {
        void onMoreAppClick(int position);
    }
}

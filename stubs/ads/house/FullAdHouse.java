// Stand-in for the in-house full-screen ad of the ad SDK (ads.house.FullAdHouse). Its ads come
// from the publisher's server, which is not available, so none is ever ready.
package ads.house;

public class FullAdHouse {
    private static FullAdHouse instance;

    public static synchronized FullAdHouse getInstance() {
        if (instance == null) {
            instance = new FullAdHouse();
        }
        return instance;
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Shows nothing: nothing is ready.
     */
    public void show() {
    }
}

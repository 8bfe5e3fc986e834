// Stand-in for the app's ad-config parser (app.remote.data.parser.AdvertisementParser): the cached
// remote JSON to an Advertisement with Gson.
package app.remote.data.parser;

import com.bazooka.networklibs.core.model.Advertisement;
import com.google.gson.Gson;

public class AdvertisementParser {

    /**
     * Null for empty input; malformed JSON throws com.google.gson.JsonParseException.
     */
    public static Advertisement parse(String json) {
        if (json == null || json.trim().isEmpty()) return null;
        return new Gson().fromJson(json, Advertisement.class);
    }
}

// Stand-in for the unserved ShareSDK sign-in library, whose peer is a sign-in service: only the
// members this app calls. No sign-in service is reachable here, so sign-in answers with an error.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** What a platform keeps of its signed-in account (token, user id ...); empty until a sign-in. */
public class PlatformDb {

    private final Map<String, String> data = new HashMap<>();

    public String getUserId() {
        return data.get("userID");
    }

    /** All stored fields as one JSON object. */
    public String exportData() {
        return new JSONObject(data).toString();
    }

    boolean isValid() {
        return data.get("token") != null;
    }

    void clear() {
        data.clear();
    }
}

// Stand-in for the channel host's API: builds the login answer that an adapter gives the host.
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    public static JSONObject makeLoginResponse(String uid, String name, String token, String channel, boolean isGuest, String extra) throws JSONException {
        JSONObject response = new JSONObject();
        response.put("uid", uid);
        response.put("name", name);
        response.put("token", token);
        response.put("channel", channel);
        response.put("guest", isGuest);
        response.put("extra", extra);
        return response;
    }
}

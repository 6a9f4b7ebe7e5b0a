// Stand-in for the app's API servers: the home tab's per-user routes (sign-in state, unread
// messages), read from the data file's home key.
package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class HomeRoutes {

    static void register(Map<String, ApiServer.Route> routes, Map<String, ApiServer.Route> pages) {
        routes.put("home/sign-state", HomeRoutes::signState);
        routes.put("home/msg-state", HomeRoutes::msgState);
    }

    /** home/sign-state: whether user_id has signed in today. */
    private static JsonElement signState(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonObject state = new JsonObject();
        state.addProperty("signed", data.getAsJsonObject("home").getAsJsonArray("signed")
                .contains(new JsonPrimitive(params.getOrDefault("user_id", ""))));
        return ApiServer.ok(state);
    }

    /** home/msg-state: the number of user_id's unread messages (0 for a user without any). */
    private static JsonElement msgState(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonElement unread = data.getAsJsonObject("home").getAsJsonObject("unread").get(params.getOrDefault("user_id", ""));
        JsonObject state = new JsonObject();
        state.addProperty("unread", unread == null ? 0 : unread.getAsInt());
        return ApiServer.ok(state);
    }
}

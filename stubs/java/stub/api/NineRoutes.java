// Stand-in for the app's API servers: the routes of the nine-nine tabs (their tabs, and each
// tab's goods).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NineRoutes {

    static void register(Map<String, ApiServer.Route> routes, Map<String, ApiServer.Route> pages) {
        routes.put("nine/tabs", NineRoutes::tabs);
        routes.put("nine/list", NineRoutes::list);
    }

    /** nine/tabs: each tab's name and its icon on this server. */
    private static JsonElement tabs(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonArray tabs = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("nine_tabs")) {
            JsonObject tab = new JsonObject();
            tab.add("name", item.getAsJsonObject().get("name"));
            tab.addProperty("image", baseUrl + item.getAsJsonObject().get("pic").getAsString().substring(1));
            tabs.add(tab);
        }
        return ApiServer.ok(tabs);
    }

    /** nine/list: the goods priced at most what the tab names ("19块9": 19.9), a page at a time. */
    private static JsonElement list(Map<String, String> params, JsonObject data, String baseUrl) {
        double ceiling = Double.parseDouble(params.get("tab").replace("块", "."));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("goods")) {
            if (item.getAsJsonObject().get("price").getAsDouble() <= ceiling) {
                goods.add(item.getAsJsonObject());
            }
        }
        return TodayRoutes.page(goods, params, baseUrl);
    }
}

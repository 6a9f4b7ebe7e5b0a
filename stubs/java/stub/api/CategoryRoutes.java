// Stand-in for the app's API servers: the route of the category tab.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class CategoryRoutes {

    static void register(Map<String, ApiServer.Route> routes, Map<String, ApiServer.Route> pages) {
        routes.put("home/agg-class", CategoryRoutes::aggClass);
    }

    /**
     * home/agg-class: the agg_class entries of the asked type, each a category (name from
     * categories) with its banner and jump settings; its sub-classes are the distinct d_title of
     * the category's goods, each with the first such goods' picture, and open a search by name.
     */
    private static JsonElement aggClass(Map<String, String> params, JsonObject data, String baseUrl) {
        int type = Integer.parseInt(params.getOrDefault("type", "0"));
        JsonArray answer = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("agg_class")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("type").getAsInt() != type) {
                continue;
            }
            int cid = entry.get("cid").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("cid", cid);
            for (JsonElement category : data.getAsJsonArray("categories")) {
                if (category.getAsJsonObject().get("cid").getAsInt() == cid) {
                    item.add("name", category.getAsJsonObject().get("name"));
                }
            }
            item.addProperty("banner", entry.has("banner") ? baseUrl + entry.get("banner").getAsString().substring(1) : "");
            item.add("jump_type", entry.get("jump_type"));
            item.add("jump_value", item.get("name"));
            JsonArray subClass = new JsonArray();
            Set<String> names = new HashSet<>();
            for (JsonElement goods : data.getAsJsonArray("goods")) {
                JsonObject g = goods.getAsJsonObject();
                if (g.get("cid").getAsInt() == cid && names.add(g.get("d_title").getAsString())) {
                    JsonObject sub = new JsonObject();
                    sub.add("name", g.get("d_title"));
                    sub.addProperty("icon", baseUrl + g.get("pic").getAsString().substring(1));
                    sub.add("jump_type", entry.get("sub_jump_type"));
                    sub.add("jump_value", g.get("d_title"));
                    subClass.add(sub);
                }
            }
            item.add("sub_class", subClass);
            answer.add(item);
        }
        return ApiServer.ok(answer);
    }
}

// Stand-in for the app's API servers: the favorites of the favorites tab. Each user's favorites
// come from the data file's "favorites" (goods ids, and the ids among them that have expired);
// deleting changes this server's copy in memory. A user the data doesn't know has none.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class FavoriteRoutes {

    static void register(Map<String, ApiServer.Route> routes, Map<String, ApiServer.Route> pages) {
        routes.put("favorite/list", FavoriteRoutes::list);
        routes.put("favorite/delete", FavoriteRoutes::delete);
    }

    /** favorite/list: the goods user_id keeps, in the order kept, each with invalid 1 when expired. */
    private static JsonElement list(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonObject kept = favorites(data, params.get("user_id"));
        JsonArray list = new JsonArray();
        for (JsonElement id : kept.getAsJsonArray("ids")) {
            for (JsonElement goods : data.getAsJsonArray("goods")) {
                if (goods.getAsJsonObject().get("id").equals(id)) {
                    JsonObject item = goods.getAsJsonObject().deepCopy();
                    item.addProperty("image", baseUrl + item.get("pic").getAsString().substring(1));
                    item.add("coupon_value", item.get("quan_price"));
                    item.addProperty("invalid", kept.getAsJsonArray("expired").contains(id) ? 1 : 0);
                    list.add(item);
                }
            }
        }
        return ApiServer.ok(list);
    }

    /** favorite/delete: drops the goods ids (comma separated) from user_id's favorites; answers what is left. */
    private static JsonElement delete(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonArray ids = favorites(data, params.get("user_id")).getAsJsonArray("ids");
        for (String id : params.get("ids").split(",")) {
            ids.remove(new JsonPrimitive(Integer.parseInt(id)));
        }
        return list(params, data, baseUrl);
    }

    private static JsonObject favorites(JsonObject data, String userId) {
        JsonObject all = data.getAsJsonObject("favorites");
        if (!all.has(userId)) {
            JsonObject none = new JsonObject();
            none.add("ids", new JsonArray());
            none.add("expired", new JsonArray());
            all.add(userId, none);
        }
        return all.getAsJsonObject(userId);
    }
}

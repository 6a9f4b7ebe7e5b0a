// Stand-in for the app's API servers: the routes of the today tab (categories, hot words, float
// ad, new arrivals) and the goods list that other lists share (list/cid).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class TodayRoutes {

    static void register(Map<String, ApiServer.Route> routes, Map<String, ApiServer.Route> pages) {
        routes.put("list/cid", TodayRoutes::listByCid);
        routes.put("list/new", TodayRoutes::listNew);
        routes.put("home/today-class", (params, data, baseUrl) -> ApiServer.ok(data.get("categories")));
        routes.put("search/hot-words", (params, data, baseUrl) -> ApiServer.ok(data.get("hot_words")));
        routes.put("home/float-ad", TodayRoutes::floatAd);
    }

    /** list/cid: the goods of category cid (all goods when cid is empty or 0, the home tab's picks), ordered by sort. */
    private static JsonElement listByCid(Map<String, String> params, JsonObject data, String baseUrl) {
        String cid = params.getOrDefault("cid", "");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("goods")) {
            if (cid.isEmpty() || cid.equals("0") || item.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                goods.add(item.getAsJsonObject());
            }
        }
        String sort = params.getOrDefault("sort", "");
        Comparator<JsonObject> order = Comparator.comparingInt(item -> item.get("id").getAsInt());
        if (sort.equals("new")) {
            order = Comparator.comparing((JsonObject item) -> item.get("create_time").getAsString()).reversed();
        } else if (sort.equals("sell")) {
            order = Comparator.comparingInt((JsonObject item) -> item.get("sell_num").getAsInt()).reversed();
        } else if (sort.equals("price")) {
            order = Comparator.comparingDouble(item -> item.get("price").getAsDouble());
        }
        goods.sort(order);
        return page(goods, params, baseUrl);
    }

    /** list/new: all goods, newest first. */
    private static JsonElement listNew(Map<String, String> params, JsonObject data, String baseUrl) {
        params.put("cid", "");
        params.put("sort", "new");
        return listByCid(params, data, baseUrl);
    }

    /**
     * One page of size goods with the total; page 1 starts at the first, a later page at cac_id,
     * the offset the answer before it ended at (a later page without it is refused).
     */
    static JsonObject page(List<JsonObject> goods, Map<String, String> params, String baseUrl) {
        int size = Integer.parseInt(params.get("size"));
        int start = Integer.parseInt(params.get("page")) > 1 ? Integer.parseInt(params.get("cac_id")) : 0;
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(goods.size(), start + size); i++) {
            JsonObject item = goods.get(i).deepCopy();
            item.addProperty("image", baseUrl + item.get("pic").getAsString().substring(1));
            item.add("coupon_value", item.get("quan_price"));
            list.add(item);
        }
        JsonObject answer = ApiServer.ok(list);
        answer.addProperty("total", goods.size());
        answer.addProperty("cac_id", "" + (start + list.size()));
        return answer;
    }

    /** home/float-ad: the float ad's image on this server. */
    private static JsonElement floatAd(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonObject ad = new JsonObject();
        ad.addProperty("image", baseUrl + data.getAsJsonObject("float_ad").get("pic").getAsString().substring(1));
        return ApiServer.ok(ad);
    }
}

// Stand-in for the app's API servers: the routes of the search screen (category words, related
// words for a typed text, goods matching a word), computed from the goods and their categories.
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SearchRoutes {

    static void register(Map<String, ApiServer.Route> routes, Map<String, ApiServer.Route> pages) {
        routes.put("search/category-words", SearchRoutes::categoryWords);
        routes.put("search/related-words", SearchRoutes::relatedWords);
        routes.put("search/goods", SearchRoutes::goods);
    }

    /** search/category-words: one word per category that has goods. */
    private static JsonElement categoryWords(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonArray words = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            JsonObject item = category.getAsJsonObject();
            if (!goodsOf(data, item.get("name").getAsString()).isEmpty()) {
                JsonObject word = new JsonObject();
                word.add("id", item.get("cid"));
                word.add("name", item.get("name"));
                word.add("describe", item.get("name"));
                word.addProperty("type", 1);
                words.add(word);
            }
        }
        return ApiServer.ok(words);
    }

    /** search/related-words: the distinct short titles of the goods whose title holds keyword. */
    private static JsonElement relatedWords(Map<String, String> params, JsonObject data, String baseUrl) {
        String keyword = params.getOrDefault("keyword", "");
        JsonArray words = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("goods")) {
            JsonElement word = item.getAsJsonObject().get("d_title");
            if (!keyword.isEmpty() && item.getAsJsonObject().get("title").getAsString().contains(keyword) && !words.contains(word)) {
                words.add(word);
            }
        }
        return ApiServer.ok(words);
    }

    /** search/goods: all goods whose title holds keyword or whose category is named keyword, in one page. */
    private static JsonElement goods(Map<String, String> params, JsonObject data, String baseUrl) {
        List<JsonObject> goods = goodsOf(data, params.getOrDefault("keyword", ""));
        params.putIfAbsent("page", "1");
        params.putIfAbsent("size", "" + goods.size());
        return TodayRoutes.page(goods, params, baseUrl);
    }

    private static List<JsonObject> goodsOf(JsonObject data, String keyword) {
        List<String> cids = new ArrayList<>();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("name").getAsString().equals(keyword)) {
                cids.add(category.getAsJsonObject().get("cid").getAsString());
            }
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray("goods")) {
            JsonObject one = item.getAsJsonObject();
            if (!keyword.isEmpty() && (one.get("title").getAsString().contains(keyword) || cids.contains(one.get("cid").getAsString()))) {
                goods.add(one);
            }
        }
        return goods;
    }
}

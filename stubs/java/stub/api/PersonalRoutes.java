// Stand-in for the app's API servers: the app-info route of the personal tab and the pages its
// addresses lead to (this app's pages, the shopping platform's pages, the download page).
package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class PersonalRoutes {

    static void register(Map<String, ApiServer.Route> routes, Map<String, ApiServer.Route> pages) {
        routes.put("app/info", PersonalRoutes::appInfo);
        pages.put("/page/personal", (params, data, baseUrl) -> page(data, "pages", params.get("code")));
        pages.put("/page/trade", (params, data, baseUrl) -> page(data, "trade_pages", params.get("code")));
        pages.put("/page/download", PersonalRoutes::downloadPage);
    }

    /** app/info: the latest version, the download address and the address of each page code. */
    private static JsonElement appInfo(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonObject info = data.getAsJsonObject("app_info");
        JsonObject payload = new JsonObject();
        payload.add("app_name", info.get("app_name"));
        payload.add("version_code", info.get("version_code"));
        payload.add("version_name", info.get("version_name"));
        payload.addProperty("download_url", baseUrl + "page/download?version=" + info.get("version_name").getAsString());
        payload.add("pages", addresses(info.getAsJsonObject("pages"), baseUrl + "page/personal?code="));
        payload.add("trade_pages", addresses(info.getAsJsonObject("trade_pages"), baseUrl + "page/trade?code="));
        return ApiServer.ok(payload);
    }

    private static JsonObject addresses(JsonObject titles, String prefix) {
        JsonObject urls = new JsonObject();
        for (String code : titles.keySet()) {
            urls.addProperty(code, prefix + code);
        }
        return urls;
    }

    private static JsonElement page(JsonObject data, String section, String code) {
        String title = data.getAsJsonObject("app_info").getAsJsonObject(section).get(code).getAsString();
        return new JsonPrimitive("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    private static JsonElement downloadPage(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonObject info = data.getAsJsonObject("app_info");
        return new JsonPrimitive("<html><head><meta charset=\"utf-8\"></head><body>" + info.get("app_name").getAsString()
                + " v" + info.get("version_name").getAsString() + " 下载</body></html>");
    }
}

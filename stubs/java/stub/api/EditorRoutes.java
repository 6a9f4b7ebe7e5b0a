// Stand-in for the app's API servers: the routes and page of the editor-says tab.
package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

class EditorRoutes {

    static void register(Map<String, ApiServer.Route> routes, Map<String, ApiServer.Route> pages) {
        routes.put("home/index-init", EditorRoutes::indexInit);
        pages.put("/page/editor", EditorRoutes::editorPage);
    }

    /** home/index-init: data.editor_say.url is the editor's page on this server. */
    private static JsonElement indexInit(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonObject editorSay = new JsonObject();
        editorSay.addProperty("url", baseUrl + data.getAsJsonObject("editor_say").get("path").getAsString().substring(1));
        JsonObject payload = new JsonObject();
        payload.add("editor_say", editorSay);
        return ApiServer.ok(payload);
    }

    /** The editor's page: the title and the picked goods, each with its price. */
    private static JsonElement editorPage(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonObject editorSay = data.getAsJsonObject("editor_say");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(editorSay.get("title").getAsString()).append("</title></head><body><ul>");
        for (JsonElement pick : editorSay.getAsJsonArray("picks")) {
            for (JsonElement goods : data.getAsJsonArray("goods")) {
                JsonObject item = goods.getAsJsonObject();
                if (item.get("id").getAsInt() == pick.getAsInt()) {
                    html.append("<li>").append(item.get("title").getAsString())
                            .append(" ¥").append(item.get("price").getAsString()).append("</li>");
                }
            }
        }
        return new JsonPrimitive(html.append("</ul></body></html>").toString());
    }
}

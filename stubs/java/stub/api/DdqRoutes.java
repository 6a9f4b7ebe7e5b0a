// Stand-in for the app's API servers: the routes of the rush-buy tab (today's rounds, the goods
// of a round).
package stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

class DdqRoutes {
    private static final String[] ROUND_SHOW = {"已开抢", "抢购中", "即将开始"};

    static void register(Map<String, ApiServer.Route> routes, Map<String, ApiServer.Route> pages) {
        routes.put("ddq/rounds", DdqRoutes::rounds);
        routes.put("ddq/goods", DdqRoutes::goods);
    }

    /**
     * ddq/rounds: the rounds in time order, each with its state from the clock: the last one
     * begun is on (1), those before it have begun (0), those after it are to come (2).
     */
    private static JsonElement rounds(Map<String, String> params, JsonObject data, String baseUrl) {
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        JsonArray times = data.getAsJsonArray("rush_rounds");
        int current = -1;
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i).getAsJsonObject().get("time").getAsString().compareTo(now) <= 0) {
                current = i;
            }
        }
        JsonArray rounds = new JsonArray();
        for (int i = 0; i < times.size(); i++) {
            JsonObject round = times.get(i).getAsJsonObject().deepCopy();
            int state = i < current ? 0 : i == current ? 1 : 2;
            round.addProperty("state", state);
            round.addProperty("round_show", ROUND_SHOW[state]);
            rounds.add(round);
        }
        return ApiServer.ok(rounds);
    }

    /** ddq/goods: the goods of the round starting at time round (ddq_round is its place), with the total. */
    private static JsonElement goods(Map<String, String> params, JsonObject data, String baseUrl) {
        JsonArray times = data.getAsJsonArray("rush_rounds");
        int round = -1;
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i).getAsJsonObject().get("time").getAsString().equals(params.get("round"))) {
                round = i;
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            JsonObject item = goods.getAsJsonObject().deepCopy();
            if (item.get("ddq_round").getAsInt() == round) {
                item.addProperty("image", baseUrl + item.get("pic").getAsString().substring(1));
                item.add("coupon_value", item.get("quan_price"));
                list.add(item);
            }
        }
        JsonObject answer = ApiServer.ok(list);
        answer.addProperty("total", list.size());
        return answer;
    }
}

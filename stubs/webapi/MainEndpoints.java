package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The main screen's endpoints (chat rooms, push player id) of the web API stand-in. */
class MainEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	MainEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		switch (endpoint) {
			case "getRoomsByToken":
				// the chat rooms of the session user's company (data "rooms": {"<company id>": [rooms]})
				if (user == null) {
					return WebApiServer.unauthorized();
				}
				JsonElement rooms = server.data.getAsJsonObject("rooms").get(user.get("Company").getAsString());
				return WebApiServer.ok(rooms == null ? new JsonArray() : rooms);
			case "updateOneSignalPlayerID":
				// kept on the member's record (GetUserData shows it)
				if (user == null) {
					return WebApiServer.unauthorized();
				}
				String deviceId = p.getOrDefault("deviceId", "");
				if (deviceId.isEmpty()) {
					return WebApiServer.ok(WebApiServer.reply(0, "No player id"));
				}
				user.addProperty("PlayerID", deviceId);
				return WebApiServer.ok(WebApiServer.reply(1, "Saved"));
		}
		return null;
	}
}

package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The endpoints of the feedback, polls and album screens, and the streaming host's (SetLive, GetLiveStream). */
class ScreensEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;
	/** companies whose stream is live */
	private final Set<String> live = new HashSet<>();

	ScreensEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		if (endpoint.equals("GetLiveStream")) {
			if (!live.contains(p.get("userId"))) {
				return WebApiServer.ok(WebApiServer.reply(0, "The live stream has not started"));
			}
			JsonObject stream = WebApiServer.reply(1, "");
			stream.addProperty("Url", System.getProperty("velverio.api.url") + "live/" + p.get("userId") + ".m3u8");
			return WebApiServer.ok(stream);
		}
		if (!endpoint.matches("GetAlbumPhotos|GetVotings|AddVote|AddFeedback|SetLive")) {
			return null;
		}
		return user == null ? WebApiServer.unauthorized() : WebApiServer.ok(answer(endpoint, p, user));
	}

	private JsonElement answer(String endpoint, Map<String, String> p, JsonObject user) {
		String company = user.get("Company").getAsString();
		switch (endpoint) {
			case "GetAlbumPhotos":
			case "GetVotings":
				JsonObject lists = server.data.getAsJsonObject(endpoint.equals("GetVotings") ? "polls" : "albums");
				JsonElement list = lists.get(p.getOrDefault("pageId", p.get("userId")));
				return list == null ? new JsonArray() : list;
			case "AddVote":
				// counted when the answer belongs to that poll of the voter's company
				for (JsonElement poll : server.data.getAsJsonObject("polls").getAsJsonArray(company)) {
					if (poll.getAsJsonObject().get("ID").getAsString().equals(p.get("votingId"))) {
						for (JsonElement answer : poll.getAsJsonObject().getAsJsonArray("Answers")) {
							JsonObject a = answer.getAsJsonObject();
							if (a.get("ID").getAsString().equals(p.get("answerId"))) {
								a.addProperty("Count", a.get("Count").getAsInt() + 1);
								return WebApiServer.reply(1, "Counted");
							}
						}
					}
				}
				return WebApiServer.reply(0, "No such answer");
			case "AddFeedback":
				return WebApiServer.reply(p.getOrDefault("message", "").isEmpty() ? 0 : 1, "");
			default:
				if (Boolean.parseBoolean(p.get("live"))) {
					live.add(company);
				} else {
					live.remove(company);
				}
				return WebApiServer.reply(1, "");
		}
	}
}

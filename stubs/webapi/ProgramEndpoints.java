package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The Hajj / Omra programme's endpoints of the web API stand-in: the days of the member's company programme
 * ("program": {company: {"dd/mm/yyyy": [events]}}), a day's events, and notes kept per event ("notes": {ActID: [..]}).
 */
class ProgramEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	ProgramEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		if (!endpoint.equals("getProgramHDate") && !endpoint.equals("getProgramByDay") && !endpoint.equals("addEventNote")) {
			return null;
		}
		if (user == null) {
			return WebApiServer.unauthorized();
		}
		JsonObject days = server.data.getAsJsonObject("program").getAsJsonObject(user.get("Company").getAsString());
		if (days == null) {
			days = new JsonObject();
		}
		switch (endpoint) {
			case "getProgramHDate":
				JsonArray dates = new JsonArray();
				days.keySet().forEach(dates::add);
				return WebApiServer.ok(dates);
			case "getProgramByDay":
				return WebApiServer.ok(days.has(p.get("date")) ? days.get(p.get("date")) : new JsonArray());
		}
		String actId = p.getOrDefault("actId", "");
		boolean known = false;
		for (String day : days.keySet()) {
			for (JsonElement event : days.getAsJsonArray(day)) {
				known |= event.getAsJsonObject().get("ActID").getAsString().equals(actId);
			}
		}
		if (!known || p.getOrDefault("note", "").trim().isEmpty()) {
			return WebApiServer.ok(WebApiServer.reply(0, known ? "The note is empty" : "Unknown event"));
		}
		if (!server.data.has("notes")) {
			server.data.add("notes", new JsonObject());
		}
		JsonObject notes = server.data.getAsJsonObject("notes");
		if (!notes.has(actId)) {
			notes.add(actId, new JsonArray());
		}
		JsonObject note = new JsonObject();
		note.add("UserID", user.get("UserID"));
		note.addProperty("Note", p.get("note"));
		notes.getAsJsonArray(actId).add(note);
		return WebApiServer.ok(WebApiServer.reply(1, "Note saved"));
	}
}

package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * The chat endpoints of the web API stand-in: the rooms of each company ("rooms": {company: [{NameAr, Tags}]}, a room
 * named by its tags joined with ","), and their messages ("chat_messages": [{ID, Room, ParentMsgId, SenderName,
 * Message, Date}], ParentMsgId 0 for a room message, else the message it replies to). A member reads and writes only
 * his company's rooms; without tags, its first room.
 */
class ChatEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	ChatEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		if (!endpoint.equals("GetChatMessages") && !endpoint.equals("SendChatMessage")) {
			return null;
		}
		if (user == null) {
			return WebApiServer.unauthorized();
		}
		String room = room(p.get("tags"), user);
		int parent = Integer.parseInt(p.getOrDefault("parentMsgId", "0"));
		JsonArray messages = server.data.getAsJsonArray("chat_messages");
		if (endpoint.equals("GetChatMessages")) {
			JsonArray found = new JsonArray();
			for (JsonElement e : messages) {
				JsonObject m = e.getAsJsonObject();
				int id = m.get("ID").getAsInt(), of = m.get("ParentMsgId").getAsInt();
				if (m.get("Room").getAsString().equals(room) && (parent == 0 ? of == 0 : id == parent || of == parent)) {
					found.add(m);
				}
			}
			return WebApiServer.ok(found);
		}
		String text = p.getOrDefault("message", "").trim();
		if (room == null || text.isEmpty()) {
			return WebApiServer.ok(WebApiServer.reply(0, room == null ? "Not a room of yours" : "The message is empty"));
		}
		JsonObject m = new JsonObject();
		m.addProperty("ID", messages.size() + 1);
		m.addProperty("Room", room);
		m.addProperty("ParentMsgId", parent);
		m.add("SenderName", user.get("Name"));
		m.addProperty("Message", text);
		m.addProperty("Date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		messages.add(m);
		return WebApiServer.ok(WebApiServer.reply(1, "Sent"));
	}

	/** The room these tags name among the member's company's rooms (the first one when no tags are sent), or null. */
	private String room(String tags, JsonObject user) {
		JsonArray rooms = server.data.getAsJsonObject("rooms").getAsJsonArray(user.get("Company").getAsString());
		for (JsonElement e : rooms == null ? new JsonArray() : rooms) {
			StringBuilder name = new StringBuilder();
			if (e.getAsJsonObject().get("Tags") instanceof JsonArray) {
				e.getAsJsonObject().getAsJsonArray("Tags").forEach(t -> name.append(name.length() > 0 ? "," : "").append(t.getAsString()));
			}
			if (name.length() > 0 && (tags == null || tags.isEmpty() || tags.equals(name.toString()))) {
				return name.toString();
			}
		}
		return null;
	}
}

package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * The legacy screens' endpoints (notifications, sections, branches, templates, QR) of the web API stand-in. Their
 * data is read from every data entry whose key starts with "notifications", "sections", "branches", "templates" or
 * "qr_reasons" (one per area), each {"<id>": …}.
 */
class LegacyEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	LegacyEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		switch (endpoint) {
			case "GetNotification":
				return WebApiServer.ok(list("notifications", p.get("userId")));
			case "GetNotificationData":
				// the page a notification links to, opened as a page
				JsonArray linked = new JsonArray();
				entries("sections").flatMap(e -> e.getValue().getAsJsonObject().asMap().values().stream())
						.flatMap(section -> section.getAsJsonArray().asList().stream())
						.filter(page -> p.get("notificationId").equals(String.valueOf(page.getAsJsonObject().getAsJsonObject("Data").get("Page_ID"))))
						.findFirst().ifPresent(page -> {
							JsonObject copy = page.getAsJsonObject().deepCopy();
							copy.addProperty("Type", "page");
							linked.add(copy);
						});
				return WebApiServer.ok(linked);
			case "GetGenericPageList":
			case "GetNewsSection":
				return user == null ? WebApiServer.unauthorized() : WebApiServer.ok(list("sections", p.get("sectionId")));
			case "GetNearestBranchs":
				return WebApiServer.ok(list("branches", p.get("sectionId")));
			case "GetCustomInsertSarafForm":
				// a template's entries as the reply's first item carries them: comma-led JSON objects in Data.Data
				JsonObject templates = (JsonObject) find("templates", p.get("userId"));
				if (templates == null || !templates.has(p.get("templateId"))) {
					return WebApiServer.ok(new JsonArray());
				}
				StringBuilder entries = new StringBuilder();
				for (JsonElement e : templates.getAsJsonArray(p.get("templateId"))) {
					JsonObject entry = e.getAsJsonObject().deepCopy();
					entry.addProperty("GroupID", Integer.parseInt(p.get("templateId")));
					entries.append(',').append(entry);
				}
				JsonObject data = new JsonObject();
				data.addProperty("Data", entries.toString());
				JsonObject template = new JsonObject();
				template.addProperty("Type", "page");
				template.addProperty("Template", "Template");
				template.add("Data", data);
				return WebApiServer.ok(WebApiServer.array(template));
			case "GetQrReasons":
				return user == null ? WebApiServer.unauthorized() : WebApiServer.ok(list("qr_reasons", user.get("Company").getAsString()));
			case "ScanQr":
				if (user == null) {
					return WebApiServer.unauthorized();
				}
				// valid when the scanned id is a member of the scanning company
				for (JsonElement e : server.data.getAsJsonArray("users")) {
					JsonObject member = e.getAsJsonObject();
					if (member.get("UserID").getAsString().equals(p.get("qrId")) && member.get("Company").getAsString().equals(p.get("userId"))) {
						return WebApiServer.ok(WebApiServer.reply(1, "Valid"));
					}
				}
				return WebApiServer.ok(WebApiServer.reply(0, "Not a member"));
		}
		return null;
	}

	private Stream<Map.Entry<String, JsonElement>> entries(String prefix) {
		return server.data.entrySet().stream().filter(e -> e.getKey().startsWith(prefix));
	}

	private JsonElement find(String prefix, String id) {
		return entries(prefix).map(e -> e.getValue().getAsJsonObject().get(id)).filter(Objects::nonNull).findFirst().orElse(null);
	}

	private JsonArray list(String prefix, String id) {
		JsonElement items = find(prefix, id);
		return items == null ? new JsonArray() : items.getAsJsonArray();
	}
}

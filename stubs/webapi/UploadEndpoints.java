package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The upload and transfer endpoints of the web API stand-in: each member's files as menu entries ("files": [{UserID,
 * Kind, Title, Type, Template, Data}], Kind "file" for an upload, "experiments", or "transferred_files" with the
 * group in Data.GroupID), and the groups of each company ("groups": {company: [{ID, Name}]}).
 */
class UploadEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	UploadEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		if (!endpoint.matches("GetUploadedFiles|UploadImage|GetGroups|TransferFile")) {
			return null;
		}
		if (user == null) {
			return WebApiServer.unauthorized();
		}
		JsonArray files = server.data.getAsJsonArray("files");
		JsonArray groups = server.data.getAsJsonObject("groups").getAsJsonArray(user.get("Company").getAsString());
		groups = groups == null ? new JsonArray() : groups;
		switch (endpoint) {
			case "GetUploadedFiles":
				// the upload screens all list the member's uploads, except transferred_files and experiments
				String kind = p.getOrDefault("type", "").matches("transferred_files|experiments") ? p.get("type") : "file";
				JsonArray found = new JsonArray();
				for (JsonElement e : files) {
					JsonObject f = e.getAsJsonObject();
					if (f.get("UserID").equals(user.get("UserID")) && f.get("Kind").getAsString().equals(kind)) {
						found.add(f);
					}
				}
				return WebApiServer.ok(found);
			case "UploadImage":
				if (p.getOrDefault("file", "").isEmpty()) {
					return WebApiServer.ok(WebApiServer.reply(0, "No file"));
				}
				JsonObject data = new JsonObject();
				data.addProperty("Page_ID", 9001 + files.size());
				data.addProperty("BookUrl", System.getProperty("velverio.api.url") + "files/" + p.get("file"));
				files.add(file(user, "file", p.get("file"), data));
				return WebApiServer.ok(WebApiServer.reply(1, p.get("file")));
			case "GetGroups":
				return WebApiServer.ok(groups);
		}
		for (JsonElement g : groups) {
			for (JsonElement e : files) {
				JsonObject f = e.getAsJsonObject();
				if (g.getAsJsonObject().get("ID").getAsString().equals(p.get("groupId")) && f.get("UserID").equals(user.get("UserID"))
						&& f.get("Kind").getAsString().equals("file") && f.getAsJsonObject("Data").get("Page_ID").getAsString().equals(p.get("pageId"))) {
					JsonObject data = f.getAsJsonObject("Data").deepCopy();
					data.add("GroupID", g.getAsJsonObject().get("ID"));
					files.add(file(user, "transferred_files", f.get("Title").getAsString() + " → " + g.getAsJsonObject().get("Name").getAsString(), data));
					return WebApiServer.ok(WebApiServer.reply(1, "Transferred"));
				}
			}
		}
		return WebApiServer.ok(WebApiServer.reply(0, "No such file or group"));
	}

	private static JsonObject file(JsonObject user, String kind, String title, JsonObject data) {
		JsonObject f = new JsonObject();
		f.add("UserID", user.get("UserID"));
		f.addProperty("Kind", kind);
		f.addProperty("Title", title);
		f.addProperty("Type", "page");
		f.addProperty("Template", "Ebook");
		f.add("Data", data);
		return f;
	}
}

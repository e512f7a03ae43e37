package webapi;

import com.google.gson.JsonObject;

import java.util.Map;

/** The legacy screens' endpoints (notifications, sections, branches, templates, QR) of the web API stand-in. */
class LegacyEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	LegacyEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		return null;
	}
}

package webapi;

import com.google.gson.JsonObject;

import java.util.Map;

/** The endpoints of the routed list and form screens (contacts, feedback, polls, albums) of the web API stand-in. */
class ScreensEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	ScreensEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		return null;
	}
}

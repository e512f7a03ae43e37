package webapi;

import com.google.gson.JsonObject;

import java.util.Map;

/** The endpoints of the routed content screens of the web API stand-in. */
class PagesEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	PagesEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		return null;
	}
}

package webapi;

import com.google.gson.JsonObject;

import java.util.Map;

/** The chat endpoints (rooms' messages and threads) of the web API stand-in. */
class ChatEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	ChatEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		return null;
	}
}

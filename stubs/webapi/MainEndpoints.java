package webapi;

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
		return null;
	}
}

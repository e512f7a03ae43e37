package webapi;

import com.google.gson.JsonObject;

import java.util.Map;

/** The Hajj / Omra programme's endpoints of the web API stand-in. */
class ProgramEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	ProgramEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		return null;
	}
}

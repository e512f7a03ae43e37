package webapi;

import com.google.gson.JsonObject;

import java.util.Map;

/** The upload and transfer endpoints of the web API stand-in. */
class UploadEndpoints implements WebApiServer.Endpoints {

	private final WebApiServer server;

	UploadEndpoints(WebApiServer server) {
		this.server = server;
	}

	@Override
	public WebApiServer.Reply handle(String endpoint, Map<String, String> p, JsonObject user) {
		return null;
	}
}

// Stand-in for the app's web API (BuildConfig.BASE_URl, a server that can't be had here): a local HTTP server
// (the JDK's, on loopback) that answers the endpoints the app calls from its own data (the *.json files beside
// it, merged), computing each reply from the request. start() points both API clients at it through the system
// property "velverio.api.url". Sessions and log-in are here; each other group of endpoints is an Endpoints class.
package webapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class WebApiServer {

	/** One group of endpoints: a reply, or null when the endpoint is not one of its own. */
	interface Endpoints {
		Reply handle(String endpoint, Map<String, String> p, JsonObject user);
	}

	private HttpServer server;
	final JsonObject data = new JsonObject();
	private final List<Endpoints> groups = Arrays.asList(new MainEndpoints(this), new ProgramEndpoints(this),
			new LegacyEndpoints(this), new ScreensEndpoints(this), new ChatEndpoints(this),
			new UploadEndpoints(this));
	/** token -> user */
	private final Map<String, JsonObject> sessions = new HashMap<>();
	/** mobile -> the verification code "sent" to it by SMS */
	private final Map<String, String> sentCodes = new HashMap<>();
	private final Random random = new Random();
	private final Map<String, Integer> requests = new HashMap<>();
	private final Map<String, Map<String, String>> lastRequests = new HashMap<>();

	public WebApiServer() throws IOException {
		File[] files = new File("stubs/webapi").listFiles((dir, name) -> name.endsWith(".json"));
		Arrays.sort(files);
		for (File file : files) {
			JsonObject part = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
					.getAsJsonObject();
			// an object or array under a key that another file has too adds its entries to that one
			part.entrySet().forEach(e -> {
				if (data.has(e.getKey()) && e.getValue().isJsonObject()) {
					e.getValue().getAsJsonObject().entrySet().forEach(x -> data.getAsJsonObject(e.getKey()).add(x.getKey(), x.getValue()));
				} else if (data.has(e.getKey()) && e.getValue().isJsonArray()) {
					data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
				} else {
					data.add(e.getKey(), e.getValue());
				}
			});
		}
	}

	/** Starts on a free loopback port and points the app's API clients at it; returns its base URL. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
		System.setProperty("velverio.api.url", url);
		return url;
	}

	public void shutdown() {
		System.clearProperty("velverio.api.url");
		server.stop(0);
	}

	/** The code last sent by SMS to this mobile (the SMS gateway is part of the server). */
	public String sentCode(String mobile) {
		return sentCodes.get(mobile);
	}

	/** How many requests reached this endpoint. */
	public synchronized int requests(String endpoint) {
		return requests.getOrDefault(endpoint, 0);
	}

	/** The parameters of the last request to this endpoint. */
	public synchronized Map<String, String> lastRequest(String endpoint) {
		return lastRequests.get(endpoint);
	}

	/** Ends a session on the server's side, as when it expires. */
	public void expire(String token) {
		sessions.remove(token);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), p);
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.UTF_8), p);
		} else if (type != null && type.startsWith("multipart/")) {
			// an uploaded file is kept by its name
			String text = new String(body, StandardCharsets.ISO_8859_1);
			int at = text.indexOf("filename=\"");
			p.put("file", at < 0 ? "" : text.substring(at + 10, text.indexOf('"', at + 10)));
		}
		String path = exchange.getRequestURI().getPath();
		String endpoint = path.substring(path.lastIndexOf('/') + 1);
		requests.merge(endpoint, 1, Integer::sum);
		lastRequests.put(endpoint, p);
		File file = new File("stubs/webapi/files", endpoint);
		if (path.startsWith("/files/") && file.isFile()) { // a file the app downloads, served as it is
			byte[] raw = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, raw.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(raw);
			}
			return;
		}
		Reply reply = dispatch(endpoint, p);
		// "{host}" in the data stands for this server's host and port (links to its files)
		String host = InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
		byte[] bytes = new Gson().toJson(reply.body).replace("{host}", host).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(reply.status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	static final class Reply {
		final int status;
		final JsonElement body;

		Reply(int status, JsonElement body) {
			this.status = status;
			this.body = body;
		}
	}

	private Reply dispatch(String endpoint, Map<String, String> p) {
		JsonObject user = sessions.get(p.get("token"));
		switch (endpoint) {
			case "GetHamltyUserByID":
				return ok(array(company(p.get("userId"))));
			case "UserLogin":
				return login(p);
			case "CheckCodeConfirmation":
				return checkCode(p);
			case "GetContactUsData":
				return ok(array(data.getAsJsonObject("contacts").get(p.get("userId"))));
			case "FindHamlaty":
				JsonArray found = new JsonArray();
				data.getAsJsonArray("companies").forEach(c -> {
					String name = c.getAsJsonObject().get("NameAr").getAsString() + " " + c.getAsJsonObject().get("Name").getAsString();
					if (name.toLowerCase().contains(p.getOrDefault("NameAr", "").toLowerCase())) {
						found.add(c);
					}
				});
				return ok(found);
			case "GetMenuLang":
				return ok(menu(p.get("userId"), p.get("lang")));
		}
		for (Endpoints group : groups) {
			Reply reply = group.handle(endpoint, p, user);
			if (reply != null) {
				return reply;
			}
		}
		if (user == null) {
			return unauthorized();
		}
		switch (endpoint) {
			case "Logout":
				sessions.remove(p.get("token"));
				return ok(reply(1, "Logged out"));
			case "GetUserData":
				JsonObject profile = user.deepCopy();
				profile.remove("Company");
				return ok(array(profile));
		}
		return new Reply(404, reply(0, "Unknown endpoint " + endpoint));
	}

	private Reply login(Map<String, String> p) {
		JsonObject company = company(p.get("userId"));
		if (company == null) {
			return ok(reply(0, "Unknown company"));
		}
		JsonObject user = findUser(company, p.get("mobile"), p.get("idNo"));
		if (user == null || (company.get("LoginByCode").getAsBoolean() && !company.get("Code").getAsString().equals(p.get("code")))) {
			return ok(reply(0, "No member matches these details"));
		}
		if (company.get("LoginByMobile").getAsBoolean()) {
			sentCodes.put(p.get("mobile"), String.valueOf(1000 + random.nextInt(9000)));
			return ok(reply(1, "The activation code was sent"));
		}
		return ok(session(user));
	}

	private Reply checkCode(Map<String, String> p) {
		JsonObject company = company(p.get("userId"));
		JsonObject user = company == null ? null : findUser(company, p.get("mobile"), p.get("idNo"));
		String code = sentCodes.get(p.get("mobile"));
		if (user == null || code == null || !code.equals(p.get("code"))) {
			return ok(reply(0, "The activation code is wrong"));
		}
		sentCodes.remove(p.get("mobile"));
		return ok(session(user));
	}

	private JsonObject session(JsonObject user) {
		String token = UUID.randomUUID().toString();
		sessions.put(token, user);
		JsonObject reply = reply(1, "");
		reply.addProperty("Token", token);
		reply.add("RoleID", user.get("RoleID"));
		reply.add("UserID", user.get("UserID"));
		reply.add("IsSavedProfile", user.get("IsSavedProfile"));
		return reply;
	}

	/**
	 * The company's menu in the language asked for: the items under that company in every "menu_*" data entry
	 * (one per group of screens), a title given per language ({"ar": …, "en": …}) falling back to Arabic.
	 */
	private JsonArray menu(String companyId, String lang) {
		JsonArray menu = new JsonArray();
		data.entrySet().stream().filter(e -> e.getKey().startsWith("menu_")).sorted(Map.Entry.comparingByKey())
				.map(e -> e.getValue().getAsJsonObject().getAsJsonArray(companyId)).filter(items -> items != null)
				.forEach(items -> items.forEach(e -> {
					JsonObject item = e.getAsJsonObject().deepCopy();
					if (item.get("Title").isJsonObject()) {
						JsonObject titles = item.getAsJsonObject("Title");
						item.add("Title", titles.has(lang) ? titles.get(lang) : titles.get("ar"));
					}
					menu.add(item);
				}));
		return menu;
	}

	/** A member of the company whose mobile and ID number match those sent (an empty field is not sent). */
	private JsonObject findUser(JsonObject company, String mobile, String idNo) {
		mobile = mobile == null || mobile.isEmpty() ? null : mobile;
		idNo = idNo == null || idNo.isEmpty() ? null : idNo;
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject();
			if (user.get("Company").getAsString().equals(company.get("Id").getAsString())
					&& (mobile == null || mobile.equals(user.get("Mobile").getAsString()))
					&& (idNo == null || idNo.equals(user.get("IDNumber").getAsString()))
					&& (mobile != null || idNo != null)) {
				return user;
			}
		}
		return null;
	}

	JsonObject company(String id) {
		for (JsonElement e : data.getAsJsonArray("companies")) {
			if (e.getAsJsonObject().get("Id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonArray array(JsonElement... items) {
		JsonArray array = new JsonArray();
		for (JsonElement item : items) {
			if (item != null) {
				array.add(item);
			}
		}
		return array;
	}

	static JsonObject reply(int code, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("message", message);
		return reply;
	}

	/** The reply to a request whose token the server does not (or no longer) know. */
	static Reply unauthorized() {
		return new Reply(401, reply(0, "Invalid token"));
	}

	static Reply ok(JsonElement body) {
		return new Reply(200, body);
	}
}

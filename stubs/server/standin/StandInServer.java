/*
 * Stand-in for the app's backend, which cannot be had: a plain HTTP server on 127.0.0.1 (JDK only,
 * one file, so it also runs by hand: java stubs/server/standin/StandInServer.java [--port 8089]
 * [--data stubs/server/data]). The tests start it in-process with StandInServer.start(port, dir).
 *
 * The app's three base addresses all point here and are told apart by the first path segment:
 *   portal   HappyApp.interfaceUrlyonghu = BASE/portal/          (Other1HttpHelper, "?a=app&m=login")
 *   H5       HappyApp.interfaceUrlH5     = BASE/h5/index.php     (OtherHttpHelper)
 *   company  HappyApp.interfaceUrl       = BASE/app              (HttpHelper, "/j_spring_security_check")
 *   web      HappyApp.url (from the login answer) = BASE/web     (DownHttpHelper, "/api/?a=..&m=..")
 * where BASE is http://127.0.0.1:PORT.
 *
 * Answers:
 *   portal login (BASE/portal/?a=app&m=login, fields userName, password): the user's "portal"
 *     object from DATA/users.json with code "000000"; a wrong user name or password gets code
 *     "100001" and a msg (the helpers turn any code but "000000" into errorNum 3 with that msg).
 *   company login (BASE/app/j_spring_security_check, fields j_username, j_password): the user's
 *     "login" object with code "000000"; a wrong one gets the body "login" (errorNum 1).
 *   any other request: the file DATA/KEY.json, where KEY is the path without its leading and
 *     trailing "/" and without a last "index.php" segment, followed by "/a/m" when the query holds
 *     a and m: /app/queryMeal -> app/queryMeal.json, /h5/index.php?a=x&m=y -> h5/x/y.json,
 *     /web/api/?a=x&m=y -> web/api/x/y.json. With no such file: {"code":"000000","msg":"成功"}.
 *   setAnswer(target, body) overrides the answer for one KEY (taken from a target such as
 *     "/app/queryMeal" or "/portal/?a=app&m=login") until clear().
 * In every answer taken from the data folder, "{base}" is replaced by BASE.
 * Bodies are UTF-8, Content-Type application/json;charset=utf-8, status 200.
 *
 * Each request is recorded (method, path with query, fields of the query, of a urlencoded body and
 * of a multipart body; a file part is recorded as its name and file name) for the tests to read.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

	public static final String SUCCESS = "{\"code\":\"000000\",\"msg\":\"成功\"}";

	/** One recorded request. */
	public static final class Request {
		private final String method;
		private final String path;
		private final Map<String, String> fields;

		Request(String method, String path, Map<String, String> fields) {
			this.method = method;
			this.path = path;
			this.fields = Collections.unmodifiableMap(fields);
		}

		public String method() {
			return method;
		}

		/** The path with its query, decoded, e.g. "/portal/?a=app&m=login". */
		public String path() {
			return path;
		}

		public Map<String, String> fields() {
			return fields;
		}

		@Override
		public String toString() {
			return method + " " + path + " " + fields;
		}
	}

	private final HttpServer server;
	private final Path dataDir;
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final Map<String, String> answers = new ConcurrentHashMap<String, String>();

	private StandInServer(int port, Path dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free port. */
	public static StandInServer start(int port, Path dataDir) {
		try {
			return new StandInServer(port, dataDir);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server cannot start on port " + port, e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** http://127.0.0.1:PORT */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** The requests so far, oldest first. */
	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	/** Answers body (as is) to the request target's KEY, e.g. "/app/queryMeal"; null removes it. */
	public void setAnswer(String target, String body) {
		String key = keyOf(target);
		if (body == null) {
			answers.remove(key);
		} else {
			answers.put(key, body);
		}
	}

	/** Forgets the recorded requests and the setAnswer overrides. */
	public void clear() {
		requests.clear();
		answers.clear();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String body;
		try {
			String rawQuery = ex.getRequestURI().getRawQuery();
			String path = ex.getRequestURI().getPath();
			Map<String, String> fields = new LinkedHashMap<String, String>();
			parseForm(rawQuery, fields);
			byte[] in = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/")) {
				parseMultipart(in, type, fields);
			} else if (type == null || type.toLowerCase().contains("urlencoded")) {
				parseForm(new String(in, StandardCharsets.UTF_8), fields);
			}
			String query = rawQuery == null ? null : ex.getRequestURI().getQuery();
			requests.add(new Request(ex.getRequestMethod(), query == null ? path : path + "?" + query, fields));
			body = answer(keyOf(path, fields), fields);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			Map<String, Object> error = new LinkedHashMap<String, Object>();
			error.put("code", "999999");
			error.put("msg", "stand-in server: " + e);
			body = Json.write(error);
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private String answer(String key, Map<String, String> fields) throws IOException {
		String forced = answers.get(key);
		if (forced != null) {
			return forced;
		}
		if ("portal/app/login".equals(key)) {
			Map<String, Object> user = user(fields.get("userName"), fields.get("password"));
			if (user == null) {
				return "{\"code\":\"100001\",\"msg\":\"用户名或密码错误\"}";
			}
			return success(fields.get("userName"), user.get("portal"));
		}
		if ("app/j_spring_security_check".equals(key)) {
			Map<String, Object> user = user(fields.get("j_username"), fields.get("j_password"));
			if (user == null) {
				return "login";
			}
			return success(fields.get("j_username"), user.get("login"));
		}
		Path file = dataDir.resolve(key + ".json");
		if (!key.isEmpty() && Files.isRegularFile(file)) {
			return withBase(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
		}
		return SUCCESS;
	}

	/** code, msg and userName, then the user's answer fields. */
	@SuppressWarnings("unchecked")
	private String success(String userName, Object answer) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("code", "000000");
		out.put("msg", "成功");
		out.put("userName", userName);
		if (answer instanceof Map) {
			out.putAll((Map<String, Object>) answer);
		}
		return withBase(Json.write(out));
	}

	/** The users.json entry of userName when password matches, else null. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> user(String userName, String password) throws IOException {
		if (userName == null || password == null) {
			return null;
		}
		Object all = Json.read(new String(Files.readAllBytes(dataDir.resolve("users.json")), StandardCharsets.UTF_8));
		Object user = ((Map<String, Object>) all).get(userName);
		if (user instanceof Map && password.equals(((Map<String, Object>) user).get("password"))) {
			return (Map<String, Object>) user;
		}
		return null;
	}

	private String withBase(String text) {
		return text.replace("{base}", baseUrl());
	}

	/** KEY of a target such as "/portal/?a=app&m=login". */
	static String keyOf(String target) {
		int q = target.indexOf('?');
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (q >= 0) {
			parseForm(target.substring(q + 1), query);
		}
		return keyOf(q >= 0 ? target.substring(0, q) : target, query);
	}

	private static String keyOf(String path, Map<String, String> fields) {
		String key = path.replaceAll("^/+|/+$", "");
		if (key.equals("index.php") || key.endsWith("/index.php")) {
			key = key.substring(0, key.length() - "index.php".length()).replaceAll("/+$", "");
		}
		String a = fields.get("a"), m = fields.get("m");
		if (a != null && m != null) {
			key = (key.isEmpty() ? "" : key + "/") + a + "/" + m;
		}
		return key;
	}

	private static void parseForm(String text, Map<String, String> fields) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(decode(name), decode(value));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Text parts as name=value, file parts as name=file name. */
	private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
		// ISO-8859-1 keeps one char per byte, so the parts can be cut and turned back into bytes.
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) {
				continue;
			}
			String headers = utf8(part.substring(0, end));
			String value = part.substring(end + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			String name = headerParam(headers, "name");
			if (name == null) {
				continue;
			}
			String fileName = headerParam(headers, "filename");
			fields.put(name, fileName != null ? fileName : utf8(value));
		}
	}

	private static String headerParam(String headers, String param) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static String utf8(String latin1) {
		return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	/** A tiny JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists. */
	static final class Json {
		private final String s;
		private int i;

		private Json(String s) {
			this.s = s;
		}

		static Object read(String text) {
			Json j = new Json(text);
			Object v = j.value();
			j.space();
			if (j.i != j.s.length()) {
				throw j.error();
			}
			return v;
		}

		private Object value() {
			space();
			if (i >= s.length()) {
				throw error();
			}
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				i++;
				space();
				if (peek('}')) {
					return map;
				}
				do {
					space();
					String k = string();
					space();
					expect(':');
					map.put(k, value());
					space();
				} while (peek(','));
				expect('}');
				return map;
			}
			if (c == '[') {
				List<Object> list = new ArrayList<Object>();
				i++;
				space();
				if (peek(']')) {
					return list;
				}
				do {
					list.add(value());
					space();
				} while (peek(','));
				expect(']');
				return list;
			}
			if (c == '"') {
				return string();
			}
			if (s.startsWith("true", i)) {
				i += 4;
				return Boolean.TRUE;
			}
			if (s.startsWith("false", i)) {
				i += 5;
				return Boolean.FALSE;
			}
			if (s.startsWith("null", i)) {
				i += 4;
				return null;
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String num = s.substring(start, i);
			if (num.isEmpty()) {
				throw error();
			}
			return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
		}

		private String string() {
			expect('"');
			StringBuilder b = new StringBuilder();
			while (true) {
				if (i >= s.length()) {
					throw error();
				}
				char c = s.charAt(i++);
				if (c == '"') {
					return b.toString();
				}
				if (c == '\\') {
					char e = s.charAt(i++);
					switch (e) {
					case 'n': b.append('\n'); break;
					case 't': b.append('\t'); break;
					case 'r': b.append('\r'); break;
					case 'b': b.append('\b'); break;
					case 'f': b.append('\f'); break;
					case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
					default: b.append(e);
					}
				} else {
					b.append(c);
				}
			}
		}

		private void space() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		private boolean peek(char c) {
			if (i < s.length() && s.charAt(i) == c) {
				i++;
				return true;
			}
			return false;
		}

		private void expect(char c) {
			if (!peek(c)) {
				throw error();
			}
		}

		private IllegalArgumentException error() {
			return new IllegalArgumentException("bad JSON at " + i);
		}

		static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(v, b);
			return b.toString();
		}

		private static void write(Object v, StringBuilder b) {
			if (v instanceof Map) {
				b.append('{');
				boolean first = true;
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					if (!first) {
						b.append(',');
					}
					first = false;
					write(String.valueOf(e.getKey()), b);
					b.append(':');
					write(e.getValue(), b);
				}
				b.append('}');
			} else if (v instanceof List) {
				b.append('[');
				boolean first = true;
				for (Object o : (List<?>) v) {
					if (!first) {
						b.append(',');
					}
					first = false;
					write(o, b);
				}
				b.append(']');
			} else if (v instanceof String) {
				b.append('"');
				for (char c : ((String) v).toCharArray()) {
					if (c == '"' || c == '\\') {
						b.append('\\').append(c);
					} else if (c < 0x20) {
						b.append(String.format("\\u%04x", (int) c));
					} else {
						b.append(c);
					}
				}
				b.append('"');
			} else {
				b.append(v);
			}
		}
	}

	/** java stubs/server/standin/StandInServer.java [--port 8089] [--data stubs/server/data] */
	public static void main(String[] args) {
		int port = 8089;
		String data = "stubs/server/data";
		for (int k = 0; k + 1 < args.length; k += 2) {
			if ("--port".equals(args[k])) {
				port = Integer.parseInt(args[k + 1]);
			} else if ("--data".equals(args[k])) {
				data = args[k + 1];
			}
		}
		StandInServer s = start(port, Paths.get(data));
		System.out.println("stand-in server at " + s.baseUrl() + " (data " + Paths.get(data).toAbsolutePath() + ")");
	}
}

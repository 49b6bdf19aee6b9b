/* Stand-in for the app's backend servers (the ThinkPHP app server, the list server, the BOS upload and image hosts)
 * and for Weibo's API, none of which can be had here: one JDK server on 127.0.0.1, HTTP on port 80 and HTTPS on 443
 * (the key in target/backend.p12, made by the build), data in memory (Store), uploaded files in target/uploads.
 * The host names are mapped to 127.0.0.1 by stubs/hosts. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The HTTP side: routes requests by path to Store, Weibo, the uploads and the image files. */
public class AppServer {

	/** Where uploaded files are kept. */
	public static final File UPLOADS = new File("target/uploads");

	private static boolean started;

	/** Starts the server once per JVM; a port already bound means it runs already. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
			KeyStore key = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream("target/backend.p12")) {
				key.load(in, "backend".toCharArray());
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
			keys.init(key, "backend".toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keys.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			serve(https);
		} catch (BindException e) {
			// already running
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		started = true;
	}

	private static void serve(HttpServer server) throws InterruptedException {
		server.createContext("/", AppServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		// started from a daemon thread, so that the server's own thread does not keep the JVM alive
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (path.contains("/images/")) {
				image(ex, path.substring(path.indexOf("/images/") + 8));
			} else if (path.endsWith("/bos/upload.do") || path.endsWith("/bos/uploads.do")) {
				send(ex, 200, "text/plain", upload(host, type, body));
			} else {
				Map<String, String> params = new LinkedHashMap<String, String>();
				form(ex.getRequestURI().getRawQuery(), params);
				if (type == null || !type.startsWith("multipart/")) {
					form(new String(body, StandardCharsets.UTF_8), params);
				}
				// a password or token is taken only over HTTPS
				boolean clear = !(ex instanceof HttpsExchange)
						&& (params.containsKey("password") || params.containsKey("access_token"));
				Object answer = clear ? null : route(path, host, params);
				if (clear) {
					send(ex, 403, "text/plain", "credentials only over https");
				} else if (answer == null) {
					send(ex, 404, "text/plain", "not found");
				} else {
					send(ex, 200, "application/json;charset=utf-8", json(answer));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	/** The answer of a request, or null for an unknown path. */
	private static Object route(String path, String host, Map<String, String> p) {
		int app = path.indexOf("/index.php/App/User/");
		if (app >= 0) {
			String action = path.substring(app + 20);
			if (action.equals("getRefresh") || action.equals("loadMore")) {
				return Store.list(p, "data", action.equals("loadMore"));
			}
			return Store.call(action, p, host);
		} else if (path.equals("/list/refresh.do") || path.equals("/list/loadMore.do")) {
			return Store.list(p, p.get("entity"), path.equals("/list/loadMore.do"));
		} else if (path.equals("/oauth2/access_token")) {
			return Weibo.accessToken(p);
		} else if (path.equals("/2/users/show.json")) {
			return Weibo.show(p);
		}
		return null;
	}

	/** Stores the multipart's files under their keys; answers the URL, or the URLs joined by '#'. */
	private static String upload(String host, String type, byte[] body) throws IOException {
		UPLOADS.mkdirs();
		List<String> keys = new ArrayList<String>();
		List<String> urls = new ArrayList<String>();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int at = text.indexOf(boundary);
		while (at >= 0) {
			int headEnd = text.indexOf("\r\n\r\n", at);
			int next = text.indexOf("\r\n" + boundary, headEnd + 4);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = text.substring(at, headEnd);
			String name = attribute(head, "name");
			String filename = attribute(head, "filename");
			if (filename == null && "key".equals(name)) {
				keys.add(new String(body, headEnd + 4, next - headEnd - 4, StandardCharsets.UTF_8));
			} else if (filename != null) {
				String key = keys.size() > urls.size() ? keys.get(urls.size()) : filename;
				String stored = key.replace('/', '_').replace('\\', '_');
				Files.write(new File(UPLOADS, stored).toPath(),
						Arrays.copyOfRange(body, headEnd + 4, next));
				urls.add("http://" + host + "/images/" + stored);
			}
			at = text.indexOf(boundary, next + 2);
		}
		return String.join("#", urls);
	}

	private static String attribute(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + name.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}

	private static void image(HttpExchange ex, String name) throws IOException {
		File file = new File(UPLOADS, name.replace('/', '_'));
		if (!file.isFile()) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		String lower = name.toLowerCase();
		String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg")
				? "image/jpeg" : "application/octet-stream";
		byte[] data = Files.readAllBytes(file.toPath());
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, data.length);
		ex.getResponseBody().write(data);
	}

	private static void form(String s, Map<String, String> params) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
	}

	/** Writes maps, lists, strings, numbers and booleans as JSON. */
	static String json(Object value) {
		if (value == null) {
			return "null";
		} else if (value instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(String.valueOf(e.getKey()))).append(':')
						.append(json(e.getValue()));
			}
			return sb.append('}').toString();
		} else if (value instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object o : (List<?>) value) {
				sb.append(sb.length() > 1 ? "," : "").append(json(o));
			}
			return sb.append(']').toString();
		} else if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : value.toString().toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}

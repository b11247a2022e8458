package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

// 替身服务器（代替应用的后台服务器）：127.0.0.1 的 80 端口 http、443 端口 https，不论主机名，
// 按 /website-mg/ 之后的路径分给各功能的接口（XxxApi），回复 {"code":0,"msg":"","content":…}；/web/ 下给图片
public class StubServer {
	static final Gson gson = new Gson();
	static final Router router = new Router();
	private static boolean started;

	/** 启动；已在运行时重新读入种子数据，每个测试都从同样的数据开始 */
	public static synchronized void start() throws Exception {
		if (started) {
			Store.load();
			return;
		}
		Store.load();
		AccountApi.register(router);
		HomeApi.register(router);
		MarketApi.register(router);
		DetailApi.register(router);
		ProfileApi.register(router);
		NewsApi.register(router);
		CircleApi.register(router);
		PayApi.register(router);
		PhoneBookApi.register(router);

		String ks = System.getProperty("javax.net.ssl.trustStore");
		char[] pw = "velvizo".toCharArray();
		KeyStore store = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(ks)) {
			store.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[]{http, https}) {
			s.createContext("/", StubServer::serve);
			s.setExecutor(Executors.newFixedThreadPool(4));
			s.start();
		}
		started = true;
		System.out.println("[stub-server] 已启动 http://127.0.0.1:80 https://127.0.0.1:443");
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	private static void serve(HttpExchange ex) {
		try {
			String raw = ex.getRequestURI().getRawPath();
			String path = Router.normalize(raw);
			System.out.println("[stub-server] " + ex.getRequestMethod() + " " + raw);
			if (path.startsWith("web/")) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				byte[] img = Store.image(name);
				if (img == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", img);
				}
				return;
			}
			if (path.equals("business/news.html") || path.equals("inviRegisterRecord/showShare")) {
				Req q = parse(ex);
				String html = path.startsWith("business") ? NewsApi.page(q.p("news_id")) : PayApi.sharePage(q.p("id"));
				send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Api api = router.apis.get(path);
			if (api == null) {
				send(ex, 404, "text/plain", ("no api " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Req r = parse(ex);
			String json;
			try {
				Object content;
				synchronized (Store.class) {
					content = api.handle(r);
				}
				json = "{\"code\":0,\"msg\":\"\",\"content\":" + gson.toJson(content) + "}";
			} catch (Fail f) {
				json = "{\"code\":" + f.code + ",\"msg\":" + gson.toJson(f.getMessage()) + ",\"content\":null}";
			}
			send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** 查询串、application/x-www-form-urlencoded 与 multipart/form-data 的参数 */
	private static Req parse(HttpExchange ex) throws Exception {
		Req r = new Req();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) {
				buf.write(b, 0, n);
			}
		}
		byte[] body = buf.toByteArray();
		form(r, ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
			multipart(r, body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
		} else {
			form(r, new String(body, StandardCharsets.UTF_8));
		}
		return r;
	}

	private static void form(Req r, String s) throws Exception {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			r.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	private static void multipart(Req r, byte[] body, byte[] boundary) {
		int at = indexOf(body, boundary, 0);
		while (at >= 0) {
			int start = at + boundary.length + 2; // 跳过边界后的 \r\n
			int next = indexOf(body, boundary, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = new byte[next - 2 - (headEnd + 4)]; // 内容后面是 \r\n
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			if (fileName == null) {
				r.params.put(name, new String(data, StandardCharsets.UTF_8));
			} else {
				r.files.put(name, data);
				r.fileNames.put(name, fileName);
			}
			at = next;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}

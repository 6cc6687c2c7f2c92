package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.Executors;

/**
 * Stand-in for the portal and its servers (portal.example, api.example, download.example,
 * files.example), which can't be had here. The app reaches it as its HTTP proxy
 * (-Dhttp.proxyHost/-Dhttp.proxyPort) and it answers every host by path: files of its folder for
 * GET and POST (Range gives 206), a multipart upload to /test/upload.html is stored under upload/
 * and answered with its path, a location post is appended to locations.txt; each request is
 * logged to access.log with its cookie.
 * Run: java stubs/portal/PortalServer.java FOLDER PORT
 */
public class PortalServer {
	private final File root;
	private final HttpServer server;

	public PortalServer(File root, int port) throws IOException {
		this.root = root.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	public static void main(String[] args) throws IOException {
		new PortalServer(new File(args[0]), Integer.parseInt(args[1])).start();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			append("access.log", exchange.getRequestMethod() + " " + path + " "
					+ exchange.getRequestHeaders().getFirst("Cookie"));
			if (path.equals("/test/upload.html")) {
				reply(exchange, 200, upload(exchange, body).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/wechat/userlocation/saveUserLocation.html")) {
				append("locations.txt", URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8"));
				reply(exchange, 200, "{\"success\":true}".getBytes(StandardCharsets.UTF_8));
			} else {
				serveFile(exchange, path);
			}
		} catch (IOException e) {
			reply(exchange, 500, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void serveFile(HttpExchange exchange, String path) throws IOException {
		File file = new File(root, path).getCanonicalFile();
		if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
			reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] data = Files.readAllBytes(file.toPath());
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range == null || !range.startsWith("bytes=")) {
			reply(exchange, 200, data);
			return;
		}
		String[] bounds = range.substring(6).split("-", 2);
		int start = Integer.parseInt(bounds[0].trim());
		int end = bounds[1].trim().isEmpty() ? data.length - 1
				: Math.min(Integer.parseInt(bounds[1].trim()), data.length - 1);
		if (start > end) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
			reply(exchange, 416, new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Range",
				"bytes " + start + "-" + end + "/" + data.length);
		byte[] part = new byte[end - start + 1];
		System.arraycopy(data, start, part, 0, part.length);
		reply(exchange, 206, part);
	}

	/** Stores the first file part of a multipart body under upload/ and gives its path. */
	private String upload(HttpExchange exchange, byte[] body) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9))
				.getBytes(StandardCharsets.ISO_8859_1);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int headerEnd = text.indexOf("\r\n\r\n");
		int nameStart = text.indexOf("filename=\"") + 10;
		if (headerEnd < 0 || nameStart < 10) {
			throw new IOException("no file part");
		}
		String name = new File(text.substring(nameStart, text.indexOf('"', nameStart))).getName();
		int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), headerEnd);
		File dir = new File(root, "upload");
		dir.mkdirs();
		File stored = new File(dir, System.currentTimeMillis() + "_" + name);
		try (OutputStream out = new FileOutputStream(stored)) {
			out.write(body, headerEnd + 4, end - headerEnd - 4);
		}
		return "/upload/" + stored.getName();
	}

	private synchronized void append(String name, String line) throws IOException {
		Files.write(new File(root, name).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	private static void reply(HttpExchange exchange, int code, byte[] data) throws IOException {
		exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}
}

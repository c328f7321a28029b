// Stand-in for the app's results and forum server, which can't be had. Start it on this machine:
//   java stubs/ResultsServer.java [port]        (port default 8765)
// /results takes each supply sendData posts (form-encoded: key, value0..value12), answers 403 when
// the key is missing and prints the values; /forum answers a plain HTML page for the Forum screen.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResultsServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/results", ResultsServer::results);
		server.createContext("/forum", ResultsServer::forum);
		server.start();
		System.out.println("Results server stand-in on http://localhost:" + port + "/results and /forum");
	}

	static void results(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> velden = new LinkedHashMap<>();
		for (String paar : body.split("&")) {
			int is = paar.indexOf('=');
			if (is > 0) {
				velden.put(URLDecoder.decode(paar.substring(0, is), StandardCharsets.UTF_8), URLDecoder.decode(paar.substring(is + 1), StandardCharsets.UTF_8));
			}
		}
		String key = velden.remove("key");
		if (key == null || key.isEmpty()) {
			System.out.println("refused a supply without key");
			antwoord(ex, 403, "text/plain", "key missing");
			return;
		}
		System.out.println("result received: " + velden);
		antwoord(ex, 200, "text/plain", "OK");
	}

	static void forum(HttpExchange ex) throws IOException {
		antwoord(ex, 200, "text/html; charset=utf-8", "<html><head><title>Forum</title></head><body><h1>Intonation Trainer forum</h1><p>The forum stand-in on this machine has no posts.</p></body></html>");
	}

	static void antwoord(HttpExchange ex, int code, String type, String tekst) throws IOException {
		byte[] bytes = tekst.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}

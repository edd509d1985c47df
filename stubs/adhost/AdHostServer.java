// Stand-in for the ad server at www.adhost.example, which is not rebuilt: a small HTTP server on
// 127.0.0.1 that answers /GameHomeAds/sildead for the products given to it. It points this JVM's
// http proxy at itself, so the app's requests to adUrl reach it as absolute URLs.
package adhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AdHostServer {
	private final HttpServer server;

	public AdHostServer(String... productsWithAd) throws IOException {
		final Set<String> products = new HashSet<String>(Arrays.asList(productsWithAd));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/GameHomeAds/sildead", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String[] param = String.valueOf(exchange.getRequestURI().getQuery()).split("=", 2);
				boolean hasAd = param.length == 2 && products.contains(param[1]);
				if (param[0].equals("query")) {
					answer(exchange, 200, hasAd ? "1" : "0");
				} else if (param[0].equals("view") && hasAd) {
					answer(exchange, 200, "<html><body style=\"background:#ffcc00\">Ad for " + param[1] + "</body></html>");
				} else {
					answer(exchange, 404, "no ad");
				}
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public void stop() {
		server.stop(0);
	}
}

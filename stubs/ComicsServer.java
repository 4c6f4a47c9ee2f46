/*
 * Stand-in for the comics server that the gallery's download reads from, which can't be had here.
 * It serves the page files p0.jpg, p1.jpg, ... that it holds in <folder>/N for comic N:
 *   GET /comics/N           the index: "comics|n|N/p0.jpg|<address of p0>|N/p1.jpg|<address of p1>|..."
 *   GET /files/N/pK.jpg     the bytes of that file
 * Run: java stubs/ComicsServer.java <folder> <port>   (the port that string "read" names)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ComicsServer {

	public static void main(String[] args) throws IOException {
		File folder = new File(args[0]);
		int port = Integer.parseInt(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);

		server.createContext("/comics/", exchange -> {
			String comic = exchange.getRequestURI().getPath().substring("/comics/".length());
			String files = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
			StringBuilder index = new StringBuilder();
			int n = 0;
			for (; new File(folder, comic + "/p" + n + ".jpg").isFile(); n++) {
				String name = comic + "/p" + n + ".jpg";
				index.append('|').append(name).append('|').append(files).append(name);
			}
			send(exchange, 200, ("comics|" + n + index).getBytes(StandardCharsets.UTF_8));
		});

		server.createContext("/files/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
			if (file.isFile())
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			else
				send(exchange, 404, new byte[0]);
		});

		server.start();
		System.out.println("comics server on port " + port + ", serving " + folder);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

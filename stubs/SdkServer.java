// Stand-in for the SDK server, which can't be had here. Run from the project's root:
//   java stubs/SdkServer.java <newest version code> <download address> [port, 8686 by default]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class SdkServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 8686;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/order", exchange -> {
            String money = form(exchange).replaceAll("(^|.*&)money=([^&]*).*|.*", "$2");
            boolean positive = money.matches("\\d*\\.?\\d+") && Double.parseDouble(money) > 0;
            reply(exchange, positive ? "{\"error\":1,\"order_no\":\"" + System.nanoTime() + "\"}" : "{\"error\":0,\"msg\":\"bad money\"}");
        });
        server.createContext("/errorlog", exchange -> {
            System.out.println("error log: " + form(exchange));
            reply(exchange, "{\"error\":1}");
        });
        server.createContext("/version", exchange -> reply(exchange, "{\"version\":" + Integer.parseInt(args[0]) + ",\"url\":\"" + args[1] + "\"}"));
        server.createContext("/game", exchange -> reply(exchange, Files.readString(Path.of("stubs/game.html"))));
        server.start();
        System.out.println("SDK server stand-in on http://localhost:" + port + "/");
    }

    /** The form as sent, each value decoded. */
    static String form(HttpExchange exchange) throws IOException {
        StringBuilder form = new StringBuilder();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            form.append(form.length() == 0 ? "" : "&").append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
        }
        return form.toString();
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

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
            String money = "";
            for (String pair : form(exchange)) money = pair.startsWith("money=") ? pair.substring(6) : money;
            boolean positive = money.matches("\\d*\\.?\\d+") && Double.parseDouble(money) > 0;
            reply(exchange, positive ? "{\"error\":1,\"order_no\":\"" + System.nanoTime() + "\"}" : "{\"error\":0,\"msg\":\"bad money\"}");
        });
        server.createContext("/errorlog", exchange -> {
            System.out.println("error log: " + String.join(" ", form(exchange)));
            reply(exchange, "{\"error\":1}");
        });
        server.createContext("/version", exchange -> reply(exchange, "{\"version\":" + Integer.parseInt(args[0]) + ",\"url\":\"" + args[1] + "\"}"));
        server.createContext("/game", exchange -> reply(exchange, Files.readString(Path.of("stubs/game.html"))));
        server.start();
        System.out.println("SDK server stand-in on http://localhost:" + port + "/");
    }

    /** The form's key=value pairs, each decoded. */
    static String[] form(HttpExchange exchange) throws IOException {
        String[] pairs = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&");
        for (int i = 0; i < pairs.length; i++) pairs[i] = URLDecoder.decode(pairs[i], StandardCharsets.UTF_8);
        return pairs;
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

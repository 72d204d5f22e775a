// Salesforce stand-in, JDK only: `java stubs/SalesforceStub.java` serves port 8082.
// POST /orders {"name":..,"amount":..} adds order SF-n; GET /orders?since=<ISO time> lists those added after.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.util.concurrent.ConcurrentSkipListMap;

public class SalesforceStub {
    public static void main(String[] args) throws Exception {
        var orders = new ConcurrentSkipListMap<LocalDateTime, String>();
        HttpServer server = HttpServer.create(new InetSocketAddress(8082), 0);
        server.createContext("/orders", exchange -> {
            boolean post = "POST".equals(exchange.getRequestMethod());
            String answer = post ? "{\"id\":\"SF-" + (orders.size() + 1) + "\"," + new String(exchange.getRequestBody().readAllBytes()).substring(1)
                    : "[" + String.join(",", orders.tailMap(LocalDateTime.parse(exchange.getRequestURI().getQuery().substring(6))).values()) + "]";
            if (post) orders.put(LocalDateTime.now(), answer);
            byte[] body = answer.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}

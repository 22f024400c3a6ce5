/*
 * A stand-in for the activation (licence) server of MemoryUp, which can't be had:
 * it ALWAYS refuses. Every request gets HTTP 200 with the header "rc: F" (not "S"),
 * so ActivationTask shows its invalid registration message and the copy stays
 * unactivated.
 *
 * Start: java -cp target/classes server.ActivationServer [port]   (default 8765, on localhost)
 */
package server;

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class ActivationServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getResponseHeaders().set("rc", "F");
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        System.out.println("Activation server stand-in on http://localhost:" + port + "/ (always refuses)");
    }
}

// Stand-in for the BeesTV IPTV server, used by the tests and by the start command: hands every request to the server.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class StubHandler implements HttpHandler {
    final StubIptvServer owner;

    public StubHandler(StubIptvServer owner) {
        this.owner = owner;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            owner.handle(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            StubIptvServer.send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8"));
        }
    }
}

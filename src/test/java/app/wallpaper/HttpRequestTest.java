/*
 * Runs HttpRequest against a JDK HttpServer on a local port. One test checks that GET parameters
 * reach the query string and that the reply lands in responseBody. The other checks that a refused
 * connection leaves responseBody null.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

public class HttpRequestTest {

    @Test
    public void getSendsItsParametersAndFillsTheBody() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list", exchange -> {
            // The handler echoes the raw query, so the body shows exactly how HttpRequest encoded
            // and ordered the parameters.
            byte[] body = ("query " + exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HttpRequest request = new HttpRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/list");
            request.params.add(new BasicNameValuePair("page", "1"));
            request.params.add(new BasicNameValuePair("name", "sea world"));
            request.execute(HttpMethod.GET);
            // The space in "sea world" arrives as "+" and the parameters keep the order they were
            // added in. The server sends no newline, so HttpRequest appends the trailing one when
            // it reads the body.
            assertEquals("query page=1&name=sea+world\n", request.responseBody);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void refusedConnectionLeavesTheBodyNull() throws Exception {
        // The socket binds a free port and is closed at once, which leaves a port with nothing
        // listening, so the request is refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpRequest request = new HttpRequest("http://127.0.0.1:" + port + "/list");
        request.execute(HttpMethod.GET);
        assertNull(request.responseBody);
    }
}

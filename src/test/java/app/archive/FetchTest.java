package app.archive;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import server.ReplyServer;

public class FetchTest {

    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    static HttpServer replies;
    static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        write("note.txt", "hello archive\n");
        write("doc.xml", "<list kind=\"tea\">\n  <item id=\"1\">green</item>\n  <item id=\"2\"/>\n</list>\n");
        replies = ReplyServer.start(dir.getRoot(), 0);
        base = "http://localhost:" + replies.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopServer() {
        replies.stop(0);
    }

    static void write(String name, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(dir.getRoot(), name));
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    // Runs the request; returns each value it reported with its items, e.g. "5[abc] 6[]".
    static String fetch(StreamSession request) throws Exception {
        int handle = Engine.handleForSlot(request.slot);
        if (request.getState() == Thread.State.NEW) {
            request.start();
        }
        request.join(10000);
        StringBuilder sb = new StringBuilder();
        for (Object report : Engine.reports) {
            Object[] r = (Object[]) report;
            if (r[0].equals(handle)) {
                sb.append(sb.length() > 0 ? " " : "").append(r[1]).append('[');
                Vector items = (Vector) r[2];
                for (int i = 0; i < items.size(); i++) {
                    Object item = items.elementAt(i);
                    sb.append(i > 0 ? ", " : "").append(item instanceof byte[] ? new String((byte[]) item, "UTF-8")
                            : item instanceof String[] ? Arrays.toString((String[]) item) : item);
                }
                sb.append(']');
            }
        }
        request.releaseSlot();
        return sb.toString();
    }

    @Test
    public void byteFlavourGivesStatusHeadersThenTheBody() throws Exception {
        assertEquals("4[200, text/plain, [Content-Length, 14]] 5[hello archive\n] 6[]",
                fetch(new StreamSession(base + "note.txt", 1, null)));
    }

    @Test
    public void elementFlavourGivesTheDocumentsElements() throws Exception {
        assertEquals("21[200, application/xml, [Content-Length, 71]] 22[]"
                + " 23[list, 2, kind, tea, null] 23[item, 2, id, 1, null] 24[green] 25[item]"
                + " 23[item, 2, id, 2, null] 25[item] 25[list] 26[]",
                fetch(new StreamSession(base + "doc.xml", 2, 0, null, false, "elements")));
    }

    @Test
    public void missingFileIsAnErrorStatus() throws Exception {
        assertEquals("21[404, text/plain, [Content-Length, 20]] 27[Not found: /none.xml, false]",
                fetch(new StreamSession(base + "none.xml", 3, 0, null, false, "elements")));
    }

    // The request's own headers go to the server as headers.
    @Test
    public void replyOfAPlainServerIsAnUnsupportedEncoding() throws Exception {
        final String[] seen = new String[1];
        HttpServer plain = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        plain.createContext("/", exchange -> {
            seen[0] = exchange.getRequestHeaders().getFirst("X-Lang");
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>plain</html>".getBytes());
            exchange.close();
        });
        plain.start();
        String url = "http://localhost:" + plain.getAddress().getPort() + "/note.txt";
        Engine.heap.beginArray(2);
        Engine.heap.appendString("X-Lang");
        Engine.heap.appendString("zh");
        assertEquals("7[Unsupported encoding, false]", fetch(new StreamSession(url, 4, Engine.endArray(), null, false)));
        assertEquals("zh", seen[0]);
        plain.stop(0);
    }

    // Cancelled while it waits for the lock: it reports nothing.
    @Test
    public void cancelledRequestReportsNothing() throws Exception {
        StreamSession request = new StreamSession(base + "note.txt", 5, null);
        NetClient.lock.enter();
        request.start();
        while (request.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        request.cancel();
        NetClient.lock.leave();
        assertEquals("", fetch(request));
    }

    @Test
    public void workerHandsTheResultToTheHandlerOrRunsTheFallback() throws Exception {
        final StringBuilder seen = new StringBuilder();
        ResponseHandler handler = (code, reason, payload) -> seen.append(code + " " + reason + " " + payload);
        WorkerThread worker = new WorkerThread(new NetClient(handler, 200, "OK", "body", null));
        worker.start();
        worker.join();
        WorkerThread fallback = new WorkerThread(new NetClient(null, 0, null, null, () -> seen.append("; fallback")), 0);
        fallback.start();
        fallback.join();
        assertEquals("200 OK body; fallback", seen.toString());
    }
}

package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

// Stand-in for the server whose binary replies app.archive.StreamSession reads (the real
// one can't be had). Serves the files of a folder on localhost:
//   java -cp target/program.jar server.ReplyServer DIR PORT
// A reply is: byte 1 (encoding), short status, UTF reason, UTF content type, short header
// count and that many name/value UTF pairs; then, for the byte flavour, one skipped byte and
// the file's bytes; for the element flavour (request header X-Revision: 1), the XML file's
// document as records: 1 start, 2 element (UTF name, short pair count, UTF pairs), 3 text
// (UTF), 4 end of element, 5 end, 6 error (UTF message). A missing file is status 404.
public final class ReplyServer implements HttpHandler
{
    private final File dir;

    private ReplyServer(File dir)
    {
        this.dir = dir;
    }

    public static void main(String[] args) throws IOException
    {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " on http://localhost:" + server.getAddress().getPort() + "/");
    }

    // Port 0 takes a free port: read it from getAddress().getPort().
    public static HttpServer start(File dir, int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new ReplyServer(dir));
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException
    {
        String name = exchange.getRequestURI().getPath();
        boolean elements = "1".equals(exchange.getRequestHeaders().getFirst("X-Revision"));
        File file = new File(dir, name);
        boolean found = name.indexOf("..") < 0 && file.isFile();
        byte[] body = found ? readAll(file) : ("Not found: " + name).getBytes("UTF-8");
        String type = found ? URLConnection.guessContentTypeFromName(name) : "text/plain";
        int status = found ? 200 : 404;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeShort(status);
        out.writeUTF(found ? "OK" : "Not Found");
        out.writeUTF(type != null ? type : "application/octet-stream");
        out.writeShort(1);
        out.writeUTF("Content-Length");
        out.writeUTF(String.valueOf(body.length));
        if (!elements) {
            out.writeByte(0);
            out.write(body);
        }
        else if (!found) {
            out.writeByte(6);
            out.writeUTF(new String(body, "UTF-8"));
        }
        else {
            writeElements(file, out);
        }
        exchange.sendResponseHeaders(status, bytes.size());
        OutputStream reply = exchange.getResponseBody();
        bytes.writeTo(reply);
        reply.close();
    }

    private static byte[] readAll(File file) throws IOException
    {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; off += n) { }
        } finally {
            in.close();
        }
        return data;
    }

    // The document as records; text that is only white space is left out.
    private static void writeElements(File file, final DataOutputStream out) throws IOException
    {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(file, new DefaultHandler() {
                private final StringBuffer text = new StringBuffer();

                public void startDocument() throws SAXException
                {
                    record(1, null, null);
                }

                public void startElement(String uri, String local, String name, Attributes atts)
                        throws SAXException
                {
                    record(2, name, atts);
                }

                public void characters(char[] ch, int start, int length)
                {
                    text.append(ch, start, length);
                }

                public void endElement(String uri, String local, String name) throws SAXException
                {
                    record(4, null, null);
                }

                public void endDocument() throws SAXException
                {
                    record(5, null, null);
                }

                // Writes the text gathered since the last record first.
                private void record(int type, String name, Attributes atts) throws SAXException
                {
                    try {
                        if (text.toString().trim().length() > 0) {
                            out.writeByte(3);
                            out.writeUTF(text.toString());
                        }
                        text.setLength(0);
                        out.writeByte(type);
                        if (name != null) {
                            out.writeUTF(name);
                            out.writeShort(atts.getLength());
                            for (int i = 0; i < atts.getLength(); i++) {
                                out.writeUTF(atts.getQName(i));
                                out.writeUTF(atts.getValue(i));
                            }
                        }
                    } catch (IOException e) {
                        throw new SAXException(e);
                    }
                }
            });
        } catch (Exception e) {
            out.writeByte(6);
            out.writeUTF(String.valueOf(e.getMessage()));
        }
    }
}

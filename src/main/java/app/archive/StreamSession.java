/*
 * Network request that turns a response into events written to NetClient.writer. flags selects the
 * mode. In raw mode the body is copied in chunks. When flags is -1, tagged element records are
 * decoded into start, text, end and finish events. Both modes read an encoding byte that must be
 * 1, then readResponse, before the body. Every write happens after NetClient.lock.enter() and a
 * cancelled check. It ends with a setValue code, for example 5/6 for raw chunks and end, or 22 to
 * 27 for structured events.
 */
package app.archive;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;
import java.util.Vector;

public class StreamSession extends NetworkRequest
{
    /**
     * -1 selects structured mode and is set only by the constructor taking a flavor argument. The
     * other constructors leave it 0, which means raw mode.
     */
    public int flags;

    public StreamSession(String path, int id, String body)
    {
        super(path, id, body, null, true, 0);
    }

    public StreamSession(String path, int id, int headersHeapRef, String contentType, boolean secure)
    {
        super(path, id, headersHeapRef, contentType, secure, 0);
    }

    public StreamSession(String path, int id, int headersHeapRef, String contentType, boolean secure, String flavor)
    {
        super(path, id, headersHeapRef, contentType, secure, 1);
        flags = -1;
    }

    public StreamSession(String path)
    {
        super(path, 0, 1);
    }

    /**
     * Writes the message, or "Unspecified error" when it is null, then flag 0. It signals 7 in raw
     * mode or 27 in structured mode. After a cancel it only releases the lock.
     */
    public void onError(int status, String message)
    {
        if (flags != -1) {
            NetClient.lock.enter();
            if (cancelled) {
                NetClient.lock.leave();
            }
            else {
                NetClient.writer.writeIndex(NetClient.writer.addString(message != null ?
                        message : "Unspecified error"));
                NetClient.writer.writeFlag(0);
                setValue(7);
            }
        }
        else {
            NetClient.lock.enter();
            if (cancelled) {
                NetClient.lock.leave();
                return;
            }
            NetClient.writer.writeIndex(NetClient.writer.addString(message != null ?
                    message : "Unspecified error"));
            NetClient.writer.writeFlag(0);
            setValue(27);
        }
    }

    public void pumpStream(DataInputStream input) throws IOException
    {
        // Copies the body in chunks of at most 10240 bytes. EOFException is treated like read
        // returning -1.
        byte[] buffer = new byte[10 * 1024];
        while (!cancelled) {
            int bytesRead;
            try {
                bytesRead = input.read(buffer);
            } catch (EOFException e) {
                bytesRead = -1;
            }
            // The read happens before the lock is taken, so the lock is held only while the chunk
            // is written.
            NetClient.lock.enter();
            if (cancelled) {
                NetClient.lock.leave();
                return;
            }
            // End of stream signals 6. Each chunk that was read signals 5.
            if (bytesRead <= 0) {
                setValue(6);
                return;
            }
            NetClient.writer.writeIndex(NetClient.writer.addBytes(buffer, 0, bytesRead));
            setValue(5);
        }
    }

    public final InputStream wrapStream(InputStream raw)
    {
        if (flags != -1) {
            return super.wrapStream(raw);
        }
        // Structured mode wraps the raw stream in InflatingStream. Raw mode keeps the superclass
        // wrapping.
        return new InflatingStream(raw);
    }

    public final void parseResponse(DataInputStream input) throws IOException
    {
        if (flags == -1) {
            Stack stack = new Stack();
            int encodingType = input.readByte();
            if (encodingType != 1) {
                onError(0, "Unsupported encoding");
                return;
            }
            readResponse(input);
            if (cancelled) {
                return;
            }
            // Each pass decodes one record fully before locking. The loop ends on type 5, type 6,
            // an unknown type, or a cancel.
            boolean done = false;
            do {
                int type = input.readByte();
                String element = null;
                String[] atts = null;
                switch (type) {
                    case 2:
                        element = input.readUTF();
                        // The short is a count of name/value pairs and is doubled into a string
                        // count, e.g. 3 pairs read 6 strings. A zero or negative count leaves atts
                        // null, so 0 is written instead of a list.
                        int count = input.readShort();
                        if ((count <<= 1) > 0) {
                            atts = new String[count];
                            for (int i = 0; i < count; i++) {
                                atts[i] = input.readUTF();
                            }
                        }
                        break;
                    case 3:
                    case 6:
                        element = input.readUTF();
                }
                NetClient.lock.enter();
                if (cancelled) {
                    NetClient.lock.leave();
                    return;
                }
                switch (type) {
                    case 1:
                        setValue(22);
                        break;
                    case 2:
                        stack.push(element);
                        NetClient.writer.writeIndex(NetClient.writer.addString(element));
                        if (atts != null) {
                            NetClient.writer.writeCount(atts.length);
                            for (int i = 0; i < atts.length; i++) {
                                NetClient.writer.writeString(atts[i]);
                            }
                            NetClient.writer.writeIndex(NetClient.nextToken());
                        }
                        else {
                            NetClient.writer.writeIndex(0);
                        }
                        setValue(23);
                        break;
                    case 3:
                        NetClient.writer.writeIndex(NetClient.writer.addString(element));
                        setValue(24);
                        break;
                    case 4:
                        // Uses the name pushed by the matching start record. An end record with no
                        // open element throws EmptyStackException.
                        String popData = (String) stack.pop();
                        NetClient.writer.writeIndex(NetClient.writer.addString(popData));
                        setValue(25);
                        break;
                    case 6:
                        NetClient.writer.writeIndex(NetClient.writer.addString(element));
                        NetClient.writer.writeFlag(0);
                        setValue(27);
                        done = true;
                        break;
                    case 5:
                        setValue(26);
                        done = true;
                        break;
                    default:
                        // Unknown types end parsing as an error, e.g. type 9 writes "Protocol
                        // error (9)".
                        String message = "Protocol error (" + type + ")";
                        NetClient.writer.writeIndex(NetClient.writer.addString(message));
                        NetClient.writer.writeFlag(0);
                        setValue(27);
                        done = true;
                }
            } while (!cancelled && !done);
        }
        else {
            if (input.readByte() != 1) {
                onError(0, "Unsupported encoding");
                return;
            }
            readResponse(input);
            if (cancelled) {
                return;
            }
            // Discards one byte before the raw body is pumped.
            input.read();
            pumpStream(input);
        }
    }

    /**
     * Signals the reply event after the superclass handles it: 4 in raw mode, 21 in structured
     * mode. Nothing is signalled once the session is cancelled.
     */
    public void sendReply(int status, String contentType, Vector headers)
    {
        if (flags != -1) {
            super.sendReply(status, contentType, headers);
            if (!cancelled) {
                setValue(4);
            }
        }
        else {
            super.sendReply(status, contentType, headers);
            if (!cancelled) {
                setValue(21);
            }
        }
    }
}

package app.archive;

import java.util.Vector;

// Stand-in for the engine's NetClient class (the engine app.archive was cut from is not
// here). It holds the lock a request takes to report a value (shared with
// Engine.callbacks), the writer that records in order what a request writes for the value,
// the memory budget that CacheTuning probes, and a result (the caller's handler, a code,
// a reason and a payload) or fallback work that WorkerThread hands on.
public class NetClient
{
    public static final Lock lock = new Lock();

    public static final Writer writer = new Writer();

    public static long memoryBudget;

    public static boolean lowMemory;

    private Listener handler;

    private int code;

    private String reason;

    private Object payload;

    private Runnable fallback;

    // The engine's constructor for its subclasses (CacheTuning): carries no result.
    public NetClient(int _unused0, int _unused1, int _unused2)
    {
    }

    // A result for the handler, or (for a WorkerThread in fallback mode) the fallback work.
    public NetClient(Listener handler, int code, String reason, Object payload, Runnable fallback)
    {
        this.handler = handler;
        this.code = code;
        this.reason = reason;
        this.payload = payload;
        this.fallback = fallback;
    }

    public static Listener getHandler(NetClient client)
    {
        return client.handler;
    }

    public static int codeOf(NetClient client)
    {
        return client.code;
    }

    public static String reasonOf(NetClient client)
    {
        return client.reason;
    }

    public static Object payloadOf(NetClient client)
    {
        return client.payload;
    }

    public static void runFallback(NetClient client)
    {
        client.fallback.run();
    }

    // A fresh heap cell: the token of what a request wrote inline before it.
    public static int nextToken()
    {
        return Engine.heap.store(null);
    }

    // Held by one request at a time, from enter() (or Engine.callbacks.begin()) to its
    // setValue, abort or leave, across calls and threads.
    public static final class Lock
    {
        private boolean held;

        public synchronized void enter()
        {
            while (held) {
                try {
                    wait();
                } catch (InterruptedException e) { }
            }
            held = true;
            Engine.pending = new Vector();
        }

        public synchronized void leave()
        {
            held = false;
            notifyAll();
        }
    }

    // Records what a request writes for its next value; strings and bytes go to the heap
    // and are written by their ref.
    public static final class Writer
    {
        public int addString(String s)
        {
            return Engine.heap.internString(s);
        }

        public int addBytes(byte[] data, int off, int len)
        {
            byte[] copy = new byte[len];
            System.arraycopy(data, off, copy, 0, len);
            return Engine.heap.store(copy);
        }

        public void writeIndex(int ref)
        {
            Engine.pending.addElement(Engine.heap.objectAt(ref));
        }

        public void writeFlag(int flag)
        {
            Engine.pending.addElement(new Boolean(flag != 0));
        }

        public void writeCount(int count)
        {
            Engine.pending.addElement(new Integer(count));
        }

        public void writeString(String s)
        {
            Engine.pending.addElement(s);
        }
    }
}

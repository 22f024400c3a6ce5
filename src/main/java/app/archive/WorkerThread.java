/*
 * Thread body with two modes. By default it passes a NetClient result's code, reason and payload
 * to that result's handler. The constructor taking an extra int sets mode to -1 and instead runs
 * NetClient.runFallback on the given client.
 */
package app.archive;

public final class WorkerThread extends lib.Thread
{
    private NetClient result;

    public int mode;

    public NetClient fallbackExecutor;

    public final void run()
    {
        if (mode != -1) {
            NetClient.getHandler(result).dispatch(NetClient.codeOf(result),
                    NetClient.reasonOf(result), NetClient.payloadOf(result));
        }
        else {
            NetClient.runFallback(fallbackExecutor);
        }
    }

    public WorkerThread(NetClient result)
    {
        this.result = result;
    }

    /**
     * The int argument is ignored; this constructor always selects fallback mode.
     */
    public WorkerThread(NetClient fallback, int _unused)
    {
        mode = -1;
        fallbackExecutor = fallback;
    }
}

package app.archive;

public final class WorkerThread extends lib.Thread
{
    private NetClient parentObj;

    public int mode;

    public NetClient fallbackExecutor;

    public final void run()
    {
        if (mode != -1) {
            WorkerThread wtHandle = this;
            NetClient wtParent = wtHandle.parentObj;
            NetClient.getHandler(wtParent).dispatch(NetClient.codeOf(wtParent),
                    NetClient.reasonOf(wtParent), NetClient.payloadOf(wtParent));
        }
        else {
            NetClient.runFallback(fallbackExecutor);
        }
    }

    public WorkerThread(NetClient sclsInstance)
    {
        parentObj = sclsInstance;
    }

    public WorkerThread(NetClient sclsInstance, int magic)
    {
        mode = -1;
        fallbackExecutor = sclsInstance;
    }
}

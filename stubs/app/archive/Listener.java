package app.archive;

// Stand-in for the engine's Listener interface (the engine app.archive was cut from is not
// here): the handler that WorkerThread hands a NetClient's result to. ResponseHandler
// extends it; the library's caller writes the handler.
public interface Listener
{
    void dispatch(int code, String reason, Object payload);
}

package app.archive;

public abstract interface ResponseHandler extends Listener
{
}

/*
 * Checked exception that carries only a message string.
 */
package app.archive;

public final class SessionException extends Exception
{
    public SessionException(String s)
    {
        super(s);
    }
}

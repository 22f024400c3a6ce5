/*
 * A checked exception that carries only a message text.
 */
package app.archive;

public final class ProtocolException extends Exception {
    public ProtocolException(String msgText) {
        super(msgText);
    }
}

/*
 * Listener subtype that adds no members of its own.
 */
package app.archive;

public interface ResponseHandler extends Listener
{
}

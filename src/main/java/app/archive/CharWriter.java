/*
 * Character sink that reports its size, position, capacity and remaining room.
 */
package app.archive;

public interface CharWriter
{
    int size();

    int position();

    int capacity();

    int remaining();

    int writeString(String text);

    int writeChars(char[] chars, int offset, int length);

    int writeChar(char ch);
}

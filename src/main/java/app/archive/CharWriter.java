package app.archive;

public abstract interface CharWriter
{
    public abstract int size();

    public abstract int position();

    public abstract int capacity();

    public abstract int remaining();

    public abstract int writeString(String text);

    public abstract int writeChars(char[] chars, int offset, int length);

    public abstract int writeChar(char ch);
}

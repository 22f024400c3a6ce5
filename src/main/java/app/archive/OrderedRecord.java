/*
 * Abstract record ordered by rank, with kind breaking ties. Subclasses also decode a value from a
 * DataInput relative to a base offset.
 */
package app.archive;

import java.io.DataInput;
import java.io.IOException;

public abstract class OrderedRecord
{
    public final int compareTo(Object other)
    {
        // Casts other, so passing a non-OrderedRecord throws ClassCastException.
        int delta = getRank() - ((OrderedRecord)other).getRank();
        if (delta == 0) {
            delta = getKind() - ((OrderedRecord)other).getKind();
        }
        return delta;
    }

    public abstract int getRank();

    public abstract byte getKind();

    public abstract int readValue(DataInput input, int baseOffset) throws IOException;
}

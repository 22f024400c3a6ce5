/*
 * Splits a string on a literal delimiter into an array, keeping empty pieces between delimiters
 * but dropping an empty trailing piece.
 */
package app.ui;

import java.util.Vector;

public final class StringUtil {
    static {
        Static.regClass(4);
        cinitclone();
    }

    public static void cinitclone() {
        ClassRegistry.register("StringUtil");
    }

    public static String[] split(String s, String delimiter) {
        // A null input gives null, not an empty array.
        if (s == null) {
            return null;
        } else {
            Vector parts = new Vector();

            // Each pass takes the text before the first delimiter and continues after it; for
            // split("a||b|", "|") the loop yields "a", "" and "b" and leaves "". The delimiter
            // must be non-empty: indexOf of "" is 0 and the remainder never shrinks.
            while (true) {
                int pos = s.indexOf(delimiter);
                if (pos == -1) {
                    break;
                }

                parts.addElement(s.substring(0, pos));
                s = s.substring(pos + delimiter.length(), s.length());
            }

            // The leftover is added only when non-empty, so "" splits to an empty array and a
            // trailing delimiter adds nothing.
            if (s != null && !s.equals("")) {
                parts.addElement(s);
            }

            String[] result = new String[parts.size()];
            parts.copyInto(result);
            return result;
        }
    }
}

package app.ui;

/** The StringSplitter class provides the ability split a string into a string array based on the delimiter. */
public final class StringSplitter
{ /**
   * This method accepts a string and splits the contents based on the delimeter.
   *
   * @param text string to split.
   *
   * @param stringDelimiter the delimiter; only its first character is used.
   *
   * @return String array
   */
  public static String[] split(String text, String stringDelimiter)
  { char matchChar = stringDelimiter.charAt(0);
    // The appended delimiter makes the last piece end at a delimiter too, so the number of pieces
    // equals the number of delimiters in str.
    String str = text + matchChar;
    int count = 0;
    int length = str.length();
    for (int k = 0; k < length; k++)
    { if (str.charAt(k) == matchChar)
      { count++;
      }
    }

    int fromIndex = 0;
    int nextindex = 0;
    // For example, "a,,b" gives {"a", "", "b"}, "a," gives {"a", ""} and "" gives {""}. A null
    // text becomes "null".
    String[] substrings = new String[count];
    for (int i = 0; i < count; i++)
    { nextindex = str.indexOf(matchChar, fromIndex);
      substrings[i] = str.substring(fromIndex, nextindex);
      fromIndex = nextindex + 1;
    }
    return substrings;
  }
}

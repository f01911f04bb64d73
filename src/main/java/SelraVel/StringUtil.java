/*
 * Gathers static text helpers that hold no state; the private constructor means they are reached
 * only through the class name.
 */
package SelraVel;

import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Text helpers of the loaders. Every method accepts null where a caller may hand it one.
 */
public class StringUtil {

  private StringUtil() {
  }

  /**
   * True for null, empty and blank text, so a label of only spaces counts as empty.
   */
  public static boolean isEmpty(String s) {
    return s == null || s.trim().isEmpty();
  }

  /**
   * Two nulls are equal; null and a text are not.
   */
  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
    // A suffix longer than the text can never match, and a null on either side gives false instead
    // of throwing.
    if (s == null || suffix == null || suffix.length() > s.length()) {
      return false;
    }
    // Compares only the last suffix.length() characters, e.g. "Users.rsd" and ".RSD" with
    // ignoreCase match from offset 5.
    return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
  }

  /**
   * "true" and "false", in any case and with surrounding blanks, give their value; anything else,
   * null included, gives the default.
   */
  public static boolean toBoolean(String s, boolean defaultValue) {
    if (s != null && (s.trim().equalsIgnoreCase("true") || s.trim().equalsIgnoreCase("false"))) {
      return s.trim().equalsIgnoreCase("true");
    }
    return defaultValue;
  }

  /**
   * Gives the name itself when the list does not hold it yet, otherwise the name followed by the
   * lowest number from 1 up that the list does not hold. The result is added to the list.
   */
  public static String makeUnique(List<String> used, String name, boolean ignoreCase) {
    String unique = name;
    // Example: with used holding "name" and "name1", the name "name" tries name, then name1, then
    // takes name2.
    for (int i = 1; contains(used, unique, ignoreCase); i++) {
      unique = name + i;
    }
    // The list is changed in place, so passing the same list on each call keeps every returned
    // name distinct.
    used.add(unique);
    return unique;
  }

  private static boolean contains(List<String> list, String name, boolean ignoreCase) {
    for (String s : list) {
      // Entries must not be null, because each entry is the receiver of the comparison.
      if (ignoreCase ? s.equalsIgnoreCase(name) : s.equals(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Null becomes the empty text; any other text is returned as it is.
   */
  public static String sanitize(String s) {
    return s == null ? "" : s;
  }

  /**
   * With html set, decodes HTML character references, named ones such as "&amp;amp;" and numeric
   * ones such as "&amp;#039;", which SuiteCRM puts into option values. Without it the text is
   * returned as it is.
   */
  public static String unescape(String s, boolean html) {
    // A null text passes through, since unescapeHtml4 returns null for null.
    return html ? StringEscapeUtils.unescapeHtml4(s) : s;
  }

  public static String valueOf(int i) {
    return String.valueOf(i);
  }

}

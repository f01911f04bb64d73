/*
 * Gives a Comparator whose result rests on isKey and displayName alone.
 */
package SelraVel;

import java.util.Comparator;

/**
 * Orders the columns of a module: the key column first, then the others by display name, ignoring
 * case.
 */
public class ColumnComparator implements Comparator<FieldColumn> {

  @Override
  public int compare(FieldColumn a, FieldColumn b) {
    // Two keys, or two non-keys, fall through to the name comparison; neither display name may be
    // null.
    if (a.isKey() != b.isKey()) {
      return a.isKey() ? -1 : 1;
    }
    return a.displayName.compareToIgnoreCase(b.displayName);
  }

}

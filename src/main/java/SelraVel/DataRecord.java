/*
 * A name-to-text map that SchemaOutput fills and that handlers read.
 */
package SelraVel;

import java.util.HashMap;

/**
 * One element of a reply: its members' texts by name. A member that the element lacks, or whose
 * value is JSON null, reads as null.
 */
public class DataRecord {
  private final HashMap<String, String> values = new HashMap<String, String>();

  /**
   * Package-private, so only SelraVel code fills a record; a second put of the same name replaces
   * the first.
   */
  void put(String name, String value) {
    values.put(name, value);
  }

  public String get(String name) {
    return values.get(name);
  }

}

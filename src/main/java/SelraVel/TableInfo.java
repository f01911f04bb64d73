/*
 * Maps a table name to the info a loader looks up, returned as a single-entry Hashtable.
 */
package SelraVel;

import java.util.Hashtable;

/**
 * What a loader needs to know of the table that a query names.
 */
public class TableInfo {

  private TableInfo() {
  }

  /**
   * SuiteCRM's modules are the tables, so "moduleName" is the table name itself. The output and
   * the flag do not change the result.
   */
  public static Hashtable<String, String> resolve(SchemaOutput output, String table, boolean reserved) {
    Hashtable<String, String> info = new Hashtable<String, String>();
    // Hashtable rejects null values, so a null table name throws NullPointerException here.
    info.put("moduleName", table);
    return info;
  }

}

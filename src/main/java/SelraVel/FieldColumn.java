/*
 * A mutable holder of one column's attributes as plain public fields, with two methods that work
 * out the supported operations and the key status from its data.
 */
package SelraVel;

import java.util.Hashtable;

/**
 * One column of a module as a loader works it out from a field, before it is written as a row.
 */
public class FieldColumn {
  public String displayName;
  public String trueName;
  /** The field's type as the API gave it. */
  public String apiType;
  /** The mapped type: string, double, decimal, integer, datetime, date or boolean. */
  public String dataType;
  public String size;
  public String references;
  public String supportedOperations;
  public boolean customField;
  /** Further row values by their column name, such as the options. */
  public Hashtable<String, String> extraProperties = new Hashtable<String, String>();

  /**
   * A field that the module's pipe-delimited list holds, as "|field|", can only be read; any other
   * field can also be inserted and updated.
   */
  public void resolveOperations(String module, String field, String fieldList) {
    // The bars around the name stop partial matches: with the list "|name|phone|", field "phone"
    // matches but "pho" does not. A null list leaves every field writable.
    if (fieldList != null && fieldList.contains("|" + field + "|")) {
      supportedOperations = "SELECT";
    } else {
      supportedOperations = "SELECT,INSERT,UPDATE";
    }
  }

  /**
   * The field "id", in any case, is the module's key.
   */
  public boolean isKey() {
    // A null true name is never the key, because equalsIgnoreCase(null) is false.
    return "id".equalsIgnoreCase(trueName);
  }

}

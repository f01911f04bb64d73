/*
 * Collects a query's result row by row: setValue fills the open row, and endRow appends it and
 * opens a new one. xfc then reads getColumns and getRows. The column list grows as values arrive
 * unless the query fixed it.
 */
package SelraVel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The result data of one query: the column names in the order first written, and the rows, each a
 * map of column name to value. A row that lacks a column has no entry for it.
 */
public class dib {
  private final ArrayList<String> columns = new ArrayList<String>();
  /** Set when the query named its columns: only those are kept, matched in any case. */
  private final boolean fixedColumns;
  private final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
  /**
   * This is the row being written. It joins rows only on endRow, so values set after the last
   * endRow are not returned.
   */
  private HashMap<String, String> row = new HashMap<String, String>();

  /**
   * With no names, the columns are the ones written; with names, exactly those, in their order.
   */
  public dib(List<String> columnNames) {
    fixedColumns = columnNames != null;
    if (fixedColumns) {
      columns.addAll(columnNames);
    }
  }

  public void setValue(String name, String value) {
    String column = name;
    if (fixedColumns) {
      column = null;
      // The loop has no break, so when several listed names match without regard to case, the last
      // one in the list takes the value.
      for (String c : columns) {
        if (c.equalsIgnoreCase(name)) {
          column = c;
        }
      }
      if (column == null) {
        // A value for a column that the query did not name is dropped without error.
        return;
      }
    } else if (!columns.contains(name)) {
      columns.add(name);
    }
    // Setting a column twice in one row keeps the last value.
    row.put(column, value);
  }

  public void endRow() {
    rows.add(row);
    row = new HashMap<String, String>();
  }

  public List<String> getColumns() {
    return columns;
  }

  public List<HashMap<String, String>> getRows() {
    // The lists themselves are returned, not copies.
    return rows;
  }

}

/*
 * Adapts a dib to JDBC by copying it into H2's in-memory SimpleResultSet, so cursor movement and
 * the getters come from that library.
 */
package SelraVel;

import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import org.h2.tools.SimpleResultSet;

/**
 * The result set over a query's result data: one VARCHAR column per result column, in order, and
 * one row per result row, SQL NULL where a row lacks a column.
 */
public class xfc extends SimpleResultSet {

  /**
   * The rows are read from the data at once; the connection is not needed to read them.
   */
  public xfc(dib data, pfc connection) throws SQLException {
    List<String> columns = data.getColumns();
    for (String column : columns) {
      // Every column is VARCHAR with the largest possible precision, whatever its values hold.
      addColumn(column, Types.VARCHAR, Integer.MAX_VALUE, 0);
    }
    for (Map<String, String> row : data.getRows()) {
      Object[] values = new Object[columns.size()];
      for (int i = 0; i < values.length; i++) {
        // A missing key gives null, which the result set reports as SQL NULL.
        values[i] = row.get(columns.get(i));
      }
      addRow(values);
    }
  }

}

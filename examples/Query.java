/*
 * Runs one SQL statement through the SuiteCRM JDBC driver and prints a line of column labels, then
 * a tab-separated line per row:
 *   java -cp <classpath> examples/Query.java URL SQL
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringJoiner;

public class Query {

  public static void main(String[] args) {
    // Resources close in reverse order, result set first, even when reading a row throws.
    try (Connection connection = DriverManager.getConnection(args[0]);
         Statement statement = connection.createStatement();
         ResultSet rows = statement.executeQuery(args[1])) {
      ResultSetMetaData meta = rows.getMetaData();
      StringJoiner labels = new StringJoiner("\t");
      // JDBC numbers columns from 1, so the loop runs from 1 to getColumnCount inclusive.
      for (int i = 1; i <= meta.getColumnCount(); i++) {
        labels.add(meta.getColumnLabel(i));
      }
      System.out.println(labels);
      while (rows.next()) {
        StringJoiner line = new StringJoiner("\t");
        for (int i = 1; i <= meta.getColumnCount(); i++) {
          // String.valueOf turns an SQL NULL, which getString gives as null, into the text "null".
          line.add(String.valueOf(rows.getString(i)));
        }
        System.out.println(line);
      }
    } catch (SQLException e) {
      // Any SQL failure is printed to standard error and ends the run with exit status 1.
      System.err.println(e);
      System.exit(1);
    }
  }

}

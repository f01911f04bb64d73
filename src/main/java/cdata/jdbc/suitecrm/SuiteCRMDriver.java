/*
 * Implements java.sql.Driver. DriverManager offers it each URL, acceptsURL picks out the suitecrm
 * ones, and connect strips the prefix and builds a SuiteCRMConnection from the rest.
 */
package cdata.jdbc.suitecrm;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver for URLs of the form "jdbc:suitecrm:URL=...;User=...;Password=...". It registers
 * itself with DriverManager when loaded.
 */
public class SuiteCRMDriver implements Driver {
  private static final String PREFIX = "jdbc:suitecrm:";

  static {
    try {
      // Registration runs when the class is initialized, so loading the class is what lets
      // DriverManager offer URLs to this driver.
      DriverManager.registerDriver(new SuiteCRMDriver());
    } catch (SQLException e) {
      // A failed registration stops class initialization instead of leaving a driver that was
      // never registered.
      throw new ExceptionInInitializerError(e);
    }
  }

  /**
   * Gives null for a URL that is not a jdbc:suitecrm: URL, as DriverManager expects.
   */
  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    // Example: "jdbc:suitecrm:URL=x;User=u" passes "URL=x;User=u" to the connection.
    return new SuiteCRMConnection(url.substring(PREFIX.length()), info);
  }

  @Override
  public boolean acceptsURL(String url) {
    // The prefix is matched without regard to case, so "JDBC:SuiteCRM:" is accepted too; the rest
    // of the URL is not checked here.
    return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    // No properties are listed, so tools cannot prompt for settings through this method.
    return new DriverPropertyInfo[0];
  }

  @Override
  public int getMajorVersion() {
    return 1;
  }

  @Override
  public int getMinorVersion() {
    return 0;
  }

  @Override
  public boolean jdbcCompliant() {
    return false;
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("Logging is not supported by this driver");
  }

}

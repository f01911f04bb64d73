/*
 * Joins the SuiteCRM JDBC classes together by overriding two factory methods of its superclass.
 */
package cdata.jdbc.suitecrm;

import SelraVel.dib;
import SelraVel.pfc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class SuiteCRMConnection extends pfc implements Connection {

  /**
   * Made by SuiteCRMDriver from the part of the URL after "jdbc:suitecrm:" and the properties.
   */
  SuiteCRMConnection(String connectionString, Properties info) throws SQLException {
    // The settings string and the properties go to the superclass unchanged.
    super(connectionString, info);
  }

  @Override
  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    // Each statement gets this connection and the three result-set options as given.
    return new SuiteCRMStatement(this, resultSetType, resultSetConcurrency, resultSetHoldability);
  }

  @Override
  protected ResultSet createResultSet(dib data) throws SQLException {
    // Wraps a query's dib in a SuiteCRMSPResultSet bound to this connection.
    return new SuiteCRMSPResultSet(data, this);
  }

}

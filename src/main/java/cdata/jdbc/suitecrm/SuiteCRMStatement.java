/*
 * Provides a JDBC Statement built entirely on yfc, forwarding the connection and the requested
 * result-set type, concurrency and holdability.
 */
package cdata.jdbc.suitecrm;

import SelraVel.pfc;
import SelraVel.yfc;

import java.sql.SQLException;
import java.sql.Statement;

public class SuiteCRMStatement extends yfc implements Statement {

  public SuiteCRMStatement(pfc connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
    // Every instance passes the same constant 2.
    super(connection, 2, resultSetType, resultSetConcurrency, resultSetHoldability);
  }

}

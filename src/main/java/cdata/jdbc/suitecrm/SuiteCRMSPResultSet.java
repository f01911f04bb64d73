/*
 * Wraps result data as a JDBC ResultSet, with xfc supplying every method.
 */
package cdata.jdbc.suitecrm;

import SelraVel.dib;
import SelraVel.pfc;
import SelraVel.xfc;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SuiteCRMSPResultSet extends xfc implements ResultSet {

  /**
   * Only code in this package can construct one.
   */
  SuiteCRMSPResultSet(dib resultData, pfc connection) throws SQLException {
    super(resultData, connection);
  }

}

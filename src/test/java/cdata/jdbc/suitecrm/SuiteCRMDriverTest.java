/*
 * Drives the whole stack through DriverManager. A SuiteCrmStub is started once for the class with
 * admin/secret credentials and stubs/modules.json, and each test opens connections from the base
 * URL plus any extra settings. The columns helper flattens sys_tablecolumns results into maps
 * keyed by true name. The tests then check statement routing, error messages, and the column
 * metadata the loaders work out: display names, references, types, keys, read-only flags and
 * options.
 */
package cdata.jdbc.suitecrm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import suitecrm.SuiteCrmStub;

/**
 * Runs the driver through DriverManager against the SuiteCRM stand-in of stubs/.
 */
class SuiteCRMDriverTest {
  /**
   * Both queries go through the sys_tablecolumns system table, filtered by module.
   */
  private static final String ACCOUNTS = "SELECT * FROM sys_tablecolumns WHERE TableName = 'Accounts'";
  private static final String OPPORTUNITIES = "SELECT * FROM sys_tablecolumns WHERE TableName = 'Opportunities'";
  /**
   * This is static, so one server is shared by every test in the class.
   */
  private static SuiteCrmStub suiteCrm;
  private static String url;

  @BeforeAll
  static void startSuiteCrm() throws Exception {
    // The port is read back through getPort rather than fixed, because 0 is passed here.
    suiteCrm = new SuiteCrmStub(0, "admin", "secret", Path.of("stubs/modules.json"));
    // Tests append settings such as ";password=wrong" or ";schema=suitecrmv8" to this base URL.
    url = "jdbc:suitecrm:URL=http://127.0.0.1:" + suiteCrm.getPort() + ";User=admin;Password=secret";
  }

  @AfterAll
  static void stopSuiteCrm() {
    suiteCrm.stop();
  }

  /**
   * The rows of a sys_tablecolumns query, keyed by the field's true name; each row maps every
   * column label to its value.
   */
  private static Map<String, Map<String, String>> columns(String settings, String sql) throws SQLException {
    // LinkedHashMap keeps the result's row order, which moduleColumnsAreOneRowPerField checks.
    Map<String, Map<String, String>> rows = new LinkedHashMap<String, Map<String, String>>();
    try (Connection connection = DriverManager.getConnection(url + settings);
         ResultSet rs = connection.createStatement().executeQuery(sql)) {
      while (rs.next()) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
          // Keys are the labels exactly as the driver gives them, e.g. "other:truename", so later
          // lookups must use the same case.
          row.put(rs.getMetaData().getColumnLabel(i), rs.getString(i));
        }
        // Rows that share a true name would overwrite one another, so each true name must be
        // unique within a module.
        rows.put(row.get("other:truename"), row);
      }
    }
    return rows;
  }

  @Test
  void queryRunsThroughTheDriversStatementAndResultSet() throws Exception {
    try (Connection connection = DriverManager.getConnection(url, new Properties())) {
      Statement statement = connection.createStatement();
      assertInstanceOf(SuiteCRMStatement.class, statement);
      // Mixed case in table and column names and a trailing semicolon are accepted; execute gives
      // true because the statement produces a result set.
      assertTrue(statement.execute("select columnname, OTHER:TRUENAME from SYS_TABLECOLUMNS where tablename = 'Opportunities';"));
      ResultSet rs = assertInstanceOf(SuiteCRMSPResultSet.class, statement.getResultSet());
      // The label keeps the case written in the query, "columnname".
      assertEquals("columnname", rs.getMetaData().getColumnLabel(1));
      assertEquals(2, rs.getMetaData().getColumnCount());
      assertTrue(rs.next());
      // Lookup by label ignores case here; the id field's display name is "ID" while its true name
      // is "id".
      assertEquals("ID", rs.getString("ColumnName"));
      assertEquals("id", rs.getString(2));
    }
  }

  @Test
  void queryPathErrors() throws Exception {
    try (Connection connection = DriverManager.getConnection(url)) {
      Statement statement = connection.createStatement();
      // A module name is not a table here; only the system tables can be queried.
      assertEquals("No such table: Accounts", assertThrows(SQLException.class, () -> statement.executeQuery("SELECT * FROM Accounts")).getMessage());
      // The feature exception's message names the operation suitecrmv4adoListTables.
      assertTrue(assertThrows(SQLFeatureNotSupportedException.class, () -> statement.executeQuery("SELECT * FROM sys_tables")).getMessage().contains("suitecrmv4adoListTables"));
      // Only SELECT runs: a DELETE through executeQuery and any statement through executeUpdate
      // are refused as unsupported features.
      assertThrows(SQLFeatureNotSupportedException.class, () -> statement.executeQuery("DELETE FROM sys_tablecolumns WHERE TableName = 'Accounts'"));
      assertThrows(SQLFeatureNotSupportedException.class, () -> statement.executeUpdate("SELECT * FROM sys_tablecolumns"));
    }
    // The schema setting switches to v8, and the refusal message then names
    // suitecrmv8adoListColumns.
    try (Connection v8 = DriverManager.getConnection(url + ";schema=suitecrmv8")) {
      assertTrue(assertThrows(SQLFeatureNotSupportedException.class, () -> v8.createStatement().executeQuery("SELECT * FROM sys_tablecolumns WHERE TableName = 'Accounts'")).getMessage().contains("suitecrmv8adoListColumns"));
    }
    // connect returns null for a foreign URL even when the properties are null.
    assertNull(new SuiteCRMDriver().connect("jdbc:other:URL=x", null));
  }

  @Test
  void moduleColumnsAreOneRowPerField() throws Exception {
    Map<String, Map<String, String>> accounts = columns("", ACCOUNTS);
    // id comes first as the key, and the rest must match this exact order.
    assertEquals(List.of("id", "assigned_user_name", "assigned_user_id", "created_by", "created_by_name", "date_entered", "email_opt_out",
        "jjwg_maps_lat_c", "name", "ownership", "phone_office", "phone_alternate", "account_type"), new ArrayList<String>(accounts.keySet()));
    Map<String, String> name = accounts.get("name");
    // The row shows the display name under ColumnName, the mapped type, the size and the raw API
    // type side by side.
    assertEquals("Name", name.get("ColumnName"));
    assertEquals("string", name.get("DataTypeName"));
    assertEquals("150", name.get("ColumnSize"));
    assertEquals("name", name.get("other:apiType"));
  }

  @Test
  void displayNames() throws Exception {
    Map<String, Map<String, String>> accounts = columns("", ACCOUNTS);
    // Each expected display name is compared exactly, case and spacing included.
    assertEquals("Created By Name", accounts.get("created_by_name").get("ColumnName"));
    assertEquals("Created By Id", accounts.get("created_by").get("ColumnName"));
    assertEquals("Assigned to", accounts.get("assigned_user_name").get("ColumnName"));
    assertEquals("ownership", accounts.get("ownership").get("ColumnName"));
    assertEquals("Phone", accounts.get("phone_office").get("ColumnName"));
    assertEquals("PHONE1", accounts.get("phone_alternate").get("ColumnName"));
    // With UseDisplayNames turned off, ColumnName is the true name, checked on every row of the
    // module rather than a sample.
    for (Map.Entry<String, Map<String, String>> row : columns(";UseDisplayNames=FALSE", ACCOUNTS).entrySet()) {
      assertEquals(row.getKey(), row.getValue().get("ColumnName"));
    }
  }

  @Test
  void references() throws Exception {
    Map<String, Map<String, String>> accounts = columns("", ACCOUNTS);
    // The references differ in case, "Users.ID" against "Users.Id", so each is compared exactly; a
    // field with no relation gives SQL NULL.
    assertEquals("Users.ID", accounts.get("assigned_user_id").get("References"));
    assertNull(accounts.get("assigned_user_name").get("References"));
    assertEquals("Users.Id", accounts.get("created_by_name").get("References"));
    assertNull(accounts.get("created_by").get("References"));
    // Opportunities covers references to the Accounts and Campaigns modules.
    Map<String, Map<String, String>> opportunities = columns("", OPPORTUNITIES);
    assertEquals("Accounts.ID", opportunities.get("account_id").get("References"));
    assertEquals("Campaigns.Id", opportunities.get("campaign_name").get("References"));
  }

  @Test
  void typesSizesPrecisionAndScale() throws Exception {
    Map<String, Map<String, String>> opportunities = columns("", OPPORTUNITIES);
    // typeOf gives type, precision and scale, e.g. amount is decimal with precision 26 and scale
    // 6.
    assertEquals(List.of("decimal", "26", "6"), typeOf(opportunities.get("amount")));
    assertEquals(List.of("integer", "3", "6"), typeOf(opportunities.get("probability")));
    assertEquals("date", opportunities.get("date_closed").get("DataTypeName"));
    // A decimal field reports no ColumnSize.
    assertNull(opportunities.get("amount").get("ColumnSize"));
    Map<String, Map<String, String>> accounts = columns("", ACCOUNTS);
    assertEquals(List.of("double", "10", "6"), typeOf(accounts.get("jjwg_maps_lat_c")));
    assertEquals("datetime", accounts.get("date_entered").get("DataTypeName"));
    assertEquals("boolean", accounts.get("email_opt_out").get("DataTypeName"));
    assertEquals("string", accounts.get("account_type").get("DataTypeName"));
    // A string field has no NumericPrecision, and the key id has no ColumnSize.
    assertNull(accounts.get("phone_office").get("NumericPrecision"));
    assertNull(accounts.get("id").get("ColumnSize"));
  }

  private static List<String> typeOf(Map<String, String> row) {
    // Bundles the three numeric columns so one assertEquals compares them; List.of throws on null,
    // so each row checked must carry all three.
    return List.of(row.get("DataTypeName"), row.get("NumericPrecision"), row.get("NumericScale"));
  }

  @Test
  void readOnlyKeyAndCustomFields() throws Exception {
    Map<String, Map<String, String>> accounts = columns("", ACCOUNTS);
    // IsKey is "true" for id and NULL, not "false", for any other field.
    assertEquals("true", accounts.get("id").get("IsKey"));
    assertNull(accounts.get("name").get("IsKey"));
    // IsReadOnly and other:supportedoperations follow FieldColumn.resolveOperations: a writable
    // field lists SELECT,INSERT,UPDATE, a listed field only SELECT.
    assertEquals("false", accounts.get("name").get("IsReadOnly"));
    assertEquals("SELECT,INSERT,UPDATE", accounts.get("name").get("other:supportedoperations"));
    assertEquals("true", accounts.get("created_by_name").get("IsReadOnly"));
    // jjwg_maps_lat_c allows only SELECT and is flagged as custom, while name is not custom.
    assertEquals("SELECT", accounts.get("jjwg_maps_lat_c").get("other:supportedoperations"));
    assertEquals("true", accounts.get("jjwg_maps_lat_c").get("other:isCustomField"));
    assertEquals("false", accounts.get("name").get("other:isCustomField"));
  }

  @Test
  void options() throws Exception {
    Map<String, Map<String, String>> accounts = columns("", ACCOUNTS);
    Map<String, String> type = accounts.get("account_type");
    // Each option becomes a column "other:option_" plus its key, with the value HTML-unescaped, so
    // "Competitor's" and "Reseller & Partner" read plainly.
    assertEquals("Analyst", type.get("other:option_Analyst"));
    assertEquals("Competitor's", type.get("other:option_Competitor"));
    assertEquals("Reseller & Partner", type.get("other:option_Reseller/Partner"));
    // No column is made for the key Customer, the empty key or the key 1.
    assertFalse(type.containsKey("other:option_Customer"));
    assertFalse(type.containsKey("other:option_"));
    assertFalse(type.containsKey("other:option_1"));
    // A field without options has none of these columns.
    assertNull(accounts.get("name").get("other:option_Analyst"));
  }

  @Test
  void loaderErrors() throws Exception {
    // A refused login brings SuiteCRM's description through as the SQLException message.
    assertEquals("Login attempt failed please check the username and password",
        assertThrows(SQLException.class, () -> columns(";password=wrong", ACCOUNTS)).getMessage());
    // An unknown module's error description comes through the same way.
    assertEquals("This module is not available on this server", assertThrows(SQLException.class, () -> columns("", "SELECT * FROM sys_tablecolumns WHERE TableName = 'Nope'")).getMessage());
    // A blank table name gives an empty result instead of an error.
    assertTrue(columns("", "SELECT * FROM sys_tablecolumns WHERE TableName = ' '").isEmpty());
  }

}

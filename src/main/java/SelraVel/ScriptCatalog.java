/*
 * Holds a fixed table of script texts for each schema, keyed by upper-case file names and built
 * once when the class loads. forSchema or forSuiteCrm looks the schema up by its upper-cased name.
 * It returns a catalog that reads that table, or an empty catalog when the name is unknown.
 * getScript, hasScript and getScriptNames then answer case-insensitive lookups and listings
 * against that table. The shown code never changes the tables after the static block, so every
 * catalog for the same schema sees the same entries.
 */
package SelraVel;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A catalog keeps no schema name of its own; what it returns depends only on the table that
 * forSchema attached to scripts.
 */
public class ScriptCatalog {
  /**
   * Maps an upper-cased schema key to its name-to-script table. Three keys are registered: a plain
   * one and ones ending in V4 and V8. hasSchema and forSchema upper-case their argument to match
   * these keys.
   */
  private static Hashtable<String, Hashtable<String, String>> schemas;
  static {
    // Filled completely before any static method can run, since a class's static initializer
    // finishes before the class is first used.
    schemas = new Hashtable<String, Hashtable<String, String>>();
    // Reused as the table currently being filled; each block below points it at a fresh table.
    Hashtable<String, String> v=null;

    // The new table is registered before its entries are added. This works because schemas keeps
    // the reference, so later puts through v still land in the registered table.
    v = new Hashtable<String, String>();
    // The key literal is upper-cased here so that a mixed-case name passed to forSchema or
    // hasSchema upper-cases to the same key this line stores.
    schemas.put("SuiteCRM".toUpperCase(), v);
  	// Script names are stored already in upper case, which getScript relies on because it
  	// upper-cases only the query, not the keys. This base table holds just four entries: the two
  	// license scripts, the metadata cache clear and the extension column list.
  	v.put("SYS_ACTIVATELICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">"+
"    <input name=\"ProductKey\"   required =\"true\"     desc=\"The product key to be activated.\"/>"+
"    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>"+
"  </rsb:info>"+
"  <rsb:push op=\"coreInstallLicense\"/>"+
"</rsb:script>");
	// Declares an optional cache type limited to the listed values, plus a name, and pushes only
	// the core clear operation, with no schema-specific one.
	v.put("SYS_CLEARMETADATACACHE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">"+
"    <input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />"+
"    <input name=\"Name\" desc=\"The table or procedure name.\"/>"+
"  </rsb:info>"+
"  <rsb:push op=\"coreClearMetadataCache\"/>"+
"</rsb:script>");
	// Uses the same core install operation as the activation script above; the two differ only in
	// which inputs they declare as required.
	v.put("SYS_INSTALLTRIALLICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">"+
"    <input name=\"Name\"         required =\"true\"     desc=\"The user name.\"/>"+
"    <input name=\"Email\"        required =\"true\"     desc=\"The user email address.\"/>"+
"    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>"+
"  </rsb:info>"+
"  <rsb:push op=\"coreInstallLicense\"/>"+
"</rsb:script>");
	// An .RSD entry that only declares one attr column, marked as an extension, and calls no
	// operation, unlike the .RSB entries, which each push one.
	v.put("SYS_EXTENSIONCOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">"+
"    <attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />"+
"  </rsb:info>"+
"</rsb:script>");
    // Second table, for the V4 key. It adds the connection, data, index, column, table and
    // schema-creation scripts, then repeats the four base entries, ten entries in all.
    v = new Hashtable<String, String>();
    schemas.put("SuiteCRMV4".toUpperCase(), v);
  	// Declares no inputs and only calls the V4 test-connection operation.
  	v.put("SYS_CONNECT.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\">"+
"  </rsb:info>"+
"  "+
"  <rsb:call op=\"suitecrmv4adoTestConnection\">"+
"    <rsb:push />"+
"  </rsb:call>"+
"</rsb:script>");
	// Chooses the operation by request method: GET selects, POST inserts, MERGE updates and DELETE
	// deletes, each pushing _input through a V4 operation. Table is the only required input; the *
	// input stands for the table-dependent ones.
	v.put("SYS_DATA.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from the specified SharePoint List. Normally you do not use this table directly. It is used when you access data from custom lists.\">"+
"    <input name=\"*\" desc=\"Input varies depending on the table.\" />"+
"    <input name=\"Table\" desc=\"The name of the table.\" required=\"true\" />"+
"  </rsb:info>"+
"  "+
"  <rsb:script method=\"GET\">"+
"    <rsb:push op=\"suitecrmv4adoSelect\" input=\"_input\"/>"+
"  </rsb:script>"+
"  <rsb:script method=\"POST\">"+
"    <rsb:push op=\"suitecrmv4adoInsert\" input=\"_input\"/>"+
"  </rsb:script>"+
"  <rsb:script method=\"MERGE\">"+
"    <rsb:push op=\"suitecrmv4adoUpdate\" input=\"_input\"/>"+
"  </rsb:script>"+
"  "+
"  <rsb:script method=\"DELETE\">"+
"    <rsb:push op=\"suitecrmv4adoDelete\" input=\"_input\"/>"+
"  </rsb:script>"+
"  "+
"</rsb:script>");
	// Lists index metadata through the core operation rather than a V4 one. Its attr columns name
	// the fields it declares, and TableName is an optional input naming the table to list.
	v.put("SYS_INDEXES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\">"+
"    <attr name=\"IndexName\"                    desc=\"The name of the index.\" />"+
"    <attr name=\"ColumnName\"                   desc=\"The name of the column.\" />"+
"    <attr name=\"CatalogName\"                  desc=\"The name of the catalog.\" />"+
"    <attr name=\"SchemaName\"                   desc=\"The name of the schema.\" />"+
"    <attr name=\"TableName\"                    desc=\"The name of the table.\" />"+
"    <attr name=\"IsUnique\"   xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\"/>"+
"    <attr name=\"IsPrimary\"  xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\"  />"+
"    <attr name=\"Type\"                         desc=\"The type of the column.\" />"+
"    <attr name=\"SortOrder\"                    desc=\"The order used in the collation of the index.\" />"+
"    "+
"    <input name=\"TableName\" desc=\"The name of the table to list indexes for.\" />"+
"  </rsb:info>"+
"  <rsb:push op=\"coreListIndexes\" />"+
"</rsb:script>");
	// Describes columns by calling the V4 list-columns operation. IsKey, IsReadOnly and IsNullable
	// are typed boolean, while IsDBGenerated is typed string.
	v.put("SYS_TABLECOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_TableColumns\" description=\"This is a system table that lists the metadata of the table columns.\">"+
"    <attr name=\"ColumnName\"     desc=\"The name of the column.\" />"+
"    <attr name=\"IsKey\"          desc=\"Whether or not the column is a key.\" xs:type=\"boolean\" />"+
"    <attr name=\"SystemDataType\" desc=\"The data type of the column.\" />"+
"    <attr name=\"IsReadOnly\"     desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\" />"+
"    <attr name=\"IsNullable\"     desc=\"Whether or not the column is nullable.\" xs:type=\"boolean\" />"+
"    <attr name=\"IsDBGenerated\"  desc=\"Whether or not the column will have a default value in SuiteCRM.\" xs:type=\"string\" />"+
"    <attr name=\"Description\"    desc=\"The description of the column.\" />"+
"    <input name=\"TableName\"     desc=\"The name of the table to describe.\" />"+
"  </rsb:info>"+
"  "+
"  <rsb:call op=\"suitecrmv4adoListColumns\">"+
"    <rsb:push/> "+
"  </rsb:call>"+
"</rsb:script>");
	// Declares six attr columns and no inputs, and calls the V4 list-tables operation.
	v.put("SYS_TABLES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_Tables\" description=\"This is a system table that provides a list of tables.\">"+
"    <attr name=\"Id\"          desc=\"The id of the column.\" />"+
"    <attr name=\"SchemaName\"  desc=\"The name of the Schema.\" />"+
"    <attr name=\"CatalogName\" desc=\"The name of the Catalogue.\" />"+
"    <attr name=\"Type\"        desc=\"type of columns\"  />  "+
"    <attr name=\"TableName\"   desc=\"The name of the table.\" />"+
"    <attr name=\"TableType#\"  desc=\"The types of the table.\" />"+
"  </rsb:info>"+
"  "+
"  <rsb:call op=\"suitecrmv4adoListTables\" >"+
"    <rsb:push />"+
"  </rsb:call>"+
"</rsb:script>");
	// Before calling the core schema-creation operation, it sets getop, mergeop, postop and
	// deleteop on _input. These are the same four V4 operations SYS_DATA pushes for GET, MERGE,
	// POST and DELETE, so renaming an operation in one entry without the other leaves the two out
	// of step. TableName is the only required input.
	v.put("CREATESCHEMA.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"CreateSchema\" desc=\"Creates a schema file for the specified table or view.\">"+
"    <input name=\"TableName\"       desc=\"The name of the table or view.\" required=\"True\"/>"+
"    <input name=\"FileName\"        desc=\"The full file path and name of the schema to generate. Begin by choosing a parent directory (this parent directory should be set in the Location property). Complete the filepath by adding a directory corresponding to the schema used (suitecrmv4), followed by a .rsd file with a name corresponding to the desired table name. For example : 'C:\\\\Users\\\\User\\\\Desktop\\\\SuiteCRM\\\\suitecrmv4\\\\table.rsd'\"/>"+
"  <input   name=\"FileStream\"   desc=\"An instance of an output stream where file data is written to. Only used if LocalFolderPath is not set.\"           streamoutput=\"true\"                     />"+
"    <output  name=\"Result\"       desc=\"Returns Success or Failure.\"                                                                                                                               />"+
"    <output  name=\"FileData\"     desc=\"If the FileName input is empty.\"                                                                                                                           />"+
" "+
"  </rsb:info>"+
"  <rsb:set attr=\"_input.getop\" value=\"suitecrmv4adoSelect\"/>"+
"  <rsb:set attr=\"_input.mergeop\" value=\"suitecrmv4adoUpdate\"/>"+
"  <rsb:set attr=\"_input.postop\" value=\"suitecrmv4adoInsert\"/>"+
"  <rsb:set attr=\"_input.deleteop\" value=\"suitecrmv4adoDelete\"/>"+
"    "+
"  <rsb:call op=\"coreCreateSchema\">"+
"    <rsb:push/>"+
"  </rsb:call>"+
"</rsb:script>");
	// From here to the end of this table, the four base entries are repeated word for word, so the
	// V4 catalog answers them too. Editing one copy leaves the copies in the other tables
	// unchanged.
	v.put("SYS_ACTIVATELICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">"+
"    <input name=\"ProductKey\"   required =\"true\"     desc=\"The product key to be activated.\"/>"+
"    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>"+
"  </rsb:info>"+
"  <rsb:push op=\"coreInstallLicense\"/>"+
"</rsb:script>");
	v.put("SYS_CLEARMETADATACACHE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">"+
"    <input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />"+
"    <input name=\"Name\" desc=\"The table or procedure name.\"/>"+
"  </rsb:info>"+
"  <rsb:push op=\"coreClearMetadataCache\"/>"+
"</rsb:script>");
	v.put("SYS_INSTALLTRIALLICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">"+
"    <input name=\"Name\"         required =\"true\"     desc=\"The user name.\"/>"+
"    <input name=\"Email\"        required =\"true\"     desc=\"The user email address.\"/>"+
"    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>"+
"  </rsb:info>"+
"  <rsb:push op=\"coreInstallLicense\"/>"+
"</rsb:script>");
	// Last V4 entry; like the base copy, it declares the extension column and calls no operation.
	v.put("SYS_EXTENSIONCOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">"+
"    <attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />"+
"  </rsb:info>"+
"</rsb:script>");
    // Third table, for the V8 key. It has the same six connection, data, index, column, table and
    // schema-creation entries as V4, but naming V8 operations. It also adds the access-token
    // script and the four base copies, eleven entries in all.
    v = new Hashtable<String, String>();
    schemas.put("SuiteCRMV8".toUpperCase(), v);
  	// Same shape as the V4 test-connection entry, but calls the V8 operation.
  	v.put("SYS_CONNECT.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\">"+
"  </rsb:info>"+
"  "+
"  <rsb:call op=\"suitecrmv8adoTestConnection\">"+
"    <rsb:push />"+
"  </rsb:call>"+
"</rsb:script>");
	// Unlike V4, POST and MERGE both push the single V8 insert-or-update operation, so inserts and
	// updates share one operation here. GET and DELETE still map to separate select and delete
	// operations.
	v.put("SYS_DATA.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from the specified SharePoint List. Normally you do not use this table directly. It is used when you access data from custom lists.\">"+
"    <input name=\"*\" desc=\"Input varies depending on the table.\" />"+
"    <input name=\"Table\" desc=\"The name of the table.\" required=\"true\" />"+
"  </rsb:info>"+
"  "+
"  <rsb:script method=\"GET\">"+
"    <rsb:push op=\"suitecrmv8adoSelect\" input=\"_input\"/>"+
"  </rsb:script>"+
"  <rsb:script method=\"POST\">"+
"    <rsb:push op=\"suitecrmv8adoInsertUpdate\" input=\"_input\"/>"+
"  </rsb:script>"+
"  <rsb:script method=\"MERGE\">"+
"    <rsb:push op=\"suitecrmv8adoInsertUpdate\" input=\"_input\"/>"+
"  </rsb:script>"+
"  "+
"  <rsb:script method=\"DELETE\">"+
"    <rsb:push op=\"suitecrmv8adoDelete\" input=\"_input\"/>"+
"  </rsb:script>"+
"  "+
"</rsb:script>");
	// Identical to the V4 index entry, core operation included, so index listing reads the same in
	// both versions.
	v.put("SYS_INDEXES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\">"+
"    <attr name=\"IndexName\"                    desc=\"The name of the index.\" />"+
"    <attr name=\"ColumnName\"                   desc=\"The name of the column.\" />"+
"    <attr name=\"CatalogName\"                  desc=\"The name of the catalog.\" />"+
"    <attr name=\"SchemaName\"                   desc=\"The name of the schema.\" />"+
"    <attr name=\"TableName\"                    desc=\"The name of the table.\" />"+
"    <attr name=\"IsUnique\"   xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\"/>"+
"    <attr name=\"IsPrimary\"  xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\"  />"+
"    <attr name=\"Type\"                         desc=\"The type of the column.\" />"+
"    <attr name=\"SortOrder\"                    desc=\"The order used in the collation of the index.\" />"+
"    "+
"    <input name=\"TableName\" desc=\"The name of the table to list indexes for.\" />"+
"  </rsb:info>"+
"  <rsb:push op=\"coreListIndexes\" />"+
"</rsb:script>");
	// Declares the same columns as the V4 entry, with different spacing, but calls the V8
	// list-columns operation.
	v.put("SYS_TABLECOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_TableColumns\" description=\"This is a system table that lists the metadata of the table columns.\">"+
"    <attr name=\"ColumnName\"     desc=\"The name of the column.\" />"+
"    <attr name=\"IsKey\"          desc=\"Whether or not the column is a key.\"                              xs:type=\"boolean\" />"+
"    <attr name=\"SystemDataType\" desc=\"The data type of the column.\" />"+
"    <attr name=\"IsReadOnly\"     desc=\"Whether or not the column is read-only.\"                          xs:type=\"boolean\" />"+
"    <attr name=\"IsNullable\"     desc=\"Whether or not the column is nullable.\"                           xs:type=\"boolean\" />"+
"    <attr name=\"IsDBGenerated\"  desc=\"Whether or not the column will have a default value in SuiteCRM.\" xs:type=\"string\" />"+
"    <attr name=\"Description\"    desc=\"The description of the column.\" />"+
"    <input name=\"TableName\"     desc=\"The name of the table to describe.\" />"+
"  </rsb:info>"+
"  "+
"  <rsb:call op=\"suitecrmv8adoListColumns\">"+
"    <rsb:push/> "+
"  </rsb:call>"+
"</rsb:script>");
	// Declares the same six attr columns as the V4 table list and calls the V8 list-tables
	// operation.
	v.put("SYS_TABLES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"Sys_Tables\" description=\"This is a system table that provides a list of tables.\">"+
"    <attr name=\"Id\"            desc=\"The id of the column.\" />"+
"    <attr name=\"SchemaName\"    desc=\"The name of the Schema.\" />"+
"    <attr name=\"CatalogName\"   desc=\"The name of the Catalogue.\" />"+
"    <attr name=\"Type\"          desc=\"type of columns\"  />  "+
"    <attr name=\"TableName\"     desc=\"The name of the table.\" />"+
"    <attr name=\"TableType#\"  desc=\"The types of the table.\" />"+
"  </rsb:info>"+
"  "+
"  <rsb:call op=\"suitecrmv8adoListTables\" >"+
"    <rsb:push />"+
"  </rsb:call>"+
"</rsb:script>");
	// Sets mergeop and postop both to the V8 insert-or-update operation, matching what SYS_DATA in
	// this table pushes for MERGE and POST. getop and deleteop get the V8 select and delete
	// operations.
	v.put("CREATESCHEMA.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"CreateSchema\" desc=\"Creates a schema file for the specified table or view.\">"+
"    <input name=\"TableName\"       desc=\"The name of the table or view.\" required=\"True\"/>"+
"    <input name=\"FileName\"        desc=\"The full file path and name of the schema to generate. Begin by choosing a parent directory (this parent directory should be set in the Location property). Complete the filepath by adding a directory corresponding to the schema used (suitecrmv8), followed by a .rsd file with a name corresponding to the desired table name. For example : 'C:\\\\Users\\\\User\\\\Desktop\\\\SuiteCRM\\\\suitecrmv8\\\\table.rsd'\"/>"+
"    <input   name=\"FileStream\"   desc=\"An instance of an output stream where file data is written to. Only used if LocalFolderPath is not set.\"           streamoutput=\"true\"                     />"+
"    <output  name=\"Result\"       desc=\"Returns Success or Failure.\"                                                                                                                               />"+
"    <output  name=\"FileData\"     desc=\"If the FileName input is empty.\"                                                                                                                           />"+
"  </rsb:info>"+
"  <rsb:set attr=\"_input.getop\" value=\"suitecrmv8adoSelect\"/>"+
"  <rsb:set attr=\"_input.mergeop\" value=\"suitecrmv8adoInsertUpdate\"/>"+
"  <rsb:set attr=\"_input.postop\" value=\"suitecrmv8adoInsertUpdate\"/>"+
"  <rsb:set attr=\"_input.deleteop\" value=\"suitecrmv8adoDelete\"/>"+
"    "+
"  <rsb:call op=\"coreCreateSchema\">"+
"    <rsb:push/>"+
"  </rsb:call>"+
"</rsb:script>");
	// Found only in the V8 table. It sets operationName to GetOAuthAccessToken, runs the V8
	// execute-operation call with its output bound to the item toout, and pushes that item. Its
	// declared outputs are the access token, the refresh token and ExpiresIn, where -1 means the
	// token never expires.
	v.put("GETOAUTHACCESSTOKEN.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"GetOAuthAccessToken\" description=\"Gets an authentication token from WooCommerce.\">"+
"      <input   name=\"AuthMode\"           description=\"The type of authentication mode to use. Select App for getting authentication tokens via a desktop app. Select Web for getting authentication tokens via a Web app.\"       values=\"APP,WEB\"       default=\"APP\"/>"+
"    <input   name=\"Scope\"              description=\"A comma-separated list of permissions to request from the user. Please check the WooCommerce API for a list of available permissions.\"   />"+
"    <input   name=\"CallbackUrl\"        description=\"The URL the user will be redirected to after authorizing your application. This value must match the Redirect URL you have specified in the WooCommerce app settings. Only needed when the Authmode parameter is Web.\"/>"+
"    <input   name=\"Verifier\"           description=\"The verifier returned from WooCommerce after the user has authorized your app to have access to their data. This value will be returned as a parameter to the callback URL.\"/>"+
"    <input   name=\"State\"              description=\"Indicates any state which may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the WooCommerce authorization server and back. Uses include redirecting the user to the correct resource in your site, nonces, and cross-site-request-forgery mitigations.\" />"+
"        "+
"    <output name=\"OAuthAccessToken\"    description=\"The access token used for communication with WooCommerce.\"/>"+
"    <output  name=\"OAuthRefreshToken\"  desc=\"The OAuth refresh token. This is the same as the access token in the case of WooCommerce.\" />"+
"    <output name=\"ExpiresIn\"           description='The remaining lifetime on the access token. A -1 denotes that it will not expire.'/>"+
"  "+
"  </rsb:info>"+
"  <rsb:set attr=\"operationName\"           value=\"GetOAuthAccessToken\" />"+
"  "+
"  <rsb:call op=\"suitecrmv8adoExecuteOperation\" out=\"toout\">"+
"    <rsb:push item=\"toout\" />"+
"  </rsb:call>"+
"</rsb:script>");
	// The four base entries again, repeated unchanged at the end of the V8 table.
	v.put("SYS_ACTIVATELICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">"+
"    <input name=\"ProductKey\"   required =\"true\"     desc=\"The product key to be activated.\"/>"+
"    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>"+
"  </rsb:info>"+
"  <rsb:push op=\"coreInstallLicense\"/>"+
"</rsb:script>");
	v.put("SYS_CLEARMETADATACACHE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">"+
"    <input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />"+
"    <input name=\"Name\" desc=\"The table or procedure name.\"/>"+
"  </rsb:info>"+
"  <rsb:push op=\"coreClearMetadataCache\"/>"+
"</rsb:script>");
	v.put("SYS_INSTALLTRIALLICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">"+
"    <input name=\"Name\"         required =\"true\"     desc=\"The user name.\"/>"+
"    <input name=\"Email\"        required =\"true\"     desc=\"The user email address.\"/>"+
"    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>"+
"  </rsb:info>"+
"  <rsb:push op=\"coreInstallLicense\"/>"+
"</rsb:script>");
	// Last V8 entry; the static block ends with three schemas registered, and the shown code adds
	// no entries later.
	v.put("SYS_EXTENSIONCOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"+
"  <rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">"+
"    <attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />"+
"  </rsb:info>"+
"</rsb:script>");

  }

  /**
   * Once forSchema attaches a table, this points at the table inside schemas, so it is shared with
   * every other catalog of that schema rather than copied. Until then, it holds the empty table
   * from the constructor.
   */
  private Hashtable<String, String> scripts;

  /**
   * Private, so catalogs come only from forSchema and forSuiteCrm. Starting with an empty table
   * means an unknown schema yields a catalog whose lookups all return null instead of throwing.
   */
  private ScriptCatalog() {
    this.scripts = new Hashtable<String, String>();
  }

  /**
   * Returns the script text for a name given in any case, or null when the name is null, empty or
   * not in this catalog. For example, "sys_tables.rsd" upper-cases to "SYS_TABLES.RSD", which is
   * found in the V4 and V8 catalogs but returns null in the base one.
   */
  public String getScript(String name) {
    String s = null;
    // The null and empty checks come first, because calling toUpperCase on a null name would
    // throw.
    if (name != null && name.length() > 0) {
      name = name.toUpperCase();
      // A name absent from the table leaves s at null, which is what callers receive.
      if (scripts.containsKey(name)) {
        s = scripts.get(name);
      }
    }
    return s;
  }

  /**
   * Follows the same rules as getScript, so a null, empty or unknown name all give false.
   */
  public boolean hasScript(String name) {
    return getScript(name) != null;
  }

  /**
   * Copies the keys into an array sized from size(). Names come back in upper case as stored, in
   * the table's enumeration order rather than insertion or sorted order. An unknown-schema catalog
   * returns an empty array.
   */
  public String[] getScriptNames() {
    Enumeration<String> e = scripts.keys();
    String[] ss = new String[scripts.size()];
    int i = 0;
    while(e.hasMoreElements()) {
      ss[i++] = e.nextElement();
    }
    return ss;
  }
  
  /**
   * Shortcut for forSchema with the base key. It gives the four-entry catalog, which lacks the
   * connection, data and table scripts found in the V4 and V8 catalogs.
   */
  public static ScriptCatalog forSuiteCrm() throws ConnectorException {
  	return forSchema("SuiteCRM");
  }
  
  /**
   * Upper-cases the name before the lookup, so any casing of the three registered keys returns
   * true; a null name throws on toUpperCase.
   */
  public static boolean hasSchema(String name) {
    name = name.toUpperCase();
    return (schemas.containsKey(name));
  }

  /**
   * Upper-cases the name, so mixed case finds the same schema. A known name attaches the shared
   * table; an unknown one still returns a catalog, empty rather than null, so only hasSchema tells
   * the two cases apart. A null name throws on toUpperCase.
   */
  public static ScriptCatalog forSchema(String name) throws ConnectorException {
    name = name.toUpperCase();
    ScriptCatalog s = new ScriptCatalog();
    if (schemas.containsKey(name)) {
      // Assigns the stored table itself, not a copy, replacing the empty table the constructor
      // made.
      s.scripts = schemas.get(name);
    }
    return s;
  }

}

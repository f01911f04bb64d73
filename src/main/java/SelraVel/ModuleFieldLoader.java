/*
 * Builds the column schema for one CRM module by asking a REST service for the module's fields and
 * writing one output row per field. load resolves the module from the output's tablename, builds
 * two lookup tables (label overrides and per-module field lists), posts a get_module_fields
 * request and passes itself to output.execute as the record handler. addField, the RecordHandler
 * callback, turns each field record into a FieldColumn: it picks a display label, maps the API
 * type, reads the size, relate references and option values, and buffers the result in columns.
 * After execute returns, writeColumns sorts the buffer and emits each column's properties.
 * addField reads moduleName, useDisplayNames and both tables, so it relies on load having set them
 * first.
 */
package SelraVel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serves as both the schema loader and the record handler for its own request, so all per-load
 * state is held in the instance fields below.
 */
public class ModuleFieldLoader
extends CrmLoaderBase
implements RecordHandler, SchemaLoader
{
    /**
     * Set in load before the request runs; writeColumns writes every row through it, so
     * writeColumns depends on load having run first.
     */
    private SchemaOutput output = null;
    /**
     * Read in load from the usedisplaynames setting, with true as the default; when false,
     * addField uses raw API field names and skips overrides, colon trimming and makeUnique.
     */
    private boolean useDisplayNames = true;
    /**
     * Labels already used, given to makeUnique for each display-name label; as an instance field
     * it covers every field of a load.
     */
    private ArrayList<String> usedLabels = new ArrayList();
    /**
     * Buffer of columns built by addField, then sorted and written only by writeColumns once the
     * request has finished.
     */
    private Vector<FieldColumn> columns = new Vector();
    /**
     * Maps an id column's name to "<related module>.ID" for relate fields whose id_name is a
     * separate *_id column; writeColumns looks up each column's trueName here when the column has
     * no reference of its own.
     */
    private Hashtable<String, String> relateReferences = new Hashtable();

    /**
     * Module name to a pipe-delimited list of field names, filled by initFieldLists.
     */
    private Hashtable<String, String> fieldListsByModule = new Hashtable();

    /**
     * The current module's list, or the empty string on a fresh instance when the module has no
     * entry; passed to resolveOperations for every field.
     */
    private String currentFieldList = "";

    /**
     * Module name to a table of API field name to display label; several modules share one table
     * instance, so an entry added to a shared table applies to all of them.
     */
    private Hashtable<String, Hashtable<String, String>> fieldLabelOverrides = new Hashtable();

    /**
     * Resolved in load from the table info and read by addField for the override lookup and
     * resolveOperations.
     */
    private String moduleName = "";


    @Override
    public String getLoaderName()
    {
        return "";
    }


    @Override
    public void load(SchemaOutput output) throws LoaderException
    {
        // init runs first, before any of the inherited settings, postData, params, url and
        // properties are read below.
        init(output, false);
        
        this.output = output;

        // An invalid table name ends the load before any request is sent, so no rows are written
        // at all.
        String tablename = output.getProperty("tablename");
        if (isTableInvalid(tablename))
        {
            return;
        }

        this.useDisplayNames = StringUtil.toBoolean(this.settings.get("usedisplaynames"), true);

        // The resolved module name keys both lookup tables and is also sent as the module
        // parameter of the request.
        this.moduleName = TableInfo.resolve(output, tablename, true).get("moduleName");

        // Both tables are rebuilt on every load and before the request, because addField reads
        // them while records arrive.
        initFieldLabelOverrides();

        initFieldLists();
        // A module with no entry leaves currentFieldList as it is.
        if (this.fieldListsByModule.containsKey(this.moduleName))
        {
            this.currentFieldList = this.fieldListsByModule.get(this.moduleName);
        }

        // The method name is written straight into postData with a trailing '&', so the module
        // parameter produced by buildParams is joined after it in the same body.
        this.postData.append(new RequestParam("method", "get_module_fields", false, false, false, false, false).toString() + "&");

        // The module parameter goes into the inherited params list rather than into postData
        // directly; buildParams turns that list into the rest of the post body.
        RequestParam moduleParam = new RequestParam("module", this.moduleName, true, false, false, true, false);
        this.params.add(moduleParam);

        this.postData.append(buildParams().toString());

        // postdata and url tell the connection what to send and where.
        this.properties.put("postdata", this.postData.toString());
        this.properties.put("url", this.url);
        // Makes each child of module_fields one record, which is one field of the module.
        this.properties.put("repeatElementXpath", "/json/module_fields/*");
        // Names the record key that holds the options JSON; addField reads the same
        // "OptionsAggregate" key, so the two strings must match.
        this.properties.put("optionsAggregatePath", "OptionsAggregate");

        RestConnection conn = new RestConnection();
        // This loader is passed as the record handler; addField only fills the columns buffer, and
        // nothing is written to output until execute has returned.
        output.execute(conn, this.properties, this, null);

        // Writing only after all records are in lets a relate field's reference, stored in
        // relateReferences, reach its id column even when the id field came earlier in the
        // response.
        writeColumns();
    }


    /**
     * Turns one field record into a FieldColumn and appends it to the buffer; nothing is written
     * to output here.
     */
    @Override
    public void addField(DataRecord fieldNode) throws LoaderException
    {
        String newLabel;
        String fieldname = fieldNode.get("name");

        // The API label is the starting point; with display names on, an override for this module
        // and field replaces it before the cleanup below.
        String label = fieldNode.get("label");
        if (this.useDisplayNames)
        {
            // Overrides are keyed first by module, then by API field name, e.g. module Calls and
            // field reminders gives "Reminders".
            if (this.fieldLabelOverrides.containsKey(this.moduleName))
            {
                Hashtable<String, String> htOverrides = this.fieldLabelOverrides.get(this.moduleName);
                if (htOverrides.containsKey(fieldname))
                {
                    label = htOverrides.get(fieldname);
                }
            }

            // A trailing colon is removed after trimming, so an API label "Email Address: "
            // becomes "Email Address"; a label without a colon keeps any surrounding whitespace.
            if (label.trim().endsWith(":"))
            {
                label = label.trim();
                label = label.substring(0, label.length() - 1);
            }
            // A label that is empty, or that became empty because it was only ":", falls back to
            // the API field name.
            if (StringUtil.isEmpty(label))
            {
                label = fieldname;
            }

            // Every display label goes through makeUnique against the labels used so far in this
            // load before it becomes the column name.
            newLabel = StringUtil.makeUnique(this.usedLabels, label, true);
        }
        else
        {
            // With display names off, the API name is used unchanged: no override, no colon
            // removal and no uniqueness check.
            newLabel = fieldname;
        }

        // displayName is emitted as ColumnName; trueName is emitted as other:truename and is the
        // key for the relateReferences lookup.
        FieldColumn col = new FieldColumn();
        col.displayName = newLabel;
        col.trueName = fieldname;

        String dataType = fieldNode.get("type");
        // The raw API type is kept alongside the mapped dataType and emitted as other:apiType.
        col.apiType = dataType;
        // Only relate fields produce references; every other type leaves col.references unset,
        // though its column can still get one from relateReferences in writeColumns.
        if (StringUtil.equalsIgnoreCase(dataType, "relate"))
        {
            String related_module = fieldNode.get("related_module");

            String id_name = fieldNode.get("id_name");
            if (!StringUtil.equalsIgnoreCase(id_name, fieldname) &&
              StringUtil.endsWith(id_name, "_id", false))
            {
                // The reference is filed under the id column, not this one. A field account_name
                // with id_name account_id and related_module Accounts stores account_id ->
                // "Accounts.ID", and account_name itself gets no References. The relate column
                // references the module itself, as "<module>.Id", only when id_name equals the
                // field name, does not end in "_id" or is missing.
                this.relateReferences.put(id_name, related_module + ".ID");
            }
            else
            {
                col.references = related_module + ".Id";
            }
        }
        // mapDataType reduces the API type to one of string, double, decimal, integer, datetime,
        // date or boolean.
        col.dataType = mapDataType(dataType);
        // An empty len or a len of "id" leaves size unset; otherwise only the part before a comma
        // is kept, e.g. "26,6" gives "26", while "255" stays "255".
        String length = fieldNode.get("len");
        if (!StringUtil.isEmpty(length) &&
          !StringUtil.equalsIgnoreCase("id", length))
        {
            if (length.contains(","))
            {
                length = length.substring(0, length.indexOf(","));
            }
            col.size = length;
        }

        // The module, the field name and the module's pipe-delimited list go to resolveOperations;
        // this class sets supportedOperations nowhere else, and writeColumns reads it to decide
        // IsReadOnly.
        col.resolveOperations(this.moduleName, fieldname, this.currentFieldList);

        // Custom fields are recognised only by the "_c" suffix of the API name, as in
        // jjwg_maps_lat_c.
        col.customField = StringUtil.endsWith(col.trueName, "_c", true);

        // Options are read for every mapped type except boolean and datetime.
        boolean skipOptions = (StringUtil.equalsIgnoreCase(col.dataType, "boolean")) || (StringUtil.equalsIgnoreCase(col.dataType, "datetime"));

        // The options JSON arrives under the key named by optionsAggregatePath in load; an empty
        // value means the field has no options to read.
        String optionsAggregate = fieldNode.get("OptionsAggregate");
        if ((!skipOptions) && (!StringUtil.isEmpty(optionsAggregate)))
        {
            // The navigator reads the aggregate text as JSON; /json is its root, and the root's
            // children are the option keys.
            JsonNavigator xpath = new JsonNavigator();
            xpath.setJsonMode(true);
            xpath.loadText(optionsAggregate);

            xpath.select("/json");
            // getCount and getNameAt work on the current selection, which is why the loop
            // reselects /json after reading each value.
            for (int i = 0; i < xpath.getCount(); i++)
            {
                String oID = xpath.getNameAt(i);
                // The sanitized key is used both in the lookup path and in the property name; a
                // key that sanitizes to empty is skipped.
                oID = StringUtil.sanitize(oID);
                if (!StringUtil.isEmpty(oID))
                {
                    try
                    {
                        // A key containing '/' would split a slash path, so it is looked up in the
                        // "$." dotted form instead.
                        if (oID.contains("/"))
                        {
                            xpath.select("$." + oID + ".value");
                        }
                        else
                        {
                            // Ordinary keys are addressed as a child of the root, reading that
                            // option's value member.
                            xpath.select("/json/" + oID + "/value");
                        }
                    }
                    catch (Exception err)
                    {
                        // option key that cannot be addressed is skipped
                        continue;
                    }
                    // The selected value is unescaped before it is stored.
                    String oName = xpath.getValue();
                    oName = StringUtil.unescape(oName, true);
                    // Restores the root selection so that the next pass reads the next option key
                    // rather than a child of the current option.
                    xpath.select("/json");

                    if (!StringUtil.isEmpty(oName))
                    {
                        // For a key Prospect whose value is "Prospect Label" this stores
                        // other:option_Prospect = "Prospect Label"; an option with an empty value
                        // adds nothing.
                        col.extraProperties.put("other:option_" + oID, oName);
                    }
                }
            }
        }

        // Columns keep arrival order in the buffer; the final order comes from ColumnComparator in
        // writeColumns.
        this.columns.add(col);
    }


    /**
     * Emits one output row per buffered column, setting its values and then ending the row;
     * requires load to have set output.
     */
    private void writeColumns()
    throws LoaderException
    {
        // Sorts the buffer in place, so columns is left in the order the rows are written.
        Collections.sort(this.columns, new ColumnComparator());
        for (FieldColumn col : this.columns)
        {
            this.output.setColumnValue("ColumnName", col.displayName);
            this.output.setColumnValue("other:truename", col.trueName);

            // The types excluded here are the non-numeric results of mapDataType, so this branch
            // covers double, decimal and integer; those report a precision and a fixed scale of 6
            // only when a size was read, e.g. currency with len "26,6" gives decimal,
            // NumericPrecision 26 and NumericScale 6.
            if ((!StringUtil.equalsIgnoreCase("string", col.dataType)) &&
              (!StringUtil.equalsIgnoreCase("boolean", col.dataType)) &&
              (!StringUtil.equalsIgnoreCase("date", col.dataType)) &&
              (!StringUtil.equalsIgnoreCase("datetime", col.dataType)))
            {
                if (!StringUtil.isEmpty(col.size))
                {
                    this.output.setColumnValue("NumericPrecision", col.size);
                    this.output.setColumnValue("NumericScale", StringUtil.valueOf(6));
                }
            }
            else
            {
                // Non-numeric types always set ColumnSize, even when no len was read.
                this.output.setColumnValue("ColumnSize", col.size);
            }

            // Only columns marked as key set IsKey; other columns leave it unset.
            if (col.isKey())
            {
                this.output.setColumnValue("IsKey", "true");
            }

            this.output.setColumnValue("DataTypeName", col.dataType);

            // A column's own reference comes first; otherwise an id column gets the "<module>.ID"
            // stored by its relate field, e.g. account_id gets "Accounts.ID" from account_name.
            if (!StringUtil.isEmpty(col.references))
            {
                this.output.setColumnValue("References", col.references);
            }
            else if (this.relateReferences.containsKey(col.trueName))
            {
                this.output.setColumnValue("References", this.relateReferences.get(col.trueName));
            }

            // A column is writable when INSERT or UPDATE is among its supported operations; with
            // neither, it is read-only.
            if ((col.supportedOperations.contains("INSERT")) ||
              (col.supportedOperations.contains("UPDATE")))
            {
                this.output.setColumnValue("IsReadOnly", "false");
            }
            else
            {
                this.output.setColumnValue("IsReadOnly", "true");
            }
            // The raw operations value is emitted too, so consumers can see more than the
            // read-only flag.
            this.output.setColumnValue("other:supportedoperations", col.supportedOperations);

            // String concatenation turns the boolean into "true" or "false", and a null apiType
            // into "null".
            this.output.setColumnValue("other:isCustomField", col.customField + "");
            this.output.setColumnValue("other:apiType", col.apiType + "");

            // Option entries are written in the Hashtable's enumeration order, which need not
            // match their order in the API response.
            for (Enumeration<String> e = col.extraProperties.keys(); e.hasMoreElements(); )
            {
                String key = e.nextElement();
                this.output.setColumnValue(key, col.extraProperties.get(key));
            }

            // endRow closes the row, so every value for a column must be set above it.
            this.output.endRow();
        }
    }


    /**
     * Builds the module to (field to label) tables that addField uses when display names are on;
     * tables are shared by reference, and a later put for the same module replaces an earlier one,
     * so the order of statements decides each module's final table.
     */
    private void initFieldLabelOverrides()
    {
        // After the replacements below, this table is left serving AOS_Quotes, Accounts and Roles.
        Hashtable commonRename = new Hashtable();
        commonRename.put("created_by", "Created By Id");
        commonRename.put("created_by_name", "Created By Name");
        commonRename.put("modified_user_id", "Modified By Id");
        commonRename.put("modified_by_name", "Modified By Name");
        commonRename.put("record_module", "Record Module");
        commonRename.put("mail_smtptype", "Mail Send Smtp Type");
        commonRename.put("subtotal_tax_amount_usdollar", "Subtotal Tax Amount");
        commonRename.put("reminder_checked", "Reminder Checked");
        commonRename.put("shipping_tax_amt", "Shipping Tax Amount");

        this.fieldLabelOverrides.put("AOS_Quotes", commonRename);
        this.fieldLabelOverrides.put("Accounts", commonRename);
        this.fieldLabelOverrides.put("ACLRoles", commonRename);
        this.fieldLabelOverrides.put("Roles", commonRename);
        this.fieldLabelOverrides.put("AOBH_BusinessHours", commonRename);

        // This first case_name table ends up serving only AOP_Case_Events.
        Hashtable commonRemame = new Hashtable();
        commonRemame.put("case_name", "Case Name");
        this.fieldLabelOverrides.put("AOP_Case_Events", commonRemame);

        // One instance is shared by every module put from here down to Alerts, except those whose
        // entry is replaced further down.
        commonRemame = new Hashtable();
        commonRemame.put("case_name", "Case Name");
        this.fieldLabelOverrides.put("AOP_Case_Updates", commonRemame);
        // Calls_Reschedule keeps this table only until it is replaced near the end with a call_id
        // table.
        this.fieldLabelOverrides.put("Calls_Reschedule", commonRemame);
        this.fieldLabelOverrides.put("EAPM", commonRemame);
        this.fieldLabelOverrides.put("Events", commonRemame);
        this.fieldLabelOverrides.put("AOD_IndexEvent", commonRemame);
        this.fieldLabelOverrides.put("AOD_Index", commonRemame);
        this.fieldLabelOverrides.put("AOK_Knowledge_Base_Categories", commonRemame);
        this.fieldLabelOverrides.put("AOS_Line_Item_Groups", commonRemame);
        this.fieldLabelOverrides.put("AOS_Products_Quotes", commonRemame);
        this.fieldLabelOverrides.put("FP_Event_Locations", commonRemame);
        this.fieldLabelOverrides.put("jjwg_Address_Cache", commonRemame);
        this.fieldLabelOverrides.put("jjwg_Areas", commonRemame);
        this.fieldLabelOverrides.put("jjwg_Markers", commonRemame);
        this.fieldLabelOverrides.put("jjwg_Maps", commonRemame);

        this.fieldLabelOverrides.put("Meetings", commonRemame);
        this.fieldLabelOverrides.put("Notes", commonRemame);
        this.fieldLabelOverrides.put("OAuthKeys", commonRemame);
        this.fieldLabelOverrides.put("Opportunities", commonRemame);
        this.fieldLabelOverrides.put("OutboundEmailAccounts", commonRemame);
        this.fieldLabelOverrides.put("AOW_Processed", commonRemame);
        this.fieldLabelOverrides.put("AOS_Product_Categories", commonRemame);
        this.fieldLabelOverrides.put("AOS_Products", commonRemame);
        this.fieldLabelOverrides.put("AM_ProjectTemplates", commonRemame);
        this.fieldLabelOverrides.put("Project", commonRemame);
        this.fieldLabelOverrides.put("AOR_Charts", commonRemame);
        this.fieldLabelOverrides.put("AOR_Conditions", commonRemame);
        this.fieldLabelOverrides.put("AOR_Reports", commonRemame);
        this.fieldLabelOverrides.put("AOR_Fields", commonRemame);
        // Replaces the table ACLRoles received earlier, so ACLRoles ends with this shared
        // case_name table.
        this.fieldLabelOverrides.put("ACLRoles", commonRemame);
        this.fieldLabelOverrides.put("AOR_Scheduled_Reports", commonRemame);
        // Schedulers is replaced further down with its own table, so this put has no lasting
        // effect.
        this.fieldLabelOverrides.put("Schedulers", commonRemame);
        this.fieldLabelOverrides.put("SecurityGroups", commonRemame);
        this.fieldLabelOverrides.put("Spots", commonRemame);

        this.fieldLabelOverrides.put("ProspectLists", commonRemame);
        this.fieldLabelOverrides.put("Tasks", commonRemame);
        this.fieldLabelOverrides.put("TemplateSectionLine", commonRemame);
        this.fieldLabelOverrides.put("AOW_WorkFlow", commonRemame);
        this.fieldLabelOverrides.put("AOW_Conditions", commonRemame);
        this.fieldLabelOverrides.put("FP_events", commonRemame);
        this.fieldLabelOverrides.put("AOW_Actions", commonRemame);
        // Prospects is likewise replaced further down with its own table.
        this.fieldLabelOverrides.put("Prospects", commonRemame);

        // These entries go into the table already shared by every module put since it was created,
        // so they take effect for each of them as well as for Alerts, e.g. Tasks maps type to
        // "Type".
        commonRemame.put("target_module", "Target Module");
        commonRemame.put("type", "Type");
        commonRemame.put("url_redirect", "Url Redirect");
        this.fieldLabelOverrides.put("Alerts", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("id", "Id");
        commonRemame.put("assigned_user_id", "Assigned User Id");
        commonRemame.put("assigned_user_name", "Assigned User Name");
        commonRemame.put("description", "Description");
        commonRemame.put("contents", "Contents");
        // Currencies, SavedSearch and InboundEmail share this table.
        this.fieldLabelOverrides.put("Currencies", commonRemame);
        this.fieldLabelOverrides.put("SavedSearch", commonRemame);

        this.fieldLabelOverrides.put("InboundEmail", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("description", "Description");
        commonRemame.put("related_module", "Related Module");
        commonRemame.put("related_id", "Related Id");
        commonRemame.put("link_url", "Link Url");
        commonRemame.put("link_type", "Link Type");

        this.fieldLabelOverrides.put("SugarFeed", commonRemame);

        // Employees and Releases share this table; here created_by is labelled "Created By" rather
        // than "Created By Id".
        commonRemame = new Hashtable();
        commonRemame.put("assigned_user_id", "Assigned User Id");
        commonRemame.put("assigned_user_name", "Assigned User Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("full_name", "Fullname");
        commonRemame.put("accept_status_id", "Accept StatusId");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("created_by", "Created By");
        commonRemame.put("accept_status_name", "Accept StatusName");
        commonRemame.put("m_accept_status_fields", "Accept StatusM");
        commonRemame.put("c_accept_status_fields", "Accept StatusC");
        commonRemame.put("securitygroup_noninher_fields", "Security Group");

        this.fieldLabelOverrides.put("Employees", commonRemame);
        this.fieldLabelOverrides.put("Releases", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("assigned_user_id", "Assigned User Id");
        commonRemame.put("assigned_user_name", "Assigned User Name");
        commonRemame.put("fixed_in_release", "Fixed In Release Id");
        commonRemame.put("fixed_in_release_name", "Fixed In Release Name");
        commonRemame.put("found_in_release", "Found In Release Id");
        commonRemame.put("release_name", "Release Name");
        commonRemame.put("content", "Content");
        // Bugs, Cases, Campaigns and EmailTemplates share this table.
        this.fieldLabelOverrides.put("Bugs", commonRemame);
        this.fieldLabelOverrides.put("Cases", commonRemame);
        this.fieldLabelOverrides.put("Campaigns", commonRemame);
        this.fieldLabelOverrides.put("EmailTemplates", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("reminder_checked", "Reminder Checked");
        commonRemame.put("reminders", "Reminders");
        commonRemame.put("name", "Name");
        commonRemame.put("subject", "Subject");
        // Calls and Emails share this table.
        this.fieldLabelOverrides.put("Calls", commonRemame);
        this.fieldLabelOverrides.put("Emails", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("content", "Content");
        commonRemame.put("email_and_name1", "Email");
        commonRemame.put("full_name", "Fullname");
        commonRemame.put("accept_status_id", "Accept StatusId");
        commonRemame.put("accept_status_name", "Accept StatusName");
        commonRemame.put("m_accept_status_fields", "Accept StatusM");
        commonRemame.put("c_accept_status_fields", "Accept StatusC");
        commonRemame.put("opportunity_role_fields", "Opportunity Role Fields");
        this.fieldLabelOverrides.put("Contacts", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("shipping_tax_amt", "Shipping Tax Amount");
        commonRemame.put("subtotal_tax_amount_usdollar", "Subtotal Tax Amount");
        this.fieldLabelOverrides.put("AOS_Contracts", commonRemame);
        this.fieldLabelOverrides.put("AOS_Invoices", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("job_function", "Job Function");
        commonRemame.put("date_time_end", "Date Time End");
        commonRemame.put("date_time_start", "Date Time Start");
        commonRemame.put("id", "Id");
        // Replaces the shared case_name table Schedulers received above, so Schedulers ends with
        // this one.
        this.fieldLabelOverrides.put("Schedulers", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("latest_revision_id", "Last Revision Id");
        this.fieldLabelOverrides.put("DocumentRevisions", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("status_id", "StatusId");
        commonRemame.put("document_name", "Document Name");
        commonRemame.put("name", "Name");
        commonRemame.put("latest_revision_id", "Latest Revision Id");
        commonRemame.put("latest_revision", "Latest Revision");
        commonRemame.put("document_revision_id", "Document Revision Id");
        this.fieldLabelOverrides.put("Documents", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("full_name", "Fullname");
        commonRemame.put("securitygroup_noninher_fields", "Security Group");
        commonRemame.put("total_amount_usdollar", "Total Amount");
        commonRemame.put("webtolead_invalid_email", "Lead Invalid Email");
        commonRemame.put("accept_status_id", "Accept StatusId");
        commonRemame.put("accept_status_name", "Accept StatusName");
        commonRemame.put("m_accept_status_fields", "Accept StatusM");
        commonRemame.put("c_accept_status_fields", "Accept StatusC");
        commonRemame.put("event_status_id", "Event StatusId");
        this.fieldLabelOverrides.put("Leads", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("created_by", "Created By Id");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("full_name", "Full Name");
        commonRemame.put("assigned_user_id", "Assigned User Id");
        commonRemame.put("assigned_user_name", "Assigned User Name");
        // Replaces the shared table Prospects received above, so Prospects ends with this one.
        this.fieldLabelOverrides.put("Prospects", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("full_name", "Full Name");
        commonRemame.put("name", "Name");
        commonRemame.put("modified_user_id", "Modified By Id");
        commonRemame.put("modified_by_name", "Modified By Name");
        commonRemame.put("accept_status_id", "Accept StatusId");
        commonRemame.put("accept_status_name", "Accept StatusName");
        commonRemame.put("m_accept_status_fields", "Accept StatusM");
        commonRemame.put("c_accept_status_fields", "Accept StatusC");
        commonRemame.put("created_by_name", "Created By Name");
        commonRemame.put("date_entered", "Date Created");
        commonRemame.put("securitygroup_noninher_fields", "Security Group");
        this.fieldLabelOverrides.put("Users", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("call_id", "Call Id");
        // Calls_Reschedule ends with only call_id, since this put replaces the case_name table it
        // was given above.
        this.fieldLabelOverrides.put("Calls_Reschedule", commonRemame);

        commonRemame = new Hashtable();
        commonRemame.put("open", "Open");
        // AOBH_BusinessHours ends with only open, since this put replaces the commonRename table
        // it was given above.
        this.fieldLabelOverrides.put("AOBH_BusinessHours", commonRemame);
    }


    /**
     * Each module's field names are packed into one string, framed and separated by '|', e.g.
     * "|created_by_name|modified_by_name|"; load picks the current module's string and addField
     * passes it to resolveOperations, while modules without an entry get no list.
     */
    private void initFieldLists()
    {
        this.fieldListsByModule.put("Accounts", "|assigned_user_name|billing_address_street_2|billing_address_street_3|billing_address_street_4|campaign_name|created_by_name|email|email1|email_addresses_non_primary|email_opt_out|invalid_email|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|parent_name|shipping_address_street_2|shipping_address_street_3|shipping_address_street_4|");
        this.fieldListsByModule.put("ACLRoles", "|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("Alerts", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AM_ProjectTemplates", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOBH_BusinessHours", "|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOD_Index", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOD_IndexEvent", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOP_Case_Events", "|assigned_user_name|case_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOP_Case_Updates", "|assigned_user_name|case_name|contact_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOR_Charts", "|aor_report_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOR_Conditions", "|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOR_Fields", "|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOR_Reports", "|assigned_user_name|condition_lines|created_by_name|field_lines|modified_by_name|");
        this.fieldListsByModule.put("AOR_Scheduled_Reports", "|aor_report_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOS_Contracts", "|assigned_user_name|contact|contract_account|created_by_name|line_items|modified_by_name|opportunity|");
        this.fieldListsByModule.put("AOS_Invoices", "|assigned_user_name|billing_account|billing_contact|created_by_name|line_items|modified_by_name|");
        this.fieldListsByModule.put("AOS_Line_Item_Groups", "|assigned_user_name|created_by_name|modified_by_name|parent_name|");
        this.fieldListsByModule.put("AOS_Product_Categories", "|assigned_user_name|created_by_name|modified_by_name|parent_category_name|");
        this.fieldListsByModule.put("AOS_Products", "|aos_product_category_name|assigned_user_name|contact|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOS_Products_Quotes", "|assigned_user_name|created_by_name|group_name|modified_by_name|parent_name|");
        this.fieldListsByModule.put("AOS_Quotes", "|assigned_user_name|billing_account|billing_contact|created_by_name|line_items|modified_by_name|opportunity|");
        this.fieldListsByModule.put("AOW_Actions", "|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOW_Conditions", "|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("AOW_Processed", "|aow_workflow|created_by_name|modified_by_name|parent_name|");
        this.fieldListsByModule.put("AOW_WorkFlow", "|action_lines|assigned_user_name|condition_lines|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("Bugs", "|assigned_user_name|created_by_name|fixed_in_release_name|modified_by_name|release_name|");
        this.fieldListsByModule.put("Calls", "|accept_status|assigned_user_name|contact_id|contact_name|created_by_name|email_reminder_checked|modified_by_name|parent_name|reminder_checked|reminders|reschedule_count|reschedule_history|");
        this.fieldListsByModule.put("Calls_Reschedule", "|assigned_user_name|call_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("CampaignLog", "|campaign_content|campaign_name|campaign_name1|campaign_objective|marketing_name|recipient_email|recipient_name||");
        this.fieldListsByModule.put("Campaigns", "|assigned_user_name|created_by_name|description|modified_by_name|");
        this.fieldListsByModule.put("Cases", "|account_name|account_name1|aop_case_updates_threaded|assigned_user_name|case_attachments_display|case_update_form|contact_created_by_name|created_by_name|internal|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|suggestion_box|update_text|");
        this.fieldListsByModule.put("Contacts", "|accept_status_id|accept_status_name|account_id|account_name|alt_address_street_2|alt_address_street_3|assigned_user_name|c_accept_status_fields|campaign_name|created_by_name|e_accept_status_fields|e_invite_status_fields|email|email1|email2|email_addresses_non_primary|email_and_name1|email_opt_out|event_accept_status|event_invite_id|event_status_id|event_status_name|full_name|invalid_email|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|joomla_account_access|m_accept_status_fields|modified_by_name|name|opportunity_role|opportunity_role_fields|opportunity_role_id|primary_address_street_2|primary_address_street_3|report_to_name|sync_contact|");
        this.fieldListsByModule.put("Currencies", "|created_by_name|hide|unhide|");
        this.fieldListsByModule.put("DocumentRevisions", "|created_by_name|document_name|latest_revision|latest_revision_id||");
        this.fieldListsByModule.put("Documents", "|assigned_user_name|contract_name|contract_status|created_by_name|filename|last_rev_create_date|last_rev_created_name|last_rev_mime_type|latest_revision|latest_revision_id|latest_revision_name|linked_id|modified_by_name|name|related_doc_name|related_doc_rev_number|revision|selected_revision_filename|selected_revision_id|selected_revision_name|status|");
        this.fieldListsByModule.put("EAPM", "|assigned_user_name|created_by_name|modified_by_name|note|");
        this.fieldListsByModule.put("Emails", "|assigned_user_name|bcc_addrs_names|cc_addrs_names|created_by_name|description|description_html|from_addr_name|modified_by_name|parent_name|raw_source|reply_to_addr|to_addrs_names|");
        this.fieldListsByModule.put("EmailTemplates", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("FP_Event_Locations", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("FP_events", "|assigned_user_name|created_by_name|duration|fp_event_locations_fp_events_1_name|link|link_declined|modified_by_name|");
        this.fieldListsByModule.put("InboundEmail", "|created_by_name|modified_by_name||");
        this.fieldListsByModule.put("jjwg_Address_Cache", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("jjwg_Areas", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("jjwg_Maps", "|assigned_user_name|created_by_name|modified_by_name|parent_name|");
        this.fieldListsByModule.put("jjwg_Markers", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("Leads", "|accept_status_id|accept_status_name|alt_address_street_2|alt_address_street_3|assigned_user_name|c_accept_status_fields|campaign_name|created_by_name|e_accept_status_fields|e_invite_status_fields|email|email1|email2|email_addresses_non_primary|email_opt_out|event_accept_status|event_invite_id|event_status_id|event_status_name|full_name|invalid_email|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|m_accept_status_fields|modified_by_name|name|primary_address_street_2|primary_address_street_3|report_to_name|webtolead_email1|webtolead_email2|webtolead_email_opt_out|webtolead_invalid_email|");
        this.fieldListsByModule.put("Meetings", "|accept_status|assigned_user_name|contact_id|contact_name|created_by_name|direction|duration|email_reminder_checked|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|parent_name|reminder_checked|reminders|");
        this.fieldListsByModule.put("Notes", "|acase_id|account_id|assigned_user_name|contact_email|contact_name|contact_phone|created_by_name|lead_id|modified_by_name|opportunity_id|parent_name|");
        this.fieldListsByModule.put("OAuthKeys", "|assigned_user_name|created_by_name|modified_by_name||");
        this.fieldListsByModule.put("OAuthTokens", "|assigned_user_name|consumer_name|");
        this.fieldListsByModule.put("Employees", "|accept_status_id|accept_status_name|c_accept_status_fields|created_by_name|email1|email_link_type|full_name|m_accept_status_fields|modified_by_name|name|reports_to_name|securitygroup_noninher_fields|securitygroup_noninherit_id|securitygroup_noninheritable|securitygroup_primary_group|UserType|");
        this.fieldListsByModule.put("Opportunities", "|account_name|assigned_user_name|campaign_name|created_by_name|currency_name|currency_symbol|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|");
        this.fieldListsByModule.put("OutboundEmailAccounts", "|assigned_user_name|created_by_name|email_provider_chooser|modified_by_name|password_change|sent_test_email_btn|");
        this.fieldListsByModule.put("Project", "|am_projecttemplates_project_1_name|assigned_user_name|created_by_name|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|total_actual_effort|total_estimated_effort|");
        this.fieldListsByModule.put("ProspectLists", "|assigned_user_name|created_by_name|entry_count|marketing_id|marketing_name|modified_by_name|");
        this.fieldListsByModule.put("Prospects", "|alt_address_street_2|alt_address_street_3|assigned_user_name|created_by_name|e_accept_status_fields|e_invite_status_fields|email|email1|email2|email_addresses_non_primary|email_opt_out|event_accept_status|event_invite_id|event_status_id|event_status_name|full_name|invalid_email|jjwg_maps_address_c|jjwg_maps_geocode_status_c|jjwg_maps_lat_c|jjwg_maps_lng_c|modified_by_name|name|primary_address_street_2|primary_address_street_3|");
        this.fieldListsByModule.put("Releases", "|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("Roles", "|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("SavedSearch", "|assigned_user_name|");
        this.fieldListsByModule.put("Schedulers", "|adv_interval|created_by_name|job_function|job_url|modified_by_name|");
        this.fieldListsByModule.put("SecurityGroups", "|assigned_user_name|created_by_name|modified_by_name|securitygroup_noninher_fields|securitygroup_noninherit_id|securitygroup_noninheritable|securitygroup_primary_group|");
        this.fieldListsByModule.put("Spots", "|assigned_user_name|configurationGUI|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("SugarFeed", "|assigned_user_name|created_by_name|modified_by_name|");
        this.fieldListsByModule.put("Tasks", "|assigned_user_name|contact_email|contact_name|contact_phone|created_by_name|modified_by_name|parent_name|time_due|");
        this.fieldListsByModule.put("TemplateSectionLine", "|created_by_name|modified_by_name|");
    }


    /**
     * Compares case-insensitively: float becomes double, currency becomes decimal, int becomes
     * integer, datetime and datetimecombo become datetime, date stays date and bool becomes
     * boolean; an empty type and every other type, such as relate or enum, become string.
     */
    private String mapDataType(String dataType)
    throws LoaderException
    {
        if (StringUtil.isEmpty(dataType))
        {
            return "string";
        }

        if (StringUtil.equalsIgnoreCase(dataType, "float"))
        {
            return "double";
        }
        if (StringUtil.equalsIgnoreCase(dataType, "currency"))
        {
            return "decimal";
        }
        if (StringUtil.equalsIgnoreCase(dataType, "int"))
        {
            return "integer";
        }
        if ((StringUtil.equalsIgnoreCase(dataType, "datetime")) || (StringUtil.equalsIgnoreCase(dataType, "datetimecombo")))
        {
            return "datetime";
        }
        if (StringUtil.equalsIgnoreCase(dataType, "date"))
        {
            return "date";
        }
        if (StringUtil.equalsIgnoreCase(dataType, "bool"))
        {
            return "boolean";
        }
        return "string";
    }
}

/*
 * Joins a query's settings, inputs and dib result, and also does the REST work for loaders.
 * request posts a body through RestConnection, parses the reply with JsonNavigator and turns
 * SuiteCRM error replies into exceptions. execute walks a reply's elements into DataRecord objects
 * for a RecordHandler. setColumnValue and endRow pass straight to the dib, so a loader sets a
 * row's values and then ends the row.
 */
package SelraVel;

import java.util.Hashtable;
import java.util.Map;

/**
 * One query's output. It holds the connection's settings, the query's inputs, and the result data
 * that the loader's rows are written into.
 */
public class SchemaOutput {
  private final Hashtable<String, String> settings;
  private final Map<String, String> inputs;
  private final dib data;

  /**
   * Settings and inputs are keyed by lower-case names.
   */
  public SchemaOutput(Hashtable<String, String> settings, Map<String, String> inputs, dib data) {
    this.settings = settings;
    this.inputs = inputs;
    this.data = data;
  }

  /**
   * The query's input of that name, or null when the query gave none.
   */
  public String getProperty(String name) {
    return inputs.get(name);
  }

  public Hashtable<String, String> getSettings() {
    return settings;
  }

  public void setColumnValue(String name, String value) {
    data.setValue(name, value);
  }

  public void endRow() {
    data.endRow();
  }

  /**
   * Posts "postdata" to "url" and hands the handler, in order, one record per element under
   * "repeatElementXpath" (a path ending in "/*"). Each record also holds the JSON text of the
   * element's options under the name "optionsAggregatePath" gives. The callback is not used.
   */
  public void execute(RestConnection conn, Hashtable<String, String> properties, RecordHandler handler, DataCallback callback) throws LoaderException {
    // request has already thrown on an error reply, so the navigator holds a normal reply here.
    JsonNavigator json = request(conn, properties.get("url"), properties.get("postdata"));
    String repeat = properties.get("repeatElementXpath");
    String parent = repeat.substring(0, repeat.lastIndexOf('/'));
    json.select(parent);
    int count = json.getCount();
    for (int i = 0; i < count; i++) {
      // readRecord moves the navigator, so the parent is selected again before its i-th name is
      // read.
      json.select(parent);
      DataRecord record = readRecord(json, parent + "/" + json.getNameAt(i));
      // An element without an options member stores null under that name.
      record.put(properties.get("optionsAggregatePath"), record.get("options"));
      handler.addField(record);
    }
  }

  /**
   * Posts the body and reads the reply. A SuiteCRM error reply, an object with a number, is a
   * LoaderException with its description as the message.
   */
  static JsonNavigator request(RestConnection conn, String url, String body) throws LoaderException {
    JsonNavigator json = new JsonNavigator();
    json.setJsonMode(true);
    json.loadText(conn.post(url, body));
    json.select("/json");
    // Only the reply's top-level members are checked; a reply that is not an object has none and
    // passes.
    for (int i = 0; i < json.getCount(); i++) {
      if (json.getNameAt(i).equals("number")) {
        // An error reply without a description fails here with the navigator's "No JSON element"
        // message instead.
        json.select("/json/description");
        throw new LoaderException(json.getValue());
      }
    }
    return json;
  }

  /**
   * The members of the node at the path: a scalar's text, or the JSON text of an object or array.
   */
  private static DataRecord readRecord(JsonNavigator json, String path) throws LoaderException {
    DataRecord record = new DataRecord();
    json.select(path);
    for (int i = 0; i < json.getCount(); i++) {
      String name = json.getNameAt(i);
      json.select(path + "/" + name);
      record.put(name, json.getValue());
      // Going back to the path restores its member names for the next getNameAt.
      json.select(path);
    }
    return record;
  }

}

/*
 * Wraps a Gson parse tree with a cursor. loadText parses the text and points the cursor at the
 * root, select moves it from the root along a path, and getCount, getNameAt and getValue read the
 * node under it. The cursor and its list of member names are shared state, so a caller that
 * selects a child must select the parent again before reading the parent's names by index.
 * loadText must run before select.
 */
package SelraVel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Walks a JSON text by paths. "/json" is the document itself; "/json/a/b" and "$.a.b" are its
 * member a, and that member's member b. The member functions read the node that select chose last.
 */
public class JsonNavigator {
  private JsonElement root;
  private JsonElement current;
  /** The member names of the current node, in document order; none unless it is an object. */
  private List<String> names = new ArrayList<String>();

  /**
   * This navigator reads JSON only; the mode is kept for callers that set it.
   */
  public void setJsonMode(boolean json) {
  }

  public void loadText(String text) throws LoaderException {
    try {
      // Any JSON value can be the root, not only an object.
      root = JsonParser.parseString(text);
    } catch (JsonParseException e) {
      throw new LoaderException("The reply is not JSON: " + e.getMessage(), e);
    }
    current = root;
  }

  /**
   * A path that is not there throws, and the current node stays as it was.
   */
  public void select(String path) throws LoaderException {
    String[] steps;
    if (path.startsWith("$.")) {
      steps = path.substring(2).split("\\.");
    } else if (path.equals("/json") || path.startsWith("/json/")) {
      // Example: "/json" gives no steps and selects the root; "/json/a/b" drops the six-character
      // "/json/" prefix and splits into the steps a and b.
      steps = path.length() == 5 ? new String[0] : path.substring(6).split("/");
    } else {
      throw new LoaderException("Not a JSON path: " + path);
    }
    JsonElement node = root;
    for (String step : steps) {
      // Each step must name a member of an object. Arrays cannot be entered, so a step through an
      // array fails the same way as a missing member.
      if (node == null || !node.isJsonObject() || !node.getAsJsonObject().has(step)) {
        throw new LoaderException("No JSON element at " + path);
      }
      node = node.getAsJsonObject().get(step);
    }
    current = node;
    // The names are copied when the node is selected, so the indexes given to getNameAt hold until
    // the next select.
    names = node.isJsonObject() ? new ArrayList<String>(node.getAsJsonObject().keySet()) : new ArrayList<String>();
  }

  public int getCount() {
    return names.size();
  }

  public String getNameAt(int index) {
    // An index outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
    return names.get(index);
  }

  /**
   * A scalar's text, the JSON text of an object or array, and null for JSON null.
   */
  public String getValue() {
    if (current == null || current.isJsonNull()) {
      return null;
    }
    // A number or boolean reads as its text, e.g. 150 gives "150"; objects and arrays are written
    // back as compact JSON.
    return current.isJsonPrimitive() ? current.getAsString() : current.toString();
  }

}

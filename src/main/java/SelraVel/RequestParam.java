/*
 * Holds a name and value pair that serves two uses: toString gives a form field for the request
 * body, and buildParams reads name, value and quoted to build rest_data.
 */
package SelraVel;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * One parameter of a SuiteCRM REST request. In the rest_data object that CrmLoaderBase.buildParams
 * writes, a quoted parameter is a JSON string, any other the JSON text that its value holds. The
 * four reserved flags have no effect on the requests this driver makes.
 */
public class RequestParam {
  final String name;
  final String value;
  final boolean quoted;

  /**
   * Only the sixth argument is kept, so a caller must put the quoted flag in that position.
   */
  public RequestParam(String name, String value, boolean reserved1, boolean reserved2, boolean reserved3, boolean quoted, boolean reserved4) {
    this.name = name;
    this.value = value;
    this.quoted = quoted;
  }

  /**
   * The form field "name=value", both URL-encoded.
   */
  @Override
  public String toString() {
    // Form-encodes both parts, e.g. name "method" and value "login" give "method=login"; a null
    // name or value throws.
    return URLEncoder.encode(name, StandardCharsets.UTF_8) + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
  }

}

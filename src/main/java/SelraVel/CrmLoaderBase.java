/*
 * Gives SuiteCRM REST loaders their login and their request encoding. init reads the settings,
 * builds the endpoint URL and logs in, which leaves the session id in a private field. It then
 * replaces params, postData and properties, so a subclass starts with an empty request.
 * buildParams later wraps the session and the subclass's params into the rest_data form field, so
 * init must run before any request is built.
 */
package SelraVel;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.Hashtable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The base of the loaders that read SuiteCRM through its v4_1 REST API. init logs in; a loader then
 * fills the request (postData, params, properties) and hands it to SchemaOutput.execute.
 */
public abstract class CrmLoaderBase {
  /** The connection's settings, by lower-case name. */
  protected Hashtable<String, String> settings;
  /** The REST endpoint of the SuiteCRM site in the URL setting. */
  protected String url;
  /** The form body of the request. */
  protected StringBuilder postData;
  /** The parameters that buildParams writes into rest_data, in order. */
  protected ArrayList<RequestParam> params;
  /** The request properties handed to SchemaOutput.execute. */
  protected Hashtable<String, String> properties;
  /** The session id that the login gave. */
  private String session;

  /**
   * Takes the settings from the output, logs in and starts a fresh request. The flag does not
   * change what init does.
   */
  protected void init(SchemaOutput output, boolean reserved) throws LoaderException {
    this.settings = output.getSettings();
    // The setting is used as given with the fixed path appended, so a setting that ends in a slash
    // gives a double slash before "service".
    this.url = this.settings.get("url") + "/service/v4_1/rest.php";
    // Login runs before the fresh request below because it fills params itself; in the other order
    // its user_auth parameter would stay in the loader's request.
    login();
    this.postData = new StringBuilder();
    this.params = new ArrayList<RequestParam>();
    this.properties = new Hashtable<String, String>();
  }

  /**
   * Logs in with the User and Password settings, the password sent as its MD5 hex digest, and
   * keeps the session id of the reply. A refused login is a LoaderException.
   */
  private void login() throws LoaderException {
    JsonObject userAuth = new JsonObject();
    userAuth.addProperty("user_name", this.settings.get("user"));
    // A null password setting becomes empty text before hashing, so the digest step never receives
    // null.
    userAuth.addProperty("password", md5Hex(StringUtil.sanitize(this.settings.get("password"))));
    // Clearing the session keeps buildParams from adding an earlier session to the login request.
    this.session = null;
    this.params = new ArrayList<RequestParam>();
    this.params.add(new RequestParam("user_auth", userAuth.toString(), false, false, false, false, false));
    // The method field comes first, then the input_type, response_type and rest_data fields that
    // every request shares.
    String body = new RequestParam("method", "login", false, false, false, false, false) + "&" + buildParams();
    JsonNavigator reply = SchemaOutput.request(new RestConnection(), this.url, body);
    // A reply without an id throws here and leaves session null; an error reply has already thrown
    // inside request.
    reply.select("/json/id");
    this.session = reply.getValue();
  }

  private static String md5Hex(String text) throws LoaderException {
    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      // The MD5 digest is 16 bytes, which HexFormat.of writes as 32 lower-case hex digits.
      return HexFormat.of().formatHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
    } catch (NoSuchAlgorithmException e) {
      throw new LoaderException("MD5 is not available", e);
    }
  }

  /**
   * A null or blank table name is invalid.
   */
  protected boolean isTableInvalid(String table) {
    return StringUtil.isEmpty(table);
  }

  /**
   * The form fields input_type, response_type and rest_data: the URL-encoded JSON object of the
   * session, once logged in, followed by each of params in order.
   */
  protected String buildParams() {
    JsonObject restData = new JsonObject();
    // Before login there is no session, so the login request carries only user_auth.
    if (this.session != null) {
      restData.addProperty("session", this.session);
    }
    for (RequestParam param : this.params) {
      // Gson keeps one member per name, so a param with a repeated name, or one named session,
      // replaces the earlier value.
      if (param.quoted) {
        restData.addProperty(param.name, param.value);
      } else {
        // An unquoted value must be valid JSON text; otherwise Gson throws an unchecked
        // JsonParseException rather than a LoaderException.
        restData.add(param.name, JsonParser.parseString(param.value));
      }
    }
    // URLEncoder form-encodes the JSON, so spaces become '+' and quotes and braces become percent
    // escapes.
    return "input_type=JSON&response_type=JSON&rest_data=" + URLEncoder.encode(restData.toString(), StandardCharsets.UTF_8);
  }

}

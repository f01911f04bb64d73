/*
 * A stand-in for the SuiteCRM server, which cannot be had here. It is not SuiteCRM: it answers the
 * two calls of the v4_1 REST API that the driver makes, login and get_module_fields, from a JSON
 * module file, for one user. Tests start it in-process; alone it runs with
 *   java -cp <classpath> stubs/suitecrm/SuiteCrmStub.java PORT USER PASSWORD MODULE_FILE
 * and listens on 127.0.0.1 (port 0 picks a free one).
 *
 * The module file maps each module to its fields, in order; a field gives type, label, id_name,
 * related_module, len and required as they are to be sent (a missing one is sent as "", a null
 * one as null), and options as {key: label}.
 */
package suitecrm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SuiteCrmStub {
  private final HttpServer server;
  private final String user;
  private final String passwordMd5;
  private final JsonObject modules;
  private final Set<String> sessions = ConcurrentHashMap.newKeySet();

  public SuiteCrmStub(int port, String user, String password, Path moduleFile) throws IOException {
    this.user = user;
    this.passwordMd5 = md5Hex(password);
    this.modules = JsonParser.parseString(Files.readString(moduleFile)).getAsJsonObject();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/service/v4_1/rest.php", this::handle);
    server.start();
  }

  public static void main(String[] args) throws IOException {
    SuiteCrmStub stub = new SuiteCrmStub(Integer.parseInt(args[0]), args[1], args[2], Path.of(args[3]));
    System.out.println("SuiteCRM stand-in listening on http://127.0.0.1:" + stub.getPort());
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  /**
   * Reads the form fields method and rest_data; rest_data's values are read in order, as SuiteCRM
   * does. A method other than the two is an HTTP 400.
   */
  private void handle(HttpExchange exchange) throws IOException {
    Map<String, String> form = new HashMap<String, String>();
    for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
      int eq = field.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(field.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    List<JsonElement> restData = new ArrayList<JsonElement>(JsonParser.parseString(form.getOrDefault("rest_data", "{}")).getAsJsonObject().asMap().values());
    JsonObject reply;
    if ("login".equals(form.get("method"))) {
      reply = login(restData.get(0).getAsJsonObject());
    } else if ("get_module_fields".equals(form.get("method"))) {
      // Only the session and module name are read in this stub; SuiteCRM also takes a third
      // argument listing fields, which limits its reply to those fields, but that argument is
      // ignored here, so every field of the module is always sent.
      reply = moduleFields(restData.get(0).getAsString(), restData.get(1).getAsString());
    } else {
      exchange.sendResponseHeaders(400, -1);
      exchange.close();
      return;
    }
    byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private JsonObject login(JsonObject userAuth) {
    if (!user.equals(userAuth.get("user_name").getAsString()) || !passwordMd5.equalsIgnoreCase(userAuth.get("password").getAsString())) {
      return error("Invalid Login", 10, "Login attempt failed please check the username and password");
    }
    String session = UUID.randomUUID().toString();
    sessions.add(session);
    JsonObject reply = new JsonObject();
    reply.addProperty("id", session);
    // The stub's login reply holds only the session id, unlike SuiteCRM, whose login reply also
    // carries module_name and a name_value_list of the user's details.
    return reply;
  }

  private JsonObject moduleFields(String session, String module) {
    if (!sessions.contains(session)) {
      return error("Invalid Session ID", 11, "The session ID is invalid");
    }
    if (!modules.has(module)) {
      return error("Module Does Not Exist", 20, "This module is not available on this server");
    }
    JsonObject fields = new JsonObject();
    for (Map.Entry<String, JsonElement> entry : modules.getAsJsonObject(module).entrySet()) {
      JsonObject given = entry.getValue().getAsJsonObject();
      JsonObject field = new JsonObject();
      field.addProperty("name", entry.getKey());
      for (String member : new String[] {"type", "label", "id_name", "related_module", "len"}) {
        field.add(member, given.has(member) ? given.get(member) : new JsonPrimitive(""));
      }
      field.addProperty("required", given.has("required") ? given.get("required").getAsInt() : 0);
      field.add("options", options(given.getAsJsonObject("options")));
      fields.add(entry.getKey(), field);
    }
    JsonObject reply = new JsonObject();
    reply.addProperty("module_name", module);
    reply.add("module_fields", fields);
    // link_fields is always an empty array in this stub, whereas SuiteCRM lists the module's link
    // fields here.
    reply.add("link_fields", new JsonArray());
    return reply;
  }

  /**
   * {key: label} becomes {key: {"name": key, "value": label}}; no options are an empty array.
   */
  private static JsonElement options(JsonObject given) {
    if (given == null || given.size() == 0) {
      return new JsonArray();
    }
    JsonObject options = new JsonObject();
    for (Map.Entry<String, JsonElement> entry : given.entrySet()) {
      JsonObject option = new JsonObject();
      option.addProperty("name", entry.getKey());
      option.add("value", entry.getValue());
      options.add(entry.getKey(), option);
    }
    return options;
  }

  private static JsonObject error(String name, int number, String description) {
    JsonObject error = new JsonObject();
    error.addProperty("name", name);
    error.addProperty("number", number);
    error.addProperty("description", description);
    return error;
  }

  private static String md5Hex(String text) {
    try {
      return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

}

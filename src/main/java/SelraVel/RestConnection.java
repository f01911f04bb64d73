/*
 * Wraps one java.net.http HttpClient and sends each body as a form-encoded POST, returning either
 * the reply text or a LoaderException.
 */
package SelraVel;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * Posts form bodies to SuiteCRM's REST endpoint.
 */
public class RestConnection {
  /**
   * There is one client for each RestConnection, and it is reused for every post through that
   * object.
   */
  private final HttpClient client = HttpClient.newHttpClient();

  /**
   * Returns the reply's text. A request that fails, or a reply with an HTTP error status, is a
   * LoaderException.
   */
  public String post(String url, String body) throws LoaderException {
    try {
      HttpRequest request = HttpRequest.newBuilder(URI.create(url))
          .header("Content-Type", "application/x-www-form-urlencoded")
          .POST(HttpRequest.BodyPublishers.ofString(body))
          .build();
      HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
      // A status of 400 or above is refused here. This LoaderException is not an IOException, so
      // it passes through the catches below unchanged.
      if (response.statusCode() >= 400) {
        throw new LoaderException("HTTP " + response.statusCode() + " from " + url);
      }
      return response.body();
    } catch (IOException | IllegalArgumentException e) {
      throw new LoaderException("The request to " + url + " failed: " + e.getMessage(), e);
    } catch (InterruptedException e) {
      // Restores the interrupt flag that catching cleared, so callers can still see the
      // interruption.
      Thread.currentThread().interrupt();
      throw new LoaderException("The request to " + url + " was interrupted", e);
    }
  }

}

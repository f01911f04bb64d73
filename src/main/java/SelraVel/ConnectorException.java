/*
 * A checked exception that holds only a message, with no cause.
 */
package SelraVel;

/**
 * Raised when a connector part, such as a schema's script catalog, cannot be provided.
 */
public class ConnectorException extends Exception {

  public ConnectorException(String message) {
    super(message);
  }

}

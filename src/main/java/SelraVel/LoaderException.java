/*
 * A checked exception with a message, and optionally the lower-level failure kept as its cause for
 * the stack trace.
 */
package SelraVel;

/**
 * Raised when a loader cannot read what it asked SuiteCRM for: a failed request, a reply that is
 * not JSON, or an error reply, whose description becomes the message.
 */
public class LoaderException extends Exception {

  public LoaderException(String message) {
    super(message);
  }

  public LoaderException(String message, Throwable cause) {
    super(message, cause);
  }

}

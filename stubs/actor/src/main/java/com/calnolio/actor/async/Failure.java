// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.async;

/** A failed outcome: its reason and message. Promise.get() throws it. */
public final class Failure extends RuntimeException {
  private final Reason reason;

  private Failure(Reason reason, String message) {
    super(message);
    this.reason = reason;
  }

  public static Failure ofReason(Reason reason, String message) {
    return new Failure(reason, message);
  }

  public Reason reason() {
    return reason;
  }

  @Override
  public String toString() {
    return "Failure(" + reason + "): " + getMessage();
  }

  /** The reasons of the actor framework itself. */
  public enum BasicReason implements Reason {
    /** No actor, API or operation for the address and id; or a thing the operation names is missing. */
    NOT_FOUND(404),
    /** The operation threw, or its arguments or answer could not be beamed. */
    INTERNAL_ERROR(500);

    private final int httpStatusCode;

    BasicReason(int httpStatusCode) {
      this.httpStatusCode = httpStatusCode;
    }

    @Override
    public int httpStatusCode() {
      return httpStatusCode;
    }
  }
}

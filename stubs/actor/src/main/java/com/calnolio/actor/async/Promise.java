// Stand-in for the maker's com.calnolio.actor library, written from how com.calnolio.fi_api calls it.
package com.calnolio.actor.async;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of an operation: pending until completed with a value or failed with a Failure.
 * Callers block on get() or register whenDone.
 */
public class Promise<T> {
  private boolean done;
  private T value;
  private Failure failure;
  private String comment;
  private final List<Runnable> whenDone = new ArrayList<>();

  /** A pending promise; complete or fail settles it. */
  public Promise() {
  }

  public static <T> Promise<T> of(T value) {
    Promise<T> promise = new Promise<>();
    promise.complete(value);
    return promise;
  }

  public static Promise<Void> okVoid() {
    return of(null);
  }

  public static <T> Promise<T> failed(Failure failure) {
    Promise<T> promise = new Promise<>();
    promise.fail(failure);
    return promise;
  }

  /** Notes where the promise was made (shown by toString); returns this promise. */
  @SuppressWarnings("unchecked")
  public <R> Promise<R> comment(Class<?> where, String what) {
    comment = where.getSimpleName() + "." + what;
    return (Promise<R>) this;
  }

  public void complete(T value) {
    settle(value, null);
  }

  public void fail(Failure failure) {
    settle(null, failure);
  }

  private void settle(T value, Failure failure) {
    List<Runnable> run;
    synchronized (this) {
      if (done) {
        throw new IllegalStateException("already settled: " + this);
      }
      this.value = value;
      this.failure = failure;
      done = true;
      notifyAll();
      run = new ArrayList<>(whenDone);
      whenDone.clear();
    }
    run.forEach(Runnable::run);
  }

  /** Runs action once the promise is settled (at once if it is). */
  public void whenDone(Runnable action) {
    synchronized (this) {
      if (!done) {
        whenDone.add(action);
        return;
      }
    }
    action.run();
  }

  public synchronized boolean isDone() {
    return done;
  }

  public synchronized boolean isFailed() {
    return failure != null;
  }

  /** The failure, or null if the promise is pending or completed. */
  public synchronized Failure failure() {
    return failure;
  }

  /** Waits until settled; returns the value or throws the failure. */
  public synchronized T get() {
    while (!done) {
      try {
        wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new IllegalStateException("interrupted waiting for " + this, e);
      }
    }
    if (failure != null) {
      throw failure;
    }
    return value;
  }

  @Override
  public synchronized String toString() {
    return "Promise" + (comment == null ? "" : "[" + comment + "]")
        + (!done ? "(pending)" : failure != null ? "(" + failure + ")" : "(" + value + ")");
  }
}

/*
 * Single-method callback like Runnable, except that run may throw any checked Exception.
 */
package app.net;

public interface ThrowingRunnable {
  
  void run() throws Exception;
}

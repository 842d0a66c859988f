/*
 * Supplies an Options value on demand through its one method, route.
 */
package app.net;

public interface RouteProvider {
  Options route();
}

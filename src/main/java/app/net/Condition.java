/*
 * A boolean check that is allowed to throw any exception.
 */
package app.net;

public interface Condition {
    boolean getAsBoolean() throws Exception;
}

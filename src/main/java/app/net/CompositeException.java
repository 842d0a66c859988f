/*
 * Bundles several throwables into one unchecked exception that reports how many there were.
 */
package app.net;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Several errors that happened together; the first is the cause, all are suppressed entries. */
public class CompositeException extends RuntimeException {
    private final List<Throwable> exceptions;

    public CompositeException(Throwable... exceptions) {
        // Three errors give the message "3 exceptions occurred" with the first as cause; none
        // gives a null cause.
        super(exceptions.length + " exceptions occurred", exceptions.length > 0 ? exceptions[0] : null);
        // The list keeps nulls and is read-only, while only the non-null errors are added as
        // suppressed.
        this.exceptions = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(exceptions)));
        for (Throwable t : exceptions) {
            if (t != null) {
                addSuppressed(t);
            }
        }
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}

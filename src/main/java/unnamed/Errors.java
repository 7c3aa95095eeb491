/*
 * Holds static helpers that each always throw, so a call to one never returns normally.
 */
package unnamed;

// Throws the failures that the checks report.
public final class Errors {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Appends the value to the message; for example, fail(7, "bad: ") throws an
     * IllegalArgumentException with "bad: 7".
     */
    public static void fail(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }
}

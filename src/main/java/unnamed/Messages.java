package unnamed;

public final class Messages {
    private Messages() {
    }

    /** Example: format(5, 3, "top: ", ", bottom: ") gives "top: 5, bottom: 3". */
    public static String format(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }
}

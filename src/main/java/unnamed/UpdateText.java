package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

// Texts of the update flow in the app's languages, and the code word a failure reports.
public final class UpdateText {
    private static final Pattern CODE = Pattern.compile("[A-Z][A-Z0-9_]*");

    private UpdateText() {
    }

    /** Picks the text for the language's primary subtag ("ar", "ar-EG"); English when unknown. */
    public static String localize(String language, String en, String ar, String es, String fr, String de, String tr) {
        switch (language.toLowerCase(Locale.ROOT).split("[-_]")[0]) {
            case "ar":
                return ar;
            case "es":
                return es;
            case "fr":
                return fr;
            case "de":
                return de;
            case "tr":
                return tr;
            default:
                return en;
        }
    }

    /** The failure's message when it is a code word such as HASH or HTTP_404, else NETWORK_OR_STORAGE. */
    public static String errorCode(Throwable error) {
        String message = error.getMessage();
        return message != null && CODE.matcher(message).matches() ? message : "NETWORK_OR_STORAGE";
    }
}

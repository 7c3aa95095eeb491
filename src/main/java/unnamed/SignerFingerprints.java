/*
 * Turns signing certificates into hex SHA-256 fingerprints that can be compared as strings.
 */
package unnamed;

import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.ArraysKt;

// The SHA-256 fingerprints of signing certificates, as lowercase hex.
public final class SignerFingerprints {
    private SignerFingerprints() {
    }

    /** An empty set when there are no signatures. */
    public static Set<String> fromSignatures(Signature[] signatures) throws NoSuchAlgorithmException {
        // LinkedHashSet keeps the signers' order and holds a repeated certificate only once.
        Set<String> fingerprints = new LinkedHashSet<>();
        if (signatures != null) {
            for (Signature signature : signatures) {
                // A new digest instance is taken for each signature, so no state carries over
                // between certificates.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                // The separator, prefix and postfix are all empty, and a limit of -1 means no
                // truncation, so 32 digest bytes become 64 hex characters.
                fingerprints.add(ArraysKt.joinToString(digest, "", "", "", -1, "...", new ByteFormatter(5)));
            }
        }
        return fingerprints;
    }
}

package unnamed;

import java.util.Collections;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

// Signer fingerprints a rotated signing key may carry. None is pinned, so an update signed with
// a rotated key is refused.
public final class CertificateCache {
    public static final Lazy<Set<String>> pinned = LazyKt.lazy(Collections::emptySet);

    private CertificateCache() {
    }
}

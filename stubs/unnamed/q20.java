/* Stand-in for Media3's MediaItem (minified q20): id a, clipping b, local configuration c (uri, MIME type), live d, metadata e, request f. */
package unnamed;

public final class q20 {
    public final String a;
    public final k20 b;
    public final n20 c;
    public final m20 d;
    public final x20 e;
    public final o20 f;

    public q20(String mediaId, k20 clipping, n20 localConfiguration, m20 live, x20 metadata, o20 requestMetadata) {
        this.a = mediaId;
        this.b = clipping;
        this.c = localConfiguration;
        this.d = live;
        this.e = metadata;
        this.f = requestMetadata;
    }
}

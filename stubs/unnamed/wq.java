/* Stand-in for Media3's Format (minified wq): label b, language d, codecs k, sample MIME type n, channel count C. */
package unnamed;

public final class wq {
    public String a;
    public String b;
    public String d;
    public String k;
    public String n;
    // -1 when unknown.
    public int C = -1;

    public wq() {
    }

    public wq(String id, String label, String language, String codecs, String sampleMimeType, int channelCount) {
        this.a = id;
        this.b = label;
        this.d = language;
        this.k = codecs;
        this.n = sampleMimeType;
        this.C = channelCount;
    }
}

/* Stand-in for Media3's TrackGroup (minified zn0): id b, track type c (1 audio, 2 video, 3 text), formats d. */
package unnamed;

public final class zn0 {
    public final int a;
    public final String b;
    public final int c;
    public final wq[] d;

    public zn0(String id, int type, wq... formats) {
        this.a = formats.length;
        this.b = id;
        this.c = type;
        this.d = formats;
    }
}

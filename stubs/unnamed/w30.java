/* Stand-in for Media3's MediaSourceList.MediaSourceHolder (minified w30): source a, fresh uid b. */
package unnamed;

public final class w30 {
    public final q5 a;
    public final Object b = new Object();
    public final boolean c;

    public w30(q5 mediaSource, boolean useLazyPreparation) {
        this.a = mediaSource;
        this.c = useLazyPreparation;
    }
}

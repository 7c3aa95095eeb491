/* Stand-in for Media3's DefaultHttpDataSource.Factory (minified bh): connect timeout k, read timeout l, cross-protocol redirects m, user agent o. */
package unnamed;

public final class bh {
    public int k;
    public int l;
    public boolean m;
    public String o;

    public bh(int kind) {
    }
}

/* Stand-in for the media period queue source (minified iv): f() returns the queue of period ids a. */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class iv {
    public final ImmutableList<j30> a;

    public iv(List<j30> queue) {
        this.a = ImmutableList.copyOf(queue);
    }

    public ImmutableList<j30> f() {
        return a;
    }
}

/* Stand-in for Media3's ShuffleOrder.DefaultShuffleOrder (minified th0): order b, random a. */
package unnamed;

import java.util.Random;

public final class th0 {
    public final Random a;
    public final int[] b;

    public th0(int[] order, Random random) {
        this.b = order;
        this.a = random;
    }

    // Copy with count new items inserted at index 0: old values shift up by count and values
    // 0..count-1 go in at random positions.
    public th0 a(int count) {
        int[] newOrder = new int[b.length + count];
        int[] positions = new int[count];
        for (int i = 0; i < count; i++) {
            positions[i] = a.nextInt(b.length + 1);
        }
        java.util.Arrays.sort(positions);
        int from = 0;
        int inserted = 0;
        for (int i = 0; i < newOrder.length; i++) {
            if (inserted < count && from == positions[inserted]) {
                newOrder[i] = inserted++;
            } else {
                newOrder[i] = b[from++] + count;
            }
        }
        return new th0(newOrder, new Random(a.nextLong()));
    }
}

/*
 * Robolectric tests that call the app's public helpers against a live MainActivity: codec adapter
 * choice by platform level, a player task with the shown queue types, URL resolution and
 * filtering, window and context helpers, reflection error handling, whole-buffer decoding, and
 * coroutine suspension and bodies. Util.SDK_INT and UpdateUtils.allowedHost are static and shared
 * by every test in the JVM, so each test that changes them restores them in a finally block.
 * completion() gives the suspending helpers a continuation whose results the assertions then read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter;

import com.shashati.shashati.MainActivity;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sun.misc.Unsafe;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own activity,
     * already taken through create, start and resume by setup().
     */
    final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Each resumeWith result is appended to results, so a test sees whether a coroutine resumed
     * and with what; the given context is what the suspending code reads through getContext, which
     * awaitClose below relies on.
     */
    static Continuation<Unit> completion(CoroutineContext context, List<Object> results) {
        return new Continuation<>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                results.add(result);
            }
        };
    }

    /** Media3 reads the platform level once into the final Util.SDK_INT; only Unsafe can change it. */
    private static void setPlatformLevel(int sdk) throws Exception {
        // theUnsafe is the private singleton field of sun.misc.Unsafe, so it must be fetched by
        // reflection with access forced.
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        Field field = Util.class.getField("SDK_INT");
        // Writes straight into the static slot, past the final modifier that makes Field.set
        // refuse a static final field.
        unsafe.putInt(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), sdk);
    }

    /**
     * Sets the level first so createAdapter reads it, and releases the adapter so no codec is left
     * open before only its class is checked.
     */
    private static boolean createsSynchronous(ApkInstaller installer, MediaCodecAdapter.Configuration configuration, int sdk) throws Exception {
        setPlatformLevel(sdk);
        MediaCodecAdapter adapter = installer.createAdapter(configuration);
        adapter.release();
        return adapter instanceof SynchronousMediaCodecAdapter;
    }

    @Test
    public void createAdapterPicksAsyncByPlatformLevelAndAmazonTv() throws Exception {
        ApkInstaller installer = new ApkInstaller(activity, 0);
        Format format = new Format.Builder().setSampleMimeType("video/avc").build();
        // A decoder entry for AVC at 64x64 with no surface and no crypto, enough for createAdapter
        // to pick an adapter kind.
        MediaCodecAdapter.Configuration video = MediaCodecAdapter.Configuration.createForVideoDecoding(
                MediaCodecInfo.newInstance("c2.test.avc", "video/avc", "video/avc", null, false, true, false, false, false),
                MediaFormat.createVideoFormat("video/avc", 64, 64), format, null, null);
        // Saved so the finally block can put back the real level for the tests that run after this
        // one.
        int sdk = Util.SDK_INT;
        try {
            // Without the TV-screen feature, level 31 gives the asynchronous adapter and 30 the
            // synchronous one.
            assertFalse(createsSynchronous(installer, video, 31));
            assertTrue(createsSynchronous(installer, video, 30));
            // With this system feature the cut-off drops: 28 still gives asynchronous and only 27
            // gives synchronous.
            shadowOf(activity.getPackageManager()).setSystemFeature("com.amazon.hardware.tv_screen", true);
            assertFalse(createsSynchronous(installer, video, 28));
            assertTrue(createsSynchronous(installer, video, 27));
        } finally {
            setPlatformLevel(sdk);
        }
    }

    @Test
    public void playerTaskRefreshesTheMediaPeriodQueue() {
        yl player = new yl(new nl(activity, new v3()));
        l2 tracker = player.q.n;
        j30 first = new j30("p1");
        j30 current = new j30("p2");
        j30 reading = new j30("p3");
        player.U.b = current;
        // The first run hands over a two-item list, reading set to p3, and p2 as player.U.b.
        new PlayerTask(new h30(player.q), new iv(List.of(first, current)), reading, 2).run();
        assertEquals(List.of(first, current), tracker.b);
        assertEquals(first, tracker.e);
        assertEquals(reading, tracker.f);
        assertEquals(current, tracker.d);

        // An empty list replaces tracker.b but leaves e, f and d as the first run set them, even
        // though U.b now points at p1.
        player.U.b = first;
        new PlayerTask(new h30(player.q), new iv(List.of()), new j30("p4"), 2).run();
        assertEquals(List.of(), tracker.b);
        assertEquals(first, tracker.e);
        assertEquals(reading, tracker.f);
        assertEquals(current, tracker.d);
    }

    @Test
    public void resolveUrlHandlesEachRelativeForm() {
        String base = "https://h.example/a/b/c?q=1#f";
        // Each row is the reference and the result expected against base, following RFC 3986: an
        // empty reference drops only the fragment, "?r=2" keeps the path, "#g" keeps the query,
        // "//" keeps only the scheme, and "d/e" replaces the last segment "c" of "/a/b/c".
        String[][] cases = {
                {"https://o.example/x/./y/../z", "https://o.example/x/z"},
                {"", "https://h.example/a/b/c?q=1"},
                {"?r=2", "https://h.example/a/b/c?r=2"},
                {"#g", "https://h.example/a/b/c?q=1#g"},
                {"//o.example/p/../q", "https://o.example/q"},
                {"/root/./d", "https://h.example/root/d"},
                {"d/e", "https://h.example/a/b/d/e"},
                {"../d", "https://h.example/a/d"},
        };
        for (String[] c : cases) {
            // The reference is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], UpdateUtils.resolveUrl(base, c[0]));
        }
        // A base with an authority but no path merges as "/d", not "d".
        assertEquals("https://h.example/d", UpdateUtils.resolveUrl("https://h.example", "d"));
        assertEquals(Uri.parse("https://h.example/a/b/d"), UpdateUtils.resolveUri(base, "d"));
        // For base the offsets are the scheme colon (5), the start of the path "/a" (17), the "?"
        // (23) and the "#" (27).
        assertEquals(List.of(5, 17, 23, 27), toList(UpdateUtils.parseUrlOffsets(base)));
        // An empty string gives -1 in the first slot, as it has no scheme colon.
        assertEquals(-1, UpdateUtils.parseUrlOffsets("")[0]);
        // Normalizes the range 0 to 9, the whole of "/a/b/../c", where ".." removes "b".
        assertEquals("/a/c", UpdateUtils.normalizePath(new StringBuilder("/a/b/../c"), 0, 9));
    }

    /**
     * Boxes each int so the array can be compared with List.of.
     */
    static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    @Test
    public void toSafeUrlAcceptsHttpsAndTheTestHostOnly() throws IOException {
        assertEquals("https://h.example/a", UpdateUtils.toSafeUrl("https://h.example/a").toString());
        // In order: plain http, another scheme, an empty host, user info, a fragment and a space
        // in the host; each is refused with the message "URL".
        String[] refused = {"http://h.example/a", "ftp://h.example/a", "https:///a", "https://u@h.example/a", "https://h.example/a#f", "https://h example/"};
        for (String url : refused) {
            assertEquals(url, "URL", assertThrows(IOException.class, () -> UpdateUtils.toSafeUrl(url)).getMessage());
        }
        // With allowedHost set, that host passes over plain http with a port; it goes back to null
        // so later tests see the default refusal.
        UpdateUtils.allowedHost = "127.0.0.1";
        try {
            assertEquals("http://127.0.0.1:8/a", UpdateUtils.toSafeUrl("http://127.0.0.1:8/a").toString());
        } finally {
            UpdateUtils.allowedHost = null;
        }
    }

    @Test
    public void windowHelpers() {
        UpdateUtils.setDecorFitsSystemWindows(activity.getWindow(), false);
        assertTrue(!activity.getWindow().decorFitsSystemWindows());
        UpdateUtils.setDecorFitsSystemWindows(activity.getWindow(), true);
        assertTrue(activity.getWindow().decorFitsSystemWindows());

        List<Object> sizes = new ArrayList<>();
        // A wrapper around the activity still reaches the activity, so the callback gets the
        // maximum window bounds and the display density.
        UpdateUtils.measureWindowBounds(new ContextWrapper(activity), (width, height, density) -> sizes.add(List.of(width, height, density)));
        Rect bounds = activity.getWindowManager().getMaximumWindowMetrics().getBounds();
        assertEquals(List.of(List.of(bounds.width(), bounds.height(), activity.getResources().getDisplayMetrics().density)), sizes);
        // An application context has no activity behind it, so the callback is not called and
        // sizes keeps its one entry.
        UpdateUtils.measureWindowBounds(activity.getApplication(), (width, height, density) -> sizes.add(width));
        assertEquals(1, sizes.size());
        // Unwraps nested ContextWrappers down to the activity, and gives null when none of them is
        // an activity.
        assertSame(activity, UpdateUtils.findActivity(new ContextWrapper(new ContextWrapper(activity))));
        assertNull(UpdateUtils.findActivity(activity.getApplication()));

        assertEquals(android.R.attr.windowBackground, UpdateUtils.resolveThemeAttr(activity, android.R.attr.windowBackground, 2));
        // An id the theme does not define gives back the fallback passed as the third argument.
        assertEquals(2, UpdateUtils.resolveThemeAttr(activity, 0x7f0100ff, 2));
    }

    @Test
    public void smallHelpers() {
        // A 200-character string is cut to 127 characters, and a shorter one comes back equal.
        assertEquals(127, UpdateUtils.truncateTo127("a".repeat(200)).length());
        assertEquals("short", UpdateUtils.truncateTo127("short"));

        RuntimeException cause = new IllegalStateException("inner");
        // An unchecked cause of an InvocationTargetException is rethrown as it is.
        assertSame(cause, assertThrows(RuntimeException.class,
                () -> UpdateUtils.logReflectionError("m", new InvocationTargetException(cause))));
        Exception checked = new IOException("io");
        // A checked cause is wrapped in a RuntimeException whose cause is that same exception.
        assertSame(checked, assertThrows(RuntimeException.class,
                () -> UpdateUtils.logReflectionError("m", new InvocationTargetException(checked))).getCause());
        // Other reflection failures are not rethrown, so this call returns normally.
        UpdateUtils.logReflectionError("m", new NoSuchMethodException("m"));
    }

    @Test
    public void decodeBufferHandsOnlyWholeBuffersToTheDecoder() {
        DecodedOutput output = new DecodedOutput();
        List<ByteBuffer> seen = new ArrayList<>();
        // The override records each buffer it is given and returns a fixed output, so the test
        // sees what decodeBuffer forwards.
        UpdateUtils decoder = new UpdateUtils() {
            @Override
            public DecodedOutput decodeWithBuffer(InputPacket inputBuffer, ByteBuffer buffer) {
                seen.add(buffer);
                return output;
            }
        };
        ByteBuffer whole = ByteBuffer.wrap(new byte[8]);
        // A buffer at position 0 over its whole array is passed on as the same instance.
        assertSame(output, decoder.decodeBuffer(new InputPacket(whole)));
        assertEquals(List.of(whole), seen);
        // A buffer moved to position 2 is refused.
        assertThrows(IllegalArgumentException.class, () -> decoder.decodeBuffer(new InputPacket((ByteBuffer) ByteBuffer.wrap(new byte[8]).position(2))));
        // The slice starts at position 0 but sits at array offset 2 with capacity 4, and it is
        // refused as well.
        assertThrows(IllegalArgumentException.class, () -> decoder.decodeBuffer(new InputPacket(ByteBuffer.wrap(new byte[8], 2, 4).slice())));
    }

    @Test
    public void awaitCloseSuspendsUntilTheProducerCloses() {
        ChannelProducer producer = new ChannelProducer();
        List<Object> results = new ArrayList<>();
        int[] ran = {0};
        // The producer serves as the continuation's context; the call suspends without running the
        // block.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), UpdateUtils.awaitClose(producer, () -> ran[0]++, completion(producer, results)));
        assertEquals(0, ran[0]);
        // Closing the producer runs the block once and resumes the completion with Unit.
        producer.close();
        assertEquals(1, ran[0]);
        assertEquals(List.of(Unit.INSTANCE), results);

        // With the producer already closed and a completion whose context is empty, the call
        // throws and the block does not run again.
        assertThrows(IllegalStateException.class,
                () -> UpdateUtils.awaitClose(producer, () -> ran[0]++, completion(EmptyCoroutineContext.INSTANCE, results)));
        assertEquals(1, ran[0]);
    }

    @Test
    public void coroutineBodies() {
        List<Object> results = new ArrayList<>();
        SharedPreferencesHelper helper = new SharedPreferencesHelper(activity);
        // Options naming "prefs" make the value land in that preferences file.
        new PutLongContinuation(helper, new SharedPreferencesPigeonOptions("prefs"), "k", 42L, null)
                .invoke(null, completion(EmptyCoroutineContext.INSTANCE, results));
        assertEquals(42L, activity.getSharedPreferences("prefs", 0).getLong("k", 0));
        // Options with no name make the value land in the default shared preferences.
        new PutLongContinuation(helper, new SharedPreferencesPigeonOptions(null), "k", 7L, null)
                .invoke(null, completion(EmptyCoroutineContext.INSTANCE, results));
        assertEquals(7L, PreferenceManager.getDefaultSharedPreferences(activity).getLong("k", 0));

        NoOpContinuation noOp = new NoOpContinuation(5, null);
        assertSame(Unit.INSTANCE, noOp.invoke(null, completion(EmptyCoroutineContext.INSTANCE, results)));
        // create gives a NoOpContinuation of arity 2.
        assertEquals(2, ((NoOpContinuation) noOp.create(null, completion(EmptyCoroutineContext.INSTANCE, results))).getArity());
        IllegalStateException failure = new IllegalStateException("f");
        // A failed Result passed to invokeSuspend is rethrown as the same exception.
        assertSame(failure, assertThrows(IllegalStateException.class, () -> noOp.invokeSuspend(new Result.Failure(failure))));

        ChannelProducer producer = new ChannelProducer();
        ThrowableDelegate delegate = new ThrowableDelegate(producer, failure);
        // The delegate answers for JobElement.KEY with the producer, and removing that key leaves
        // the empty context.
        assertSame(producer, delegate.get(JobElement.KEY));
        assertSame(EmptyCoroutineContext.INSTANCE, delegate.minusKey(JobElement.KEY));
        assertSame(producer, delegate.plus(EmptyCoroutineContext.INSTANCE));
        // fold hands back the initial value here, since the lambda always returns the accumulator.
        assertEquals("x", delegate.fold("x", (acc, element) -> acc));
    }
}

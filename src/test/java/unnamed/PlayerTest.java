/*
 * Tests the media3 player channel. The fields run in order for each test: create makes a player,
 * the player is looked up in the activity's map by the returned id, and listening starts on its
 * event channel. Events reach the list only when the main looper runs, so each check idles the
 * looper before it reads the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import example.DartSide;

import io.flutter.embedding.engine.FlutterEngine;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    static final String MEDIA3 = "shashati/media3";
    final DartSide dart = new DartSide();
    /**
     * create replies with a Long, which is why the next line can cast it for the map lookup.
     */
    final Object id = dart.call(MEDIA3, "create", null).value;
    final FlutterPlayer player = dart.activity.players.get((Long) id);
    final List<Object> events = dart.listen(MEDIA3 + "/" + id);

    /** The events so far, other than position. */
    List<Object> events() {
        // Events are posted to the main looper, so idling delivers them before the list is copied.
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> list = new ArrayList<>(events);
        // Position events arrive every 500 ms whenever the looper runs, so they are filtered out
        // to keep the expected list stable.
        list.removeIf(event -> ((Map<?, ?>) event).containsKey("position"));
        return list;
    }

    /**
     * Uses LinkedHashMap because channels and codec can be null, and Map.of rejects null values.
     */
    static Map<String, Object> track(String trackId, String title, String language, String codec, Integer channels, boolean selected) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", trackId);
        map.put("title", title);
        map.put("language", language);
        map.put("codec", codec);
        map.put("channels", channels);
        map.put("selected", selected);
        return map;
    }

    static final zn0 AUDIO = new zn0("a", 1, new wq("a0", "English", "en", null, "audio/mp4a-latm", 2),
            new wq("a1", "Deutsch", "de", "mp4a.40.2", null, 0));
    static final zn0 TEXT = new zn0("t", 3, new wq("t0", "Arabic", "ar", null, "text/vtt", -1),
            new wq("t1", "Broken", "fr", null, "text/vtt", -1), new wq("t2", "Turkish", "tr", null, "application/x-subrip", -1));
    /**
     * The support arrays mark t1 with 0, and the selected arrays mark a0, v0 and t2.
     */
    static final ko0 TRACKS = new ko0(List.of(new jo0(AUDIO, new int[]{4, 4}, new boolean[]{true, false}),
            new jo0(new zn0("v", 2, new wq("v0", null, null, "avc1", "video/avc", -1)), new int[]{4}, new boolean[]{true}),
            new jo0(TEXT, new int[]{4, 0, 4}, new boolean[]{false, false, true})));

    @Test
    public void playerEventsReachTheListeningSink() {
        assertEquals(player.textureId, id);
        player.B(true);
        player.s(2);
        player.s(4);
        player.s(3);
        // The expected width 1919 matches 1440 × 1.333 = 1919.52 cut to an int; the zero-width
        // call after it has no event in the expected list.
        player.g(new fr0(1440, 1080, 1.333f));
        player.g(new fr0(0, 1080, 1f));
        // The cue with null text is skipped, and the other two are joined with a newline as
        // "a\nb".
        player.x(new qc(List.of(new pc("a"), new pc(null), new pc("b"))));
        player.y(new v70(null, 2004));
        player.y(new v70("boom", 2004));
        player.y(new v70(null, 1000001));
        player.y(new v70(null, 9999));
        // In the expected tracks, the video group is absent and t1 is dropped. Ids are the group
        // index and the track index, as in 2:2. The codec falls back to the MIME subtype, and 0 or
        // -1 channels become null.
        player.z(TRACKS);
        assertEquals(List.of(Map.of("playing", true), Map.of("buffering", true, "completed", false),
                Map.of("buffering", false, "completed", true), Map.of("buffering", false, "completed", false),
                Map.of("width", 1919, "height", 1080), Map.of("cues", "a\nb"),
                Map.of("error", "ERROR_CODE_IO_BAD_HTTP_STATUS"), Map.of("error", "boom"),
                Map.of("error", "custom error code"), Map.of("error", "invalid error code"),
                Map.of("tracks", Map.of(
                        "audio", List.of(track("0:0", "English", "en", "mp4a-latm", 2, true), track("0:1", "Deutsch", "de", "mp4a.40.2", null, false)),
                        "text", List.of(track("2:0", "Arabic", "ar", "vtt", null, false), track("2:2", "Turkish", "tr", "x-subrip", null, true))))),
                events());
        // The producer's width, 1440, is the one from the earlier size call.
        FlutterEngine.Producer producer = (FlutterEngine.Producer) player.surfaceProducer;
        assertEquals(1440, producer.width);
        // The surface callback hands the producer's surface to the player's K field, cleanup sets
        // it to null, and a new onSurfaceAvailable sets it again.
        assertSame(producer.getSurface(), player.player.K);
        producer.callback.onSurfaceCleanup();
        assertNull(player.player.K);
        producer.callback.onSurfaceAvailable();
        assertSame(producer.getSurface(), player.player.K);

        // The difference between the full list and the filtered one is the number of position
        // events so far; one more second of looper time must add to it.
        int positions = events.size() - events().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.size() - events().size() > positions);
    }

    @Test
    public void setSourceLoadsTheUrlAndDetectsHls() {
        // An upper-case .M3U8 path and a format=m3u8 query both count as HLS, and a plain .mp4
        // gets no MIME type.
        String[][] cases = {{"https://h/live/index.M3U8?t=1", "application/x-mpegURL"},
                {"https://h/play?format=m3u8", "application/x-mpegURL"}, {"https://h/a.mp4", null}};
        for (String[] source : cases) {
            assertNull(dart.call(MEDIA3, "setSource", Map.of("id", id, "url", source[0], "userAgent", "UA")).value);
            // Each setSource replaces the media list, so its size stays 1 after every case.
            assertEquals(1, player.player.o.size());
            q5 mediaSource = ((xl) player.player.o.get(0)).b;
            assertEquals(Uri.parse(source[0]), mediaSource.a.c.a);
            assertEquals(source[1], mediaSource.a.c.b);
            assertEquals("UA", mediaSource.b.a.b.o);
        }
        assertEquals(2, player.player.U.e);
        assertEquals(List.of(Map.of("buffering", true, "completed", false), Map.of("playing", true)), events());
        // The id 99 has no player, so the call gets NO_PLAYER before the URL is used.
        assertEquals("NO_PLAYER", dart.call(MEDIA3, "setSource", Map.of("id", 99L, "url", "https://h/a.mp4")).errorCode);
    }

    /**
     * Returns the player's selection parameters as they are after the call.
     */
    ei select(String selection, int type) {
        dart.call(MEDIA3, "selectTrack", Map.of("id", id, "selection", selection, "type", type));
        return player.player.h.c();
    }

    /**
     * The selection is traced step by step. Type 3 starts disabled. "no" for type 1 adds it to
     * make {1, 3}, and "auto" removes it again. Any explicit pick for type 3 clears it, as "0:1"
     * does. "0:1" for type 1 sets an override with track 1 of the AUDIO group. "auto" for type 3
     * disables it again. "7:0" names group 7, which does not exist, so it leaves no overrides and
     * {3} disabled.
     */
    @Test
    public void selectTrackDisablesAutoSelectsOrOverrides() {
        player.player.U.i = new w70.Selection(TRACKS);
        assertEquals(Set.of(3), player.player.h.c().q);
        assertEquals(Set.of(1, 3), select("no", 1).q);
        assertEquals(Set.of(3), select("auto", 1).q);
        assertEquals(Set.of(), select("0:1", 3).q);
        ei overridden = select("0:1", 1);
        assertEquals(List.of(1), overridden.p.get(AUDIO).b);
        assertEquals(Set.of(), overridden.q);
        assertEquals(Set.of(3), select("auto", 3).q);
        ei outOfRange = select("7:0", 1);
        assertTrue(outOfRange.p.isEmpty());
        assertEquals(Set.of(3), outOfRange.q);
    }

    @Test
    public void releaseFreesPlayerSurfaceAndChannel() {
        // A release frees the player, its surface and its event channel at once. Afterwards, the
        // channel can no longer be listened to.
        assertNull(dart.call(MEDIA3, "release", Map.of("id", id)).value);
        assertTrue(player.released);
        assertNull(player.player.K);
        assertNull(player.surfaceProducer.getSurface());
        assertEquals(1, player.player.U.e);
        assertNull(player.eventSink);
        assertTrue(!dart.messenger.listen(MEDIA3 + "/" + id, event -> { }));
        int count = events.size();
        // An event raised after release reaches no listener, so the count stays the same even
        // after a second of looper time.
        player.B(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(count, events.size());
        // A second direct release call returns without failing, while the channel then answers the
        // id with NO_PLAYER because the map no longer holds it.
        player.release();
        assertEquals("NO_PLAYER", dart.call(MEDIA3, "release", Map.of("id", id)).errorCode);
    }
}

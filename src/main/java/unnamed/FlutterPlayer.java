/*
 * Drives a player that draws into a Flutter texture and reports its state as small maps over an
 * event channel named after the texture id. The constructor creates the surface, attaches it and
 * this listener to the player, and starts the position runnable on a main-looper handler. Listener
 * callbacks (B, g, s, x, y, z) turn player events into maps that sendEvent posts to that handler
 * as DeferredTask kind 8. setSource loads a url, selectTrack applies a choice made from ids built
 * by tracksOfType, and release detaches everything, tears down the player and frees the surface
 * and channel. After release no further events are posted.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.common.collect.ImmutableList;

import io.flutter.view.TextureRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class FlutterPlayer implements g80, EventStreamHandler {

    public final Context context;

    public final TextureRegistry.SurfaceProducer surfaceProducer;

    public final long textureId;

    public final EventChannelHolder eventChannelHolder;

    public final Handler handler;

    public final yl player;

    /**
     * Set by onListen and set to null by onCancel and release, so it is null whenever no listener
     * is attached.
     */
    public EventSink eventSink;

    /**
     * Only ever goes from false to true; once set, release returns at once and sendEvent posts
     * nothing.
     */
    public boolean released;

    public final PositionRunnable positionRunnable;

    public FlutterPlayer(Context context, PlayerBuilderParams params) {
        params.getClass();
        this.context = context;
        // The producer's id is both textureId and the suffix of the channel name, so each player
        // gets a channel of its own.
        TextureRegistry.SurfaceProducer producer = params.textureRegistry.createSurfaceProducer(1);
        this.surfaceProducer = producer;
        long id = producer.id();
        this.textureId = id;
        this.eventChannelHolder = new EventChannelHolder(params.binding.messenger, "shashati/media3/" + id, 0);
        Looper looper = Looper.getMainLooper();
        // Built on the main looper, so the position runnable and every event posted by sendEvent
        // run on the main thread.
        this.handler = new Handler(looper);
        v3 playerBuilder = new v3();
        playerBuilder.a = context;
        playerBuilder.c = new ApkInstaller(context, 0);
        playerBuilder.b = true;
        nl builder = new nl(context, playerBuilder);
        zo0.o(!builder.q);
        builder.q = true;
        this.player = new yl(builder);
        this.positionRunnable = new PositionRunnable(1, this);
        this.eventChannelHolder.setStreamHandler(this);
        this.surfaceProducer.setCallback(new SurfaceCallback(0, this));
        Surface surface = this.surfaceProducer.getSurface();
        this.player.y();
        this.player.t(surface);
        // With a surface o gets -1 for both values; without one it gets 0 for both.
        this.player.o(surface != null ? -1 : 0, surface != null ? -1 : 0);
        // Adds this object to the player's l set; release later finds it there by equality and
        // removes it.
        this.player.l.a(this);
        this.player.y();
        ei parameters = this.player.h.c();
        parameters.getClass();
        di trackSelectionBuilder = new di(parameters);
        // Type 3, which z reports as "text", starts as c(3, true), the same call selectTrack makes
        // for "no" and, for type 3, for "auto".
        trackSelectionBuilder.c(3, true);
        this.player.s(new ei(trackSelectionBuilder));
        this.handler.post(this.positionRunnable);
    }

    // Lists the selectable tracks of the given type as maps with id "group:track".
    public static final ArrayList tracksOfType(ko0 tracksInfo, int type) {
        ArrayList arrayList = new ArrayList();
        ImmutableList groups = tracksInfo.a;
        groups.getClass();
        int size = groups.size();
        int groupIndex = 0;
        int position = 0;
        while (position < size) {
            Object group = groups.get(position);
            position++;
            // groupIndex counts every group, not only those of the requested type, so the first
            // half of an id is the group's position in the full list, which selectTrack uses as an
            // index.
            int nextGroupIndex = groupIndex + 1;
            if (groupIndex < 0) {
                // Only reached if groupIndex wraps past Integer.MAX_VALUE.
                throw new ArithmeticException("Index overflow has happened.");
            }
            jo0 trackGroupInfo = (jo0) group;
            if (trackGroupInfo.b.c == type) {
                for (int track = 0; track < trackGroupInfo.a; track++) {
                    // Only entries whose d value is 4 are listed, yet skipped tracks still use up
                    // their number: a group 2 whose track 1 fails the test gives ids "2:0" and
                    // "2:2".
                    if (trackGroupInfo.d[track] == 4) {
                        wq format = trackGroupInfo.b.d[track];
                        format.getClass();
                        Pair[] keyValuePairArr = new Pair[6];
                        keyValuePairArr[0] = new Pair("id", groupIndex + ":" + track);
                        keyValuePairArr[1] = new Pair("title", format.b);
                        keyValuePairArr[2] = new Pair("language", format.d);
                        // The codec comes from n, or from k when n is null, and is passed through
                        // substringAfterLast with '/'; it is null when both are null.
                        String str = format.n;
                        if (str == null) {
                            str = format.k;
                        }
                        String codec = str != null ? StringsKt.substringAfterLast(str, '/', str) : null;
                        int channels = format.C;
                        keyValuePairArr[3] = new Pair("codec", codec);
                        // A channel count of zero or less is sent as null rather than 0.
                        keyValuePairArr[4] = new Pair("channels", channels > 0 ? Integer.valueOf(channels) : null);
                        keyValuePairArr[5] = new Pair("selected", trackGroupInfo.e[track]);
                        arrayList.add(MapsKt.mapOf(keyValuePairArr));
                    }
                }
            }
            groupIndex = nextGroupIndex;
        }
        return arrayList;
    }

    /**
     * Every event goes through the main-looper handler as a DeferredTask of kind 8 with this
     * player and the map; events raised after release are dropped here.
     */
    public final void sendEvent(Map map) {
        if (this.released) {
            return;
        }
        this.handler.post(new DeferredTask(8, this, map));
    }

    @Override
    public final void B(boolean isPlaying) {
        sendEvent(Collections.singletonMap("playing", Boolean.valueOf(isPlaying)));
    }

    @Override
    public final void g(fr0 videoSize) {
        videoSize.getClass();
        int height = videoSize.b;
        int width = videoSize.a;
        // A size with a zero or negative side is ignored, so the surface is never set to an empty
        // size and no event is sent.
        if (width <= 0 || height <= 0) {
            return;
        }
        this.surfaceProducer.setSize(width, height);
        Pair[] keyValuePairArr = new Pair[2];
        // Only the reported width is scaled by c and truncated: width 1440, height 1080 and c
        // 1.333 give width (int) 1919.52 = 1919 and height 1080, while the surface keeps 1440 x
        // 1080.
        keyValuePairArr[0] = new Pair("width", Integer.valueOf((int) (width * videoSize.c)));
        keyValuePairArr[1] = new Pair("height", Integer.valueOf(height));
        sendEvent(MapsKt.mapOf(keyValuePairArr));
    }

    @Override
    public final void onListen(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final void onCancel() {
        this.eventSink = null;
    }

    public final void release() {
        // A second call returns here, so the teardown below runs once.
        if (this.released) {
            return;
        }
        this.released = true;
        // Pending posts of positionRunnable are removed before the player is torn down.
        this.handler.removeCallbacks(this.positionRunnable);
        yl exoPlayerImpl = this.player;
        exoPlayerImpl.y();
        iz listenerSet = exoPlayerImpl.l;
        listenerSet.f();
        CopyOnWriteArraySet listeners = listenerSet.d;
        // Removes every holder whose a equals this; if its c flag is set, it is cleared and
        // listenerDispatcher.d gets a and b.b() first. Removing inside the loop works because a
        // CopyOnWriteArraySet iterator reads a snapshot.
        for (hz holder : (CopyOnWriteArraySet<hz>) listeners) {
            if (holder.a.equals(this)) {
                gz listenerDispatcher = listenerSet.c;
                holder.d = true;
                if (holder.c) {
                    holder.c = false;
                    listenerDispatcher.d(holder.a, holder.b.b());
                }
                listeners.remove(holder);
            }
        }
        yl exoPlayerImpl2 = this.player;
        StringBuilder sb = new StringBuilder("Release ");
        sb.append(Integer.toHexString(System.identityHashCode(exoPlayerImpl2)));
        sb.append(" [AndroidXMedia3/1.5.1] [");
        sb.append(lq0.e);
        sb.append("] [");
        String moduleNames;
        synchronized (u20.class) {
            // u20.b is read under the u20 class lock and added to the log line.
            moduleNames = u20.b;
        }
        sb.append(moduleNames);
        sb.append("]");
        ff.F("ExoPlayerImpl", sb.toString());
        exoPlayerImpl2.y();
        exoPlayerImpl2.w.c();
        exoPlayerImpl2.y.getClass();
        exoPlayerImpl2.z.getClass();
        g4 trackSelectorState = exoPlayerImpl2.x;
        trackSelectorState.c = null;
        trackSelectorState.a();
        trackSelectorState.b(0);
        em playbackThread = exoPlayerImpl2.k;
        boolean threadReleased;
        synchronized (playbackThread) {
            // A message 7 and the n0 call happen only when M is unset and thread u is alive;
            // otherwise threadReleased is true.
            if (!playbackThread.M && playbackThread.u.getThread().isAlive()) {
                playbackThread.s.e(7);
                playbackThread.n0(new ThreadTask(2, playbackThread), playbackThread.F);
                threadReleased = playbackThread.M;
            } else {
                threadReleased = true;
            }
        }
        // threadReleased is false only when M is still unset after that call; the listeners then
        // get event 10 with ListenerEvent kind 5.
        if (!threadReleased) {
            exoPlayerImpl2.l.e(10, new ListenerEvent(5));
        }
        exoPlayerImpl2.l.d();
        exoPlayerImpl2.i.a.removeCallbacksAndMessages(null);
        gg eventDispatcher = exoPlayerImpl2.s;
        uf playerHolder = exoPlayerImpl2.q;
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) eventDispatcher.b.k;
        // Registrations whose b is this player's q are flagged with c and removed; the list
        // iterator works on a snapshot, so removing inside the loop does not disturb it.
        for (k5 listenerRegistration : (CopyOnWriteArrayList<k5>) copyOnWriteArrayList) {
            if (listenerRegistration.b == playerHolder) {
                listenerRegistration.c = true;
                copyOnWriteArrayList.remove(listenerRegistration);
            }
        }
        w70 playbackState = exoPlayerImpl2.U;
        if (playbackState.p) {
            exoPlayerImpl2.U = playbackState.a();
        }
        // State 1 is set here, the same value setSource checks to decide whether to send the
        // prepare message again.
        w70 idleState = exoPlayerImpl2.U.f(1);
        exoPlayerImpl2.U = idleState;
        w70 resetState = idleState.b(idleState.b);
        exoPlayerImpl2.U = resetState;
        // q is copied from s and r is zeroed on the final state.
        resetState.q = resetState.s;
        exoPlayerImpl2.U.r = 0L;
        uf playerHolder2 = exoPlayerImpl2.q;
        dm0 messageHandler = playerHolder2.r;
        zo0.p(messageHandler);
        messageHandler.c(new ReleaseTask(1, playerHolder2));
        li audioManagerHolder = exoPlayerImpl2.h;
        synchronized (audioManagerHolder.c) {
            // The spatializer listener is detached only when lq0.a is at least 32 and both it and
            // handler c exist; both are then set to null.
            if (lq0.a >= 32) {
                gi spatializerState = audioManagerHolder.h;
                if (spatializerState != null) {
                    fi spatializerListener = spatializerState.d;
                    if (spatializerListener != null && spatializerState.c != null) {
                        spatializerState.a.removeOnSpatializerStateChangedListener(spatializerListener);
                        spatializerState.c.removeCallbacksAndMessages(null);
                        spatializerState.c = null;
                        spatializerState.d = null;
                    }
                }
            }
        }
        audioManagerHolder.a = null;
        audioManagerHolder.b = null;
        // The player's own K surface is released and cleared; the producer's surface is released
        // only afterwards.
        Surface surface = exoPlayerImpl2.K;
        if (surface != null) {
            surface.release();
            exoPlayerImpl2.K = null;
        }
        // The producer, stream handler and sink are cleared last, after the player teardown above.
        this.surfaceProducer.release();
        this.eventChannelHolder.setStreamHandler(null);
        this.eventSink = null;
    }

    @Override
    public final void s(int playbackState) {
        Pair[] keyValuePairArr = new Pair[2];
        // Both flags go out on every state change: 2 sets buffering, 4 sets completed, and any
        // other value sends both as false.
        keyValuePairArr[0] = new Pair("buffering", Boolean.valueOf(playbackState == 2));
        keyValuePairArr[1] = new Pair("completed", Boolean.valueOf(playbackState == 4));
        sendEvent(MapsKt.mapOf(keyValuePairArr));
    }

    // selection is "no", "auto" or "group:track" as produced by tracksOfType.
    public final void selectTrack(String selection, int type) {
        yl exoPlayerImpl = this.player;
        exoPlayerImpl.y();
        ei parameters = exoPlayerImpl.h.c();
        parameters.getClass();
        di trackSelectionBuilder = new di(parameters);
        // The builder starts from the player's current parameters and a(type) is applied in every
        // branch, so other types keep their settings.
        trackSelectionBuilder.a(type);
        if (selection.equals("no")) {
            trackSelectionBuilder.c(type, true);
        } else if (selection.equals("auto")) {
            // For "auto" only type 3 gets true, the same as "no"; other types get false.
            trackSelectionBuilder.c(type, type == 3);
        } else {
            // A non-numeric part throws NumberFormatException and fewer than two parts make get(1)
            // throw IndexOutOfBoundsException, both before any parameters reach the player.
            Iterable parts = StringsKt.split(selection, new char[]{':'}, false, 0);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : (Iterable<String>) parts) {
                arrayList.add(Integer.valueOf(Integer.parseInt(part)));
            }
            int groupIndex = ((Number) arrayList.get(0)).intValue();
            int trackIndex = ((Number) arrayList.get(1)).intValue();
            exoPlayerImpl.y();
            List groups = ((ko0) exoPlayerImpl.U.i.n).a;
            groups.getClass();
            // A group index outside the player's current group list gives null, e.g. "7:0" with
            // three groups; then only a(type) is applied. The track index is not checked here.
            jo0 trackGroupInfo = (jo0) (groupIndex >= 0 && groupIndex < groups.size() ? groups.get(groupIndex) : null);
            if (trackGroupInfo != null) {
                // c(type, false) is followed by an override keyed by the group's b, which replaces
                // any earlier override for that same group.
                trackSelectionBuilder.c(type, false);
                eo0 trackOverride = new eo0(trackGroupInfo.b, trackIndex);
                zn0 trackGroup = trackOverride.a;
                trackSelectionBuilder.a(trackGroup.c);
                trackSelectionBuilder.p.put(trackGroup, trackOverride);
            }
        }
        exoPlayerImpl.s(new ei(trackSelectionBuilder));
    }

    public final void setSource(String url, String userAgent) {
        bh httpDataSourceOptions = new bh(0);
        httpDataSourceOptions.m = true;
        httpDataSourceOptions.k = 15000;
        httpDataSourceOptions.l = 20000;
        // A null userAgent, or a blank one, leaves o unset.
        if (userAgent != null && !StringsKt.isBlank(userAgent)) {
            httpDataSourceOptions.o = userAgent;
        }
        ph mediaSourceFactory = new ph(new i2(this.context, httpDataSourceOptions), new wg());
        zn clippingBuilder = new zn();
        List emptyList = Collections.EMPTY_LIST;
        ImmutableList emptyTracks = ImmutableList.of();
        l20 liveBuilder = new l20();
        o20 requestMetadata = o20.a;
        Uri uri = Uri.parse(url);
        int queryStart = url.indexOf('?', 0);
        String path = (queryStart == -1 ? url : url.substring(0, queryStart)).toLowerCase(Locale.ROOT);
        // HLS is recognised by the path suffix or by "m3u8" anywhere in the url.
        String mimeType = !path.endsWith(".m3u8") && !StringsKt.contains(url, "m3u8", false) ? null : "application/x-mpegURL";
        n20 localConfiguration = uri != null ? new n20(uri, mimeType, null, emptyList, emptyTracks, -9223372036854775807L) : null;
        q5 mediaSource = mediaSourceFactory.c(new q20("", new k20(clippingBuilder), localConfiguration, new m20(liveBuilder), x20.B, requestMetadata));
        yl exoPlayerImpl = this.player;
        exoPlayerImpl.y();
        em playbackThread = exoPlayerImpl.k;
        List singletonList = Collections.singletonList(mediaSource);
        exoPlayerImpl.y();
        exoPlayerImpl.y();
        exoPlayerImpl.i(exoPlayerImpl.U);
        exoPlayerImpl.f();
        exoPlayerImpl.B++;
        ArrayList arrayList = exoPlayerImpl.o;
        // Every current item in o is removed from the back, and the shuffle order drops values 0
        // to size-1 and shifts the rest down by size: order [1,0,3,2] with size 2 becomes [1,0].
        // The new Random is seeded from the old one.
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int index = size - 1; index >= 0; index--) {
                arrayList.remove(index);
            }
            th0 shuffleOrder = exoPlayerImpl.F;
            int[] order = shuffleOrder.b;
            int[] newOrder = new int[order.length - size];
            int removed = 0;
            for (int index = 0; index < order.length; index++) {
                int value = order[index];
                if (value >= 0 && value < size) {
                    removed++;
                } else {
                    newOrder[index - removed] = value >= 0 ? value - size : value;
                }
            }
            exoPlayerImpl.F = new th0(newOrder, new Random(shuffleOrder.a.nextLong()));
        }
        ArrayList holders = new ArrayList();
        // Each source gets a w30 holder and an xl entry inserted into o at its own index, index 0
        // for the single source here.
        for (int index = 0; index < singletonList.size(); index++) {
            w30 mediaSourceHolder = new w30((q5) singletonList.get(index), exoPlayerImpl.p);
            holders.add(mediaSourceHolder);
            arrayList.add(index, new xl(mediaSourceHolder.b, mediaSourceHolder.a));
        }
        exoPlayerImpl.F = exoPlayerImpl.F.a(holders.size());
        q80 timeline = new q80(arrayList, exoPlayerImpl.F);
        boolean empty = timeline.p();
        int windowCount = timeline.d;
        if (!empty && -1 >= windowCount) {
            throw new s9();
        }
        int firstWindow = timeline.a(false);
        w70 state = exoPlayerImpl.m(exoPlayerImpl.U, timeline, exoPlayerImpl.n(timeline, firstWindow, -9223372036854775807L));
        int newPlaybackState = state.e;
        // The state is recomputed only when a first window exists and the state is not 1: one
        // source gives firstWindow 0 and windowCount 1, so state 2; otherwise 4. State 1 is kept
        // as it is.
        if (firstWindow != -1 && newPlaybackState != 1) {
            if (!timeline.p() && firstWindow < windowCount) {
                newPlaybackState = 2;
            } else {
                newPlaybackState = 4;
            }
        }
        w70 newState = state.f(newPlaybackState);
        long startPosition = lq0.H(-9223372036854775807L);
        th0 shuffleOrder2 = exoPlayerImpl.F;
        // The holders, shuffle order, first window and start position go to the playback thread as
        // message 17.
        playbackThread.s.a(17, new am(holders, shuffleOrder2, firstWindow, startPosition)).b();
        // True only when the first part of b differs from the new one and U.a.p() is false.
        boolean timelineChanged = !exoPlayerImpl.U.b.a.equals(newState.b.a) && !exoPlayerImpl.U.a.p();
        exoPlayerImpl.w(newState, 0, timelineChanged, 4, exoPlayerImpl.g(newState), -1);
        exoPlayerImpl.y();
        boolean playWhenReady = exoPlayerImpl.j();
        int focusResult = exoPlayerImpl.x.c(2, playWhenReady);
        // A focusResult of -1 passes 2 to v; any other result passes 1.
        exoPlayerImpl.v(focusResult, focusResult == -1 ? 2 : 1, playWhenReady);
        w70 currentState = exoPlayerImpl.U;
        // A player still in state 1 is prepared here: the error is cleared with e(null), the state
        // becomes 4 for an empty timeline or 2 otherwise, and message 29 goes to the playback
        // thread.
        if (currentState.e == 1) {
            w70 clearedState = currentState.e(null);
            w70 preparedState = clearedState.f(clearedState.a.p() ? 4 : 2);
            exoPlayerImpl.B++;
            dm0 internalHandler = playbackThread.s;
            internalHandler.getClass();
            cm0 message = dm0.b();
            message.a = internalHandler.a.obtainMessage(29);
            message.b();
            exoPlayerImpl.w(preparedState, 1, false, 5, -9223372036854775807L, -1);
        }
        exoPlayerImpl.r(true);
    }

    @Override
    public final void x(qc subtitleCues) {
        subtitleCues.getClass();
        ImmutableList cues = subtitleCues.a;
        cues.getClass();
        ArrayList arrayList = new ArrayList();
        int size = cues.size();
        int index = 0;
        while (index < size) {
            Object cue = cues.get(index);
            index++;
            CharSequence charSequence = ((pc) cue).a;
            String text = charSequence != null ? charSequence.toString() : null;
            // Cues whose text is null are left out; the remaining texts are joined with "\n" to
            // form the one "cues" value.
            if (text != null) {
                arrayList.add(text);
            }
        }
        sendEvent(Collections.singletonMap("cues", CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null)));
    }

    @Override
    public final void y(v70 playbackException) {
        playbackException.getClass();
        String str = playbackException.getMessage();
        // The exception message is used when present; only when it is null is code k mapped to a
        // name.
        if (str == null) {
            int i = playbackException.k;
            switch (i) {
                case -110:
                    str = "ERROR_CODE_CONTENT_ALREADY_PLAYING";
                    break;
                case -109:
                    str = "ERROR_CODE_END_OF_PLAYLIST";
                    break;
                case -108:
                    str = "ERROR_CODE_SETUP_REQUIRED";
                    break;
                case -107:
                    str = "ERROR_CODE_SKIP_LIMIT_REACHED";
                    break;
                case -106:
                    str = "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
                    break;
                case -105:
                    str = "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
                    break;
                case -104:
                    str = "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
                    break;
                case -103:
                    str = "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
                    break;
                case -102:
                    str = "ERROR_CODE_AUTHENTICATION_EXPIRED";
                    break;
                case -100:
                    str = "ERROR_CODE_DISCONNECTED";
                    break;
                case -6:
                    str = "ERROR_CODE_NOT_SUPPORTED";
                    break;
                case -4:
                    str = "ERROR_CODE_PERMISSION_DENIED";
                    break;
                case -3:
                    str = "ERROR_CODE_BAD_VALUE";
                    break;
                case -2:
                    str = "ERROR_CODE_INVALID_STATE";
                    break;
                case 1000:
                    str = "ERROR_CODE_UNSPECIFIED";
                    break;
                case 1001:
                    str = "ERROR_CODE_REMOTE_ERROR";
                    break;
                case 1002:
                    str = "ERROR_CODE_BEHIND_LIVE_WINDOW";
                    break;
                case 1003:
                    str = "ERROR_CODE_TIMEOUT";
                    break;
                case 1004:
                    str = "ERROR_CODE_FAILED_RUNTIME_CHECK";
                    break;
                case 2000:
                    str = "ERROR_CODE_IO_UNSPECIFIED";
                    break;
                case 2001:
                    str = "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
                    break;
                case 2002:
                    str = "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
                    break;
                case 2003:
                    str = "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
                    break;
                case 2004:
                    str = "ERROR_CODE_IO_BAD_HTTP_STATUS";
                    break;
                case 2005:
                    str = "ERROR_CODE_IO_FILE_NOT_FOUND";
                    break;
                case 2006:
                    str = "ERROR_CODE_IO_NO_PERMISSION";
                    break;
                case 2007:
                    str = "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
                    break;
                case 2008:
                    str = "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
                    break;
                case 3001:
                    str = "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
                    break;
                case 3002:
                    str = "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
                    break;
                case 3003:
                    str = "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
                    break;
                case 3004:
                    str = "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
                    break;
                case 4001:
                    str = "ERROR_CODE_DECODER_INIT_FAILED";
                    break;
                case 4002:
                    str = "ERROR_CODE_DECODER_QUERY_FAILED";
                    break;
                case 4003:
                    str = "ERROR_CODE_DECODING_FAILED";
                    break;
                case 4004:
                    str = "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
                    break;
                case 4005:
                    str = "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
                    break;
                case 4006:
                    str = "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
                    break;
                case 5001:
                    str = "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
                    break;
                case 5002:
                    str = "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
                    break;
                case 5003:
                    str = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
                    break;
                case 5004:
                    str = "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
                    break;
                case 6000:
                    str = "ERROR_CODE_DRM_UNSPECIFIED";
                    break;
                case 6001:
                    str = "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
                    break;
                case 6002:
                    str = "ERROR_CODE_DRM_PROVISIONING_FAILED";
                    break;
                case 6003:
                    str = "ERROR_CODE_DRM_CONTENT_ERROR";
                    break;
                case 6004:
                    str = "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
                    break;
                case 6005:
                    str = "ERROR_CODE_DRM_DISALLOWED_OPERATION";
                    break;
                case 6006:
                    str = "ERROR_CODE_DRM_SYSTEM_ERROR";
                    break;
                case 6007:
                    str = "ERROR_CODE_DRM_DEVICE_REVOKED";
                    break;
                case 6008:
                    str = "ERROR_CODE_DRM_LICENSE_EXPIRED";
                    break;
                case 7000:
                    str = "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
                    break;
                case 7001:
                    str = "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
                    break;
                default:
                    // Unlisted codes split at 1000000: 1000001 gives "custom error code" and 9999
                    // gives "invalid error code".
                    str = i >= 1000000 ? "custom error code" : "invalid error code";
                    break;
            }
        }
        sendEvent(Collections.singletonMap("error", str));
    }

    @Override
    public final void z(ko0 tracksInfo) {
        tracksInfo.getClass();
        Pair[] keyValuePairArr = new Pair[2];
        // Audio is listed as type 1 and text as type 3, and both lists are rebuilt from tracksInfo
        // on every change, so each event carries the whole current set.
        keyValuePairArr[0] = new Pair("audio", tracksOfType(tracksInfo, 1));
        keyValuePairArr[1] = new Pair("text", tracksOfType(tracksInfo, 3));
        sendEvent(Collections.singletonMap("tracks", MapsKt.mapOf(keyValuePairArr)));
    }
}

/*
 * Connects the Flutter engine's method channels to native code. Update and device calls go to a
 * ChannelCallHandler of kind 0 and kind 1, and player calls are handled here. The players map is
 * the state shared by create, setSource, selectTrack and release: create adds a player under its
 * texture id, release removes it, and the other two calls look the player up by id.
 */
package com.shashati.shashati;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppUpdateInfo;
import unnamed.CallResult;
import unnamed.ChannelCall;
import unnamed.ChannelCallHandler;
import unnamed.FlutterPlayer;
import unnamed.PlayerBuilderParams;

// The app's start: registers the update, device and player channels with the Flutter engine.
public class MainActivity extends FlutterActivity {
    /** Background work of the channel handlers. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The main looper's handler; background work replies through it. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The update that the last check found, or null. */
    public volatile AppUpdateInfo updateInfo;

    /** The players that create made and release has not freed, by texture id. */
    public final Map<Long, FlutterPlayer> players = new ConcurrentHashMap<>();

    /**
     * FlutterActivity calls this with its engine when the engine is set up, so the handlers exist
     * before any call arrives.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.messenger;
        messenger.setMethodCallHandler("shashati/update", new ChannelCallHandler(this, 0));
        messenger.setMethodCallHandler("shashati/device", new ChannelCallHandler(this, 1));
        // The lambda captures the engine, so create can build each player from the engine's
        // texture registry and messenger.
        messenger.setMethodCallHandler("shashati/media3", (call, result) -> onPlayerCall(flutterEngine, call, result));
    }

    /**
     * Uses two passes. The first pass answers create and unknown methods before any id lookup, so
     * an unknown method gets notImplemented even with no id. The second pass handles calls that
     * need an existing player.
     */
    private void onPlayerCall(FlutterEngine flutterEngine, ChannelCall call, CallResult result) {
        switch (call.method) {
            case "create": {
                FlutterPlayer player = new FlutterPlayer(this, new PlayerBuilderParams(flutterEngine.textureRegistry, flutterEngine));
                players.put(player.textureId, player);
                result.success(player.textureId);
                return;
            }
            case "setSource":
            case "selectTrack":
            case "release":
                break;
            default:
                result.notImplemented();
                return;
        }
        // The id can arrive as any Number, so longValue makes it match the Long keys; for example,
        // an Integer 5 finds the player stored under 5L.
        Number id = call.argument("id");
        FlutterPlayer player = id == null ? null : players.get(id.longValue());
        if (player == null) {
            result.error("NO_PLAYER", "No player with id " + id, null);
            return;
        }
        switch (call.method) {
            case "setSource":
                player.setSource(call.argument("url"), call.argument("userAgent"));
                break;
            case "selectTrack":
                player.selectTrack(call.argument("selection"), ((Number) call.argument("type")).intValue());
                break;
            default:
                // The player is removed before it is released, so a later call with the same id
                // gets NO_PLAYER.
                players.remove(id.longValue());
                player.release();
                break;
        }
        result.success(null);
    }
}

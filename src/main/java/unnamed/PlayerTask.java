/*
 * Runs one of three jobs chosen by kind, with the three Object fields holding that job's inputs,
 * which run casts back to their types. Kind 0 fetches update info through a Context and posts a
 * kind 1 task to the activity's handler, or a DeferredTask of kind 7 carrying the exception. Kind
 * 1 stores the result on the activity and answers the callback with a map. Any other kind
 * refreshes a track selection state on a player holder.
 */
package unnamed;

import android.content.Context;

import com.shashati.shashati.MainActivity;

import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PlayerTask implements Runnable {

    public final Object first;

    public final Object second;

    public final Object third;

    public final int kind;

    /**
     * The three objects must match the casts of the branch that kind selects, or run throws
     * ClassCastException.
     */
    public PlayerTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds the kind 1 task; first takes the update info and second the activity, the order the
     * casts in case 1 expect.
     */
    public PlayerTask(MainActivity mainActivity, AppUpdateInfo appUpdateInfo, CallResult resultCallback) {
        this.kind = 1;
        this.second = mainActivity;
        this.first = appUpdateInfo;
        this.third = resultCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Loads the update info in the background and hands it back on the main handler.
                Context context = (Context) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                CallResult resultCallback = (CallResult) this.third;
                try {
                    // getClass throws on a null context inside the try, so even that failure is
                    // reported through the callback.
                    context.getClass();
                    AppUpdateInfo fetchAppUpdate = UpdateUtils.checkForUpdate(context);
                    mainActivity.handler.post(new PlayerTask(mainActivity, fetchAppUpdate, resultCallback));
                    return;
                } catch (Exception e) {
                    // The failure is posted to the same handler as a success, so the callback is
                    // answered on the handler's thread either way.
                    mainActivity.handler.post(new DeferredTask(7, resultCallback, e));
                    return;
                }
            case 1:
                // Stores the update info and reports it as a map, or {"none": true} when there is none.
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) this.first;
                MainActivity mainActivity2 = (MainActivity) this.second;
                CallResult resultCallback2 = (CallResult) this.third;
                mainActivity2.updateInfo = appUpdateInfo;
                Map map = null;
                if (appUpdateInfo != null) {
                    Pair[] keyValuePairArr = new Pair[5];
                    keyValuePairArr[0] = new Pair("channel", appUpdateInfo.channel);
                    keyValuePairArr[1] = new Pair("versionName", appUpdateInfo.versionName);
                    keyValuePairArr[2] = new Pair("versionCode", appUpdateInfo.versionCode);
                    keyValuePairArr[3] = new Pair("notes", appUpdateInfo.notes);
                    keyValuePairArr[4] = new Pair("notesI18n", appUpdateInfo.notesI18n);
                    map = MapsKt.mapOf(keyValuePairArr);
                }
                if (map == null) {
                    map = Collections.singletonMap("none", Boolean.TRUE);
                }
                resultCallback2.success(map);
                return;
            default:
                // Every kind other than 0 and 1 lands here, with first as h30, second as iv and
                // third as j30.
                h30 trackGroupHolder = (h30) this.first;
                iv playerSession = (iv) this.second;
                j30 trackFormat = (j30) this.third;
                uf playerHolder = trackGroupHolder.c;
                ImmutableList trackGroupList = playerSession.f();
                l2 trackSelectionState = playerHolder.n;
                yl exoPlayer = playerHolder.q;
                exoPlayer.getClass();
                trackSelectionState.getClass();
                // b is always replaced by the session's list; e and f change only when that list
                // is non-empty, and then e takes its first entry.
                trackSelectionState.b = ImmutableList.copyOf(trackGroupList);
                if (!trackGroupList.isEmpty()) {
                    trackSelectionState.e = (j30) trackGroupList.get(0);
                    trackFormat.getClass();
                    trackSelectionState.f = trackFormat;
                }
                // d is computed only while it is null, so later runs keep the value from the first
                // run.
                if (((j30) trackSelectionState.d) == null) {
                    trackSelectionState.d = l2.d(exoPlayer, (ImmutableList) trackSelectionState.b, (j30) trackSelectionState.e, (hn0) trackSelectionState.a);
                }
                // Runs whether or not the list was empty.
                trackSelectionState.h(exoPlayer.h());
                return;
        }
    }
}

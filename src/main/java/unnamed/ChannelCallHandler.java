/*
 * Dispatches method-channel calls to Android work, with the set of methods chosen by the kind
 * value fixed at construction. Kind 0 serves an app-update flow: it returns localized texts,
 * starts an update check, and downloads or installs. Download and install read the activity's
 * updateInfo and report NETWORK_OR_STORAGE while it is null, so they need it populated before they
 * are called. Any other kind serves device calls: keeping the screen awake, describing the
 * hardware, opening a video in another app, and reading the Android ID. Each branch either answers
 * through the CallResult directly or passes it to a task on the activity's executor, and unknown
 * method names get notImplemented.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.shashati.shashati.MainActivity;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * One instance serves one method set, so a caller needs two instances, one per kind, to expose
 * both the update and the device methods.
 */
public final class ChannelCallHandler implements CallHandler {
    /**
     * Zero selects the update methods, and every other value selects the device methods, because
     * the outer switch uses default rather than a second case.
     */
    public final int kind;
    /**
     * Supplies the executor, the shared updateInfo, UI-thread access and startActivity for every
     * branch, so the handler must not outlive this activity.
     */
    public final MainActivity activity;

    public ChannelCallHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onCall(ChannelCall call, CallResult result) {
        // The method name is switched on, so a call whose method is null would throw a
        // NullPointerException instead of reaching notImplemented.
        switch (this.kind) {
            case 0: {
                // Background tasks receive the application context and the activity as separate
                // arguments, and the context is fetched once for all update branches.
                Context applicationContext = this.activity.getApplicationContext();
                switch (call.method) {
                    case "permissionText": {
                        // A missing language falls back to "en". The English text comes first and
                        // five translations follow, and UpdateText.localize picks among them.
                        String language = call.argument("language");
                        // This text is identical to the PERMISSION message below, so both must be
                        // edited together to stay consistent.
                        result.success(UpdateText.localize(language == null ? "en" : language,
                                "Allow this app to install updates in system settings, then return and select Install update. On Fire TV: My Fire TV \u2192 Developer options \u2192 Install unknown apps.",
                                "\u0627\u0633\u0645\u062d \u0644\u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0628\u062a\u062b\u0628\u064a\u062a \u0627\u0644\u062a\u062d\u062f\u064a\u062b\u0627\u062a \u0645\u0646 \u0625\u0639\u062f\u0627\u062f\u0627\u062a \u0627\u0644\u062c\u0647\u0627\u0632\u060c \u062b\u0645 \u0627\u0631\u062c\u0639 \u0648\u0627\u0636\u063a\u0637 \u062a\u062b\u0628\u064a\u062a \u0627\u0644\u062a\u062d\u062f\u064a\u062b. \u0639\u0644\u0649 Fire TV: \u200fMy Fire TV \u2190 Developer options \u2190 Install unknown apps.",
                                "Permite instalar actualizaciones en los ajustes del sistema y vuelve a Instalar. En Fire TV: My Fire TV \u2192 Developer options \u2192 Install unknown apps.",
                                "Autorisez cette application \u00e0 installer des mises \u00e0 jour, puis revenez et choisissez Installer. Fire TV : My Fire TV \u2192 Developer options \u2192 Install unknown apps.",
                                "Installation f\u00fcr diese App in den Systemeinstellungen erlauben, dann zur\u00fcck zu Installieren. Fire TV: My Fire TV \u2192 Developer options \u2192 Install unknown apps.",
                                "Sistem ayarlar\u0131nda bu uygulaman\u0131n g\u00fcncelleme y\u00fcklemesine izin verin, sonra geri d\u00f6n\u00fcp Y\u00fckle'yi se\u00e7in. Fire TV: My Fire TV \u2192 Developer options \u2192 Install unknown apps."));
                        return;
                    }
                    case "check": {
                        // The base URL is a global shared by every later request. A null or blank
                        // value leaves the previous one in place, and the null test comes first so
                        // isBlank never sees null.
                        String base = call.argument("base");
                        if (base != null && !StringsKt.isBlank(base)) {
                            ServerConfig.baseUrl = base;
                        }
                        // Unlike base, this is assigned without a check, so a call without
                        // testHttpHost resets the global to null.
                        UpdateUtils.allowedHost = call.argument("testHttpHost");
                        // The check runs off the calling thread with mode 0, and the task receives
                        // the result, so this branch returns without answering itself.
                        this.activity.executor.execute(new PlayerTask(applicationContext, this.activity, result, 0));
                        return;
                    }
                    case "message": {
                        // Both arguments default rather than fail: the language to "en" and the
                        // code to an empty string. An empty code then reaches the default message.
                        String language = call.argument("language");
                        if (language == null) {
                            language = "en";
                        }
                        String code = call.argument("code");
                        if (code == null) {
                            code = "";
                        }
                        String message;
                        // Several failure codes share one message. NOT_APK, INCOMPLETE, SIZE and
                        // HASH all give the "incomplete or does not match" text, and VERSION and
                        // PACKAGE share the "not a newer update" text.
                        switch (code) {
                            case "SIGNATURE":
                                message = UpdateText.localize(language, "Signing key differs. Contact support; keep the installed app.",
                                        "\u062a\u0648\u0642\u064a\u0639 \u0627\u0644\u0646\u0633\u062e\u0629 \u0645\u062e\u062a\u0644\u0641. \u062a\u0648\u0627\u0635\u0644 \u0645\u0639 \u0627\u0644\u062f\u0639\u0645 \u0648\u0644\u0627 \u062a\u062d\u0630\u0641 \u0627\u0644\u062a\u0637\u0628\u064a\u0642.",
                                        "La firma es distinta. Contacta con soporte; conserva la aplicaci\u00f3n.",
                                        "Signature diff\u00e9rente. Contactez l\u2019assistance sans d\u00e9sinstaller.",
                                        "Andere Signatur. Support kontaktieren; App behalten.",
                                        "\u0130mza farkl\u0131. Uygulamay\u0131 silmeden destekle ileti\u015fime ge\u00e7in.");
                                break;
                            case "NOT_APK":
                            case "INCOMPLETE":
                            case "SIZE":
                            case "HASH":
                                message = UpdateText.localize(language,
                                        "Update file is incomplete or does not match. Retry or contact support.",
                                        "\u0645\u0644\u0641 \u0627\u0644\u062a\u062d\u062f\u064a\u062b \u0646\u0627\u0642\u0635 \u0623\u0648 \u063a\u064a\u0631 \u0645\u0637\u0627\u0628\u0642. \u0623\u0639\u062f \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0623\u0648 \u062a\u0648\u0627\u0635\u0644 \u0645\u0639 \u0627\u0644\u062f\u0639\u0645.",
                                        "Archivo incompleto o incorrecto. Reintenta o contacta con soporte.",
                                        "Fichier incomplet ou incorrect. R\u00e9essayez ou contactez l\u2019assistance.",
                                        "Datei unvollst\u00e4ndig oder unpassend. Erneut versuchen oder Support kontaktieren.",
                                        "Dosya eksik veya e\u015fle\u015fmiyor. Yeniden deneyin veya deste\u011fe ba\u015fvurun.");
                                break;
                            case "VERSION":
                            case "PACKAGE":
                                message = UpdateText.localize(language, "This file is not a newer update for this app. Contact support.",
                                        "\u0647\u0630\u0627 \u0627\u0644\u0645\u0644\u0641 \u0644\u064a\u0633 \u062a\u062d\u062f\u064a\u062b\u0627\u064b \u0623\u062d\u062f\u062b \u0645\u0637\u0627\u0628\u0642\u0627\u064b \u0644\u0644\u062a\u0637\u0628\u064a\u0642. \u062a\u0648\u0627\u0635\u0644 \u0645\u0639 \u0627\u0644\u062f\u0639\u0645.",
                                        "Este archivo no es una actualizaci\u00f3n v\u00e1lida. Contacta con soporte.",
                                        "Ce fichier n\u2019est pas une mise \u00e0 jour compatible. Contactez l\u2019assistance.",
                                        "Keine passende neuere Version. Support kontaktieren.",
                                        "Bu dosya uygun yeni bir s\u00fcr\u00fcm de\u011fil. Deste\u011fe ba\u015fvurun.");
                                break;
                            case "PERMISSION":
                                message = UpdateText.localize(language,
                                        "Allow this app to install updates in system settings, then return and select Install update. On Fire TV: My Fire TV \u2192 Developer options \u2192 Install unknown apps.",
                                        "\u0627\u0633\u0645\u062d \u0644\u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0628\u062a\u062b\u0628\u064a\u062a \u0627\u0644\u062a\u062d\u062f\u064a\u062b\u0627\u062a \u0645\u0646 \u0625\u0639\u062f\u0627\u062f\u0627\u062a \u0627\u0644\u062c\u0647\u0627\u0632\u060c \u062b\u0645 \u0627\u0631\u062c\u0639 \u0648\u0627\u0636\u063a\u0637 \u062a\u062b\u0628\u064a\u062a \u0627\u0644\u062a\u062d\u062f\u064a\u062b. \u0639\u0644\u0649 Fire TV: \u200fMy Fire TV \u2190 Developer options \u2190 Install unknown apps.",
                                        "Permite instalar actualizaciones en los ajustes del sistema y vuelve a Instalar. En Fire TV: My Fire TV \u2192 Developer options \u2192 Install unknown apps.",
                                        "Autorisez cette application \u00e0 installer des mises \u00e0 jour, puis revenez et choisissez Installer. Fire TV : My Fire TV \u2192 Developer options \u2192 Install unknown apps.",
                                        "Installation f\u00fcr diese App in den Systemeinstellungen erlauben, dann zur\u00fcck zu Installieren. Fire TV: My Fire TV \u2192 Developer options \u2192 Install unknown apps.",
                                        "Sistem ayarlar\u0131nda bu uygulaman\u0131n g\u00fcncelleme y\u00fcklemesine izin verin, sonra geri d\u00f6n\u00fcp Y\u00fckle'yi se\u00e7in. Fire TV: My Fire TV \u2192 Developer options \u2192 Install unknown apps.");
                                break;
                            case "CERTIFICATE_READ":
                                message = UpdateText.localize(language,
                                        "The device could not read signing certificates. Installation was stopped. Keep the installed app and send this code to support.",
                                        "\u062a\u0639\u0630\u0651\u0631 \u0639\u0644\u0649 \u0627\u0644\u062c\u0647\u0627\u0632 \u0642\u0631\u0627\u0621\u0629 \u0634\u0647\u0627\u062f\u0629 \u0627\u0644\u062a\u0648\u0642\u064a\u0639. \u0623\u064f\u0648\u0642\u0641 \u0627\u0644\u062a\u062b\u0628\u064a\u062a. \u0627\u062d\u062a\u0641\u0638 \u0628\u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0627\u0644\u062d\u0627\u0644\u064a \u0648\u0623\u0631\u0633\u0644 \u0647\u0630\u0627 \u0627\u0644\u0631\u0645\u0632 \u0644\u0644\u062f\u0639\u0645.",
                                        "El dispositivo no pudo leer los certificados. Instalaci\u00f3n detenida. Conserva la app y env\u00eda este c\u00f3digo a soporte.",
                                        "Impossible de lire les certificats. Installation arr\u00eat\u00e9e. Conservez l\u2019application et transmettez ce code \u00e0 l\u2019assistance.",
                                        "Signaturzertifikate nicht lesbar. Installation gestoppt. App behalten und Code an Support senden.",
                                        "\u0130mza sertifikalar\u0131 okunamad\u0131. Y\u00fckleme durduruldu. Uygulamay\u0131 koruyup bu kodu deste\u011fe g\u00f6nderin.");
                                break;
                            case "STORAGE":
                                message = UpdateText.localize(language, "Not enough writable storage. Free space and retry.",
                                        "\u0645\u0633\u0627\u062d\u0629 \u0627\u0644\u062a\u062e\u0632\u064a\u0646 \u063a\u064a\u0631 \u0643\u0627\u0641\u064a\u0629 \u0623\u0648 \u063a\u064a\u0631 \u0645\u062a\u0627\u062d\u0629. \u0648\u0641\u0651\u0631 \u0645\u0633\u0627\u062d\u0629 \u0648\u0623\u0639\u062f \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629.",
                                        "Almacenamiento insuficiente. Libera espacio y reintenta.",
                                        "Stockage insuffisant. Lib\u00e9rez de l\u2019espace et r\u00e9essayez.",
                                        "Zu wenig Speicher. Speicher freigeben und erneut versuchen.",
                                        "Depolama alan\u0131 yetersiz. Yer a\u00e7\u0131p yeniden deneyin.");
                                break;
                            case "INSTALLER":
                                message = UpdateText.localize(language, "System installer could not open. Contact support.",
                                        "\u062a\u0639\u0630\u0651\u0631 \u0641\u062a\u062d \u0645\u062b\u0628\u0651\u062a \u0627\u0644\u0646\u0638\u0627\u0645. \u062a\u0648\u0627\u0635\u0644 \u0645\u0639 \u0627\u0644\u062f\u0639\u0645.",
                                        "No se pudo abrir el instalador. Contacta con soporte.",
                                        "Impossible d\u2019ouvrir l\u2019installateur. Contactez l\u2019assistance.",
                                        "Installationsprogramm nicht verf\u00fcgbar. Support kontaktieren.",
                                        "Sistem y\u00fckleyicisi a\u00e7\u0131lamad\u0131. Deste\u011fe ba\u015fvurun.");
                                break;
                            // Catches every unknown code, including the empty one. With code
                            // absent and language "en", the reply is the download-failed sentence
                            // followed by " []".
                            default:
                                message = UpdateText.localize(language,
                                        "Download failed. Check the connection and retry; share this code with support if it persists.",
                                        "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062a\u0646\u0632\u064a\u0644. \u0627\u0641\u062d\u0635 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0648\u0623\u0639\u062f \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629\u061b \u0623\u0631\u0633\u0644 \u0631\u0645\u0632 \u0627\u0644\u062e\u0637\u0623 \u0644\u0644\u062f\u0639\u0645 \u0625\u0630\u0627 \u0627\u0633\u062a\u0645\u0631\u062a \u0627\u0644\u0645\u0634\u0643\u0644\u0629.",
                                        "Error de descarga. Revisa la conexi\u00f3n y reintenta; env\u00eda este c\u00f3digo a soporte si persiste.",
                                        "\u00c9chec du t\u00e9l\u00e9chargement. V\u00e9rifiez la connexion ; transmettez ce code \u00e0 l\u2019assistance si n\u00e9cessaire.",
                                        "Download fehlgeschlagen. Verbindung pr\u00fcfen; bei erneutem Fehler Code an Support senden.",
                                        "\u0130ndirme ba\u015far\u0131s\u0131z. Ba\u011flant\u0131y\u0131 kontrol edin; sorun s\u00fcrerse bu kodu deste\u011fe g\u00f6nderin.");
                                break;
                        }
                        // The raw code is appended in brackets. For example, code "STORAGE" in
                        // English yields "Not enough writable storage. Free space and retry.
                        // [STORAGE]", so support can see the code whatever the language.
                        result.success(message + " [" + code + "]");
                        return;
                    }
                    case "download": {
                        // The update info is read from the activity at call time, not cached, so a
                        // later check that replaces it changes what download uses.
                        AppUpdateInfo appUpdateInfo = this.activity.updateInfo;
                        if (appUpdateInfo == null) {
                            // A missing update is reported through success with an error map, not
                            // through an error result, so callers must inspect the map's keys.
                            result.success(Collections.singletonMap("error", "NETWORK_OR_STORAGE"));
                            return;
                        }
                        // Mode 0 here and mode 1 in the install branch choose the task's
                        // behaviour, and both share the same update info object.
                        this.activity.executor.execute(new UpdateTask(applicationContext, appUpdateInfo, this.activity, result, 0));
                        return;
                    }
                    case "install": {
                        AppUpdateInfo appUpdateInfo = this.activity.updateInfo;
                        if (appUpdateInfo == null) {
                            result.success(Collections.singletonMap("error", "NETWORK_OR_STORAGE"));
                            return;
                        }
                        // For the "play" channel, nothing is downloaded. The update URL is opened
                        // with a VIEW intent, and the reply is sent here instead of by a task.
                        if (appUpdateInfo.channel.equals("play")) {
                            Map<String, Object> response;
                            try {
                                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appUpdateInfo.url))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                // Success only means startActivity did not throw, not that
                                // anything was installed.
                                response = Collections.singletonMap("ok", Boolean.TRUE);
                            } catch (Exception e) {
                                // Any exception from parsing or starting the activity becomes an
                                // error map, again delivered through success, with a code from
                                // UpdateText.errorCode.
                                response = Collections.singletonMap("error", UpdateText.errorCode(e));
                            }
                            result.success(response);
                            return;
                        }
                        // Every other channel is installed by the background task in mode 1, which
                        // receives the result to answer later.
                        this.activity.executor.execute(new UpdateTask(applicationContext, appUpdateInfo, this.activity, result, 1));
                        return;
                    }
                    default:
                        break;
                }
                result.notImplemented();
                return;
            }
            default: {
                switch (call.method) {
                    case "keepAwake": {
                        Object arguments = call.arguments;
                        // Only a Boolean argument is honoured. Null, a map or any other type
                        // counts as true, so a call with no arguments keeps the screen awake.
                        Boolean flag = arguments instanceof Boolean ? (Boolean) arguments : null;
                        boolean keepAwake = flag != null ? flag.booleanValue() : true;
                        // The change is posted to the UI thread, and success is sent right away,
                        // before the task runs, so the reply does not confirm the change happened.
                        this.activity.runOnUiThread(new KeepAwakeTask(keepAwake, this.activity));
                        result.success(null);
                        return;
                    }
                    case "hardware": {
                        String manufacturer = Build.MANUFACTURER;
                        // Null build strings become empty, and each field is capped: 60 characters
                        // for the manufacturer, 80 for the model and 20 for the OS version.
                        String trimmedManufacturer = StringsKt.take(manufacturer == null ? "" : manufacturer, 60);
                        String model = Build.MODEL;
                        String trimmedModel = StringsKt.take(model == null ? "" : model, 80);
                        Object systemService = this.activity.getSystemService("uimode");
                        UiModeManager uiModeManager = systemService instanceof UiModeManager ? (UiModeManager) systemService : null;
                        boolean isTv = (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                                || this.activity.getPackageManager().hasSystemFeature("android.software.leanback");
                        // The untrimmed manufacturer is compared case-insensitively, so "AMAZON"
                        // also matches.
                        boolean isAmazon = manufacturer != null && manufacturer.equalsIgnoreCase("Amazon");
                        boolean isLargeScreen = this.activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
                        // Checks run in order, and the first match wins. For example, an Amazon
                        // device in TV mode gives "Fire TV". A non-Amazon, non-TV device with a
                        // smallest width of 720 dp gives "Android Tablet", and one with 411 dp
                        // gives "Android Phone".
                        String deviceType = (isAmazon && isTv) ? "Fire TV" : isAmazon ? "Fire Tablet" : isTv ? "Android TV" : isLargeScreen ? "Android Tablet" : "Android Phone";
                        String release = Build.VERSION.RELEASE;
                        String osVersion = release != null ? release : "";
                        // Keys use snake_case, and sdk is an Integer while the rest are strings,
                        // so receivers must type each field accordingly.
                        result.success(MapsKt.mapOf(new Pair[] {
                                new Pair("manufacturer", trimmedManufacturer),
                                new Pair("model", trimmedModel),
                                new Pair("device_type", deviceType),
                                new Pair("os_version", StringsKt.take(osVersion, 20)),
                                new Pair("sdk", Integer.valueOf(Build.VERSION.SDK_INT))
                        }));
                        return;
                    }
                    case "openExternal": {
                        // Missing package and url arguments become empty strings, and title stays
                        // optional, with its extra added only when present.
                        String packageName = call.argument("package");
                        if (packageName == null) {
                            packageName = "";
                        }
                        String url = call.argument("url");
                        if (url == null) {
                            url = "";
                        }
                        String title = call.argument("title");
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(Uri.parse(url), "video/*");
                        intent.setPackage(packageName);
                        if (title != null) {
                            intent.putExtra("title", title);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        boolean started = false;
                        // Any exception from startActivity, such as when no activity matches, is
                        // swallowed, and the caller sees only false.
                        try {
                            this.activity.startActivity(intent);
                            started = true;
                        } catch (Exception ignored) {
                        }
                        // True means only that the launch request was accepted, not that playback
                        // started.
                        result.success(Boolean.valueOf(started));
                        return;
                    }
                    case "androidId":
                        // The ID string is returned as the resolver gives it, including null if
                        // the setting is absent.
                        result.success(Settings.Secure.getString(this.activity.getContentResolver(), "android_id"));
                        return;
                    default:
                        break;
                }
                // Reached only by names that no case above handled, because every handled case
                // returns on its own.
                result.notImplemented();
                return;
            }
        }
    }
}

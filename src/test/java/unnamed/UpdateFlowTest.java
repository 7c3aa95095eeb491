/*
 * Robolectric tests that drive the "shashati/update" channel through DartSide as the Dart side
 * would, against a local UpdateService that serves a manifest entry and target/update.apk. The
 * flow is check, then download, then install: check stores dart.activity.updateInfo, and both
 * download and install read it, so each test calls check first or sets updateInfo by hand.
 * apkReads tells the package manager what it should report for the downloaded file, and updateFile
 * uses the stored updateInfo, so it only works after a check. Failures come back as maps holding
 * an "error" code, and the texts for those codes are checked by language.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import example.DartSide;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSigningInfo;

import updateservice.UpdateService;

@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {
    static final String UPDATE = "shashati/update";
    static final String PKG = "com.shashati.shashati";
    /**
     * The signer given to the installed package in start(); a download must be signed by it.
     */
    static final Signature SIGNER = new Signature("0102030405");
    /**
     * The reply for both an unreachable service and a failing one.
     */
    static final Map<String, String> NETWORK = Map.of("error", "NETWORK_OR_STORAGE");

    DartSide dart;
    PackageManager pm;
    UpdateService service;

    @Before
    public void start() throws Exception {
        // A new DartSide and service for each test, so updateInfo and the served entry start
        // fresh.
        dart = new DartSide();
        pm = dart.activity.getPackageManager();
        service = new UpdateService(dart.activity, new File("target/update.apk"));
        // Gives the installed package its signer, so the verifications below have something to
        // compare against.
        shadowOf(pm).getInternalMutablePackageInfo(PKG).signatures = new Signature[]{SIGNER};
    }

    @After
    public void stop() {
        // Runs even when a test has already closed the service to simulate an outage.
        service.close();
    }

    Object call(String method, Object arguments) {
        return dart.call(UPDATE, method, arguments).value;
    }

    Object check() {
        return call("check", Map.of("base", service.baseUrl(), "testHttpHost", "127.0.0.1"));
    }

    File updateFile() {
        return new ApkInstaller(dart.activity, 0).getUpdateFile(dart.activity.updateInfo);
    }

    /** What the device reads from the downloaded file, as the host supplies it. */
    PackageInfo apkReads(String packageName, long versionCode, Signature... signers) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        info.signatures = signers;
        // Robolectric then answers getPackageArchiveInfo for that path with info, which is what
        // the download verification reads.
        shadowOf(pm).setPackageArchiveInfo(updateFile().getAbsolutePath(), info);
        return info;
    }

    @Test
    public void checkStoresANewerUpdate() throws Exception {
        Map<?, ?> reply = (Map<?, ?>) check();
        assertEquals("apk", reply.get("channel"));
        assertEquals("2.0", reply.get("versionName"));
        assertEquals(2L, reply.get("versionCode"));
        assertEquals("Version 2.0", reply.get("notes"));
        assertEquals(Map.of("en", "Version 2.0"), reply.get("notesI18n"));
        // The hash from the manifest entry is kept in updateInfo for the later download.
        assertEquals(service.entry.getString("sha256"), dart.activity.updateInfo.sha256);
    }

    @Test
    public void checkFindsNoUpdateInEntriesThatBreakTheRules() throws Exception {
        String otherHost = service.entry.getString("url").replace("127.0.0.1", "localhost");
        // Each row changes one field: a version code that is not newer, another package, a
        // malformed hash, or a URL on another host.
        Object[][] cases = {{"versionCode", 1}, {"packageName", "com.other"}, {"sha256", "abc"}, {"url", otherHost}};
        for (Object[] change : cases) {
            JSONObject entry = new JSONObject(service.entry.toString());
            service.entry.put((String) change[0], change[1]);
            assertEquals(change[0].toString(), Map.of("none", true), check());
            service.entry.put((String) change[0], entry.get((String) change[0]));
        }
        // None of the refused entries left an update stored.
        assertNull(dart.activity.updateInfo);
        assertEquals(Map.of("none", true), call("check", Map.of("base", service.baseUrl())));
    }

    @Test
    public void checkReportsAServiceThatFails() {
        // A 503 on the manifest is reported as NETWORK_OR_STORAGE.
        service.manifestStatus = 503;
        assertEquals(NETWORK, check());
        // With the server gone, the failed connection is reported the same way.
        service.close();
        assertEquals(NETWORK, check());
    }

    @Test
    public void downloadVerifiesTheApkAndKeepsIt() throws Exception {
        check();
        apkReads(PKG, 2, SIGNER);
        assertEquals(Map.of("ok", true), call("download", null));
        File file = updateFile();
        assertEquals("shasha4k-2-" + service.entry.getString("sha256").substring(0, 12) + ".apk", file.getName());
        assertArrayEquals(Files.readAllBytes(new File("target/update.apk").toPath()), Files.readAllBytes(file.toPath()));
        // With the service closed, a second download still succeeds from the file already kept.
        service.close();
        assertEquals(Map.of("ok", true), call("download", null));
    }

    @Test
    public void downloadRefusesWhatDoesNotVerify() throws Exception {
        // Before any check there is no updateInfo, and the download fails as NETWORK_OR_STORAGE.
        assertEquals(NETWORK, call("download", null));
        check();
        // No signers gives CERTIFICATE_READ, a foreign signer gives SIGNATURE, another package
        // gives PACKAGE, and a version code of 1 gives VERSION.
        apkReads(PKG, 2);
        assertEquals(Map.of("error", "CERTIFICATE_READ"), call("download", null));
        apkReads(PKG, 2, new Signature("0a0b"));
        assertEquals(Map.of("error", "SIGNATURE"), call("download", null));
        apkReads("com.other", 2, SIGNER);
        assertEquals(Map.of("error", "PACKAGE"), call("download", null));
        apkReads(PKG, 1, SIGNER);
        assertEquals(Map.of("error", "VERSION"), call("download", null));
        // The check stores a hash that the served file does not have; the download then fails as
        // HASH and leaves no file behind.
        service.entry.put("sha256", "0".repeat(64));
        check();
        assertEquals(Map.of("error", "HASH"), call("download", null));
        assertTrue(!updateFile().exists());
    }

    @Test
    public void installOpensTheSettingsThenTheInstaller() {
        check();
        apkReads(PKG, 2, SIGNER);
        call("download", null);
        shadowOf(pm).setCanRequestPackageInstalls(false);
        // Without install permission the call returns false and opens the unknown-sources settings
        // screen.
        assertEquals(false, call("install", null));
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(dart.activity.getApplication()).getNextStartedActivity().getAction());

        shadowOf(pm).setCanRequestPackageInstalls(true);
        assertEquals(true, call("install", null));
        Intent intent = shadowOf(dart.activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The APK is offered through the "updates" path of the com.shashati.shashati.updates
        // content authority, with the package-archive MIME type.
        assertEquals("content://com.shashati.shashati.updates/updates/" + updateFile().getName(), intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void installOnThePlayChannelOpensTheStore() {
        String url = "https://play.google.com/store/apps/details?id=" + PKG;
        // updateInfo is set directly on the "play" channel, so no check or download is needed.
        dart.activity.updateInfo = new AppUpdateInfo("play", "2.0", 2, url, "", PKG, "", Map.of());
        assertEquals(Map.of("ok", true), call("install", null));
        assertEquals(url, shadowOf(dart.activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void textsFollowTheLanguageAndCode() {
        // Only the opening of the Arabic text is compared.
        assertTrue(((String) call("permissionText", Map.of("language", "ar"))).startsWith("\u0627\u0633\u0645\u062d"));
        assertEquals("Update file is incomplete or does not match. Retry or contact support. [HASH]",
                call("message", Map.of("language", "en", "code", "HASH")));
        assertEquals("Archivo incompleto o incorrecto. Reintenta o contacta con soporte. [SIZE]",
                call("message", Map.of("language", "es", "code", "SIZE")));
        // With no language given, the English text is used, ending with the code in brackets.
        assertEquals("Download failed. Check the connection and retry; share this code with support if it persists. [HTTP_500]",
                call("message", Map.of("code", "HTTP_500")));
    }

    @Test
    public void updateTextPicksTheLanguageAndTheCode() {
        // The first argument is the requested tag and the rest are the supported ones: "ar-EG"
        // drops its region, "TR" matches regardless of case, and the unsupported "ja" gives "en".
        assertEquals("ar", UpdateText.localize("ar-EG", "en", "ar", "es", "fr", "de", "tr"));
        assertEquals("tr", UpdateText.localize("TR", "en", "ar", "es", "fr", "de", "tr"));
        assertEquals("en", UpdateText.localize("ja", "en", "ar", "es", "fr", "de", "tr"));
        // An IOException message that is a code passes through; any other exception, or no message
        // at all, gives NETWORK_OR_STORAGE.
        assertEquals("HTTP_404", UpdateText.errorCode(new IOException("HTTP_404")));
        assertEquals("NETWORK_OR_STORAGE", UpdateText.errorCode(new IllegalStateException("Update service unavailable")));
        assertEquals("NETWORK_OR_STORAGE", UpdateText.errorCode(new IOException()));
    }

    static SigningInfo signing(Signature[] signers, Signature... history) {
        // Built through Robolectric's shadow so that both the current signers and the past signing
        // certificates can be set.
        SigningInfo info = Shadow.newInstanceOf(SigningInfo.class);
        ShadowSigningInfo shadow = Shadow.extract(info);
        shadow.setSignatures(signers);
        shadow.setPastSigningCertificates(history);
        return info;
    }

    @Test
    public void signersMustMatchAndNoRotatedKeyIsPinned() throws Exception {
        check();
        PackageInfo apk = apkReads(PKG, 2, SIGNER);
        call("download", null);
        ApkInstaller installer = new ApkInstaller(dart.activity, 0);
        Signature other = new Signature("0a0b");
        // The installed package reports SIGNER as its only current signer.
        shadowOf(pm).getInternalMutablePackageInfo(PKG).signingInfo = signing(new Signature[]{SIGNER});

        apk.signingInfo = signing(new Signature[]{SIGNER});
        installer.verifyApk(dart.activity.updateInfo);
        apk.signingInfo = signing(new Signature[]{other});
        assertEquals("SIGNATURE", assertThrows(IllegalArgumentException.class, () -> installer.verifyApk(dart.activity.updateInfo)).getMessage());
        // Even with SIGNER in the signing history, a current signer of "other" is refused.
        apk.signingInfo = signing(new Signature[]{other}, SIGNER, other);
        assertEquals("SIGNATURE", assertThrows(IllegalArgumentException.class, () -> installer.verifyApk(dart.activity.updateInfo)).getMessage());
    }

    @Test
    public void downloadApkFollowsRedirectsAndRefusesBadResponses() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // /hop/N redirects to /hop/N-1 until /hop/0, so /hop/5 takes five redirects and /hop/6
            // takes six.
            if (path.startsWith("/hop/") && !path.equals("/hop/0")) {
                exchange.getResponseHeaders().set("Location", "/hop/" + (Integer.parseInt(path.substring(5)) - 1));
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/big")) {
                // Announces 314572801 bytes, one byte over 300 MiB (300 × 1048576 = 314572800),
                // and sends no body.
                exchange.sendResponseHeaders(200, 314572801L);
            } else if (path.equals("/hop/0") || path.equals("/html")) {
                // /hop/0 serves three bytes as octet-stream, and /html serves the same bytes
                // labelled text/html.
                exchange.getResponseHeaders().set("Content-Type", path.equals("/html") ? "text/html" : "application/octet-stream");
                exchange.sendResponseHeaders(200, 3);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(new byte[]{1, 2, 3});
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // The server listens on a free port picked by the system, on the loopback address.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        UpdateUtils.allowedHost = "127.0.0.1";
        File target = new File(dart.activity.getFilesDir(), "d/a.apk");
        List<Integer> progress = new ArrayList<>();
        try {
            UpdateUtils.downloadApk(base + "/hop/5", target, new DownloadListener(21, progress::add), new DownloadOptions());
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(target.toPath()));
            // The three-byte download is reported to the listener exactly once, as 99.
            assertEquals(List.of(99), progress);
            // Six redirects give REDIRECT, an HTML type gives NOT_APK, the announced size gives
            // SIZE, and an unknown path gives HTTP_404.
            String[][] failures = {{"/hop/6", "REDIRECT"}, {"/html", "NOT_APK"}, {"/big", "SIZE"}, {"/missing", "HTTP_404"}};
            for (String[] failure : failures) {
                assertEquals(failure[1], assertThrows(IOException.class, () -> UpdateUtils.downloadApk(
                        base + failure[0], target, new DownloadListener(21, progress::add), new DownloadOptions())).getMessage());
            }
        } finally {
            server.stop(0);
            UpdateUtils.allowedHost = null;
        }
    }
}

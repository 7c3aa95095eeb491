/*
 * Stand-in for the update service: a small HTTP server on 127.0.0.1 that serves the update
 * manifest (GET /device-api/app-updates) for one APK, with the APK's versionCode, package, size and
 * SHA-256 read from the file, and the APK itself (GET /files/<name>).
 */
package updateservice;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateService implements Closeable {
    /** The manifest's "apk" entry; a caller may change it before a check. */
    public final JSONObject entry = new JSONObject();

    /** The status the manifest is served with. */
    public volatile int manifestStatus = 200;

    private final File apk;
    private final HttpServer server;

    public UpdateService(Context context, File apk) throws IOException, JSONException, NoSuchAlgorithmException {
        this.apk = apk;
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        if (info == null) {
            throw new IOException("Not an APK: " + apk);
        }
        StringBuilder sha256 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(apk.toPath()))) {
            sha256.append(String.format("%02x", b & 0xff));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/device-api/app-updates", this::serveManifest);
        server.createContext("/files/" + apk.getName(), this::serveApk);
        server.start();
        entry.put("packageName", info.packageName)
                .put("versionCode", info.getLongVersionCode())
                .put("versionName", info.versionName)
                .put("url", baseUrl() + "/files/" + apk.getName())
                .put("size", apk.length())
                .put("sha256", sha256.toString())
                .put("notes", "Version " + info.versionName)
                .put("notes_i18n", new JSONObject().put("en", "Version " + info.versionName));
    }

    /** The address to give the app as its update service base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serveManifest(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            body = new JSONObject().put("apk", entry).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, manifestStatus, body);
    }

    private void serveApk(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        send(exchange, 200, Files.readAllBytes(apk.toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

/*
 * Handles self-updates of the running app and also acts as a codec adapter factory. install is the
 * entry point. Under the instance lock it reuses a cached APK if verifyApk accepts it; otherwise
 * it clears the updates folder, downloads to the path from getUpdateFile and verifies again.
 * startInstall later turns that same path into a content URI and launches an installer, first
 * sending the user to settings when install permission is missing. createAdapter is independent
 * and picks an adapter by platform level.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.core.content.PathStrategy;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Downloads and verifies app update APKs and hands them to the system installer; also picks the
// MediaCodec adapter used for playback.
public final class ApkInstaller implements MediaCodecAdapter.Factory {

    static final String PACKAGE_NAME = "PACKAGE";

    static final String ERROR_INSTALL_SIZE = "SIZE";

    // 300 MiB plus one; the upper bound is exclusive.
    static final long EXPECTED_INSTALL_SIZE_MAX = 300 * 1024 * 1024 + 1;

    /**
     * With the maximum, verifyApk accepts lengths from 1 to 314,572,800 bytes. An empty file
     * fails, and so does a file of 314,572,801 bytes, because that check is length >= max.
     */
    static final long EXPECTED_INSTALL_SIZE_MIN = 1;

    static final String ERROR_INSTALL_HASH = "HASH";

    static final String PR_SIGNATURE_INVALID = "SIGNATURE";

    static final String ERROR_CERTIFICATE_FAIL = "CERTIFICATE_READ";

    public final Context context;

    public ApkInstaller(Context context, int kind) {
        switch (kind) {
            case 1:
                this.context = context;
                return;
            default:
                this.context = context;
                return;
        }
    }

    // Asynchronous adapters on API 31+, or on API 28+ for Amazon TV devices; synchronous otherwise.
    @Override
    public MediaCodecAdapter createAdapter(MediaCodecAdapter.Configuration configuration) throws IOException {
        // Example: API 30 without the Amazon TV feature fails both tests and gets the synchronous
        // adapter, while API 29 with that feature gets the asynchronous one.
        int sdkInt = Util.SDK_INT;
        if (sdkInt >= 23 && (sdkInt >= 31 || sdkInt >= 28 && this.context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen"))) {
            int trackType = MimeTypes.getTrackType(configuration.format.sampleMimeType);
            Log.i("DMCodecAdapterFactory",
                    "Creating an asynchronous MediaCodec adapter for track type ".concat(Util.getTrackTypeString(trackType)));
            return new AsyncCodecAdapterFactory(trackType).createAdapter(configuration);
        }
        return new SynchronousMediaCodecAdapter.Factory().createAdapter(configuration);
    }

    /**
     * The update must have type exactly "apk" and this app's package name, or an
     * IllegalArgumentException carrying "PACKAGE" is thrown before any file is touched. Progress
     * reaches 100 only after verifyApk returns without an exception.
     */
    public void install(AppUpdateInfo update, ProgressCallback callback) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        // Holding the instance lock stops two calls from downloading, verifying or deleting in the
        // updates folder at the same time.
        synchronized (this) {
            if (!update.channel.equals("apk") || !update.packageName.equals(this.context.getPackageName())) {
                throw new IllegalArgumentException(PACKAGE_NAME);
            }
            File updateFile = getUpdateFile(update);

            // A cached file counts only if verifyApk accepts it. Any exception from verifyApk, not
            // just a hash mismatch, discards the file and falls through to a fresh download.
            if (updateFile.isFile()) {
                try {
                    this.verifyApk(update);
                    callback.onProgress(100);
                    return; // The file already matches the manifest and is ready to install.
                } catch (Exception exception) {
                    updateFile.delete(); // Cached APK exists but failed validation.
                }
            }

            File updatesFolder = new File(this.context.getFilesDir(), "updates");
            updatesFolder.mkdirs();

            // Remove every other file left in the updates folder.
            File[] files = updatesFolder.listFiles();
            if (files != null) {
                // Stale entries are collected first and deleted afterwards. Only regular files
                // other than the target path are removed, so subfolders are kept.
                ArrayList<File> staleFiles = new ArrayList<>();
                for (File file : files) {
                    if (file.isFile() && !file.equals(updateFile)) {
                        staleFiles.add(file);
                    }
                }
                for (File file : staleFiles) {
                    file.delete();
                }
            }

            // The caller's callback is handed to the download listener. This method reports 100
            // itself only after the following verification succeeds.
            UpdateUtils.downloadApk(
                    update.url,
                    updateFile,
                    new DownloadListener(21, callback),
                    new DownloadOptions()
            );

            try {
                this.verifyApk(update); // A direct download gets the same validation as a cached APK.
                callback.onProgress(100);
            } catch (Exception exception) {
                updateFile.delete();
                throw exception;
            }
        }
    }

    /**
     * install, verifyApk and startInstall all call this, so they agree on one path. Example:
     * versionCode 42 and a sha256 starting abcdef0123456789 give
     * updates/shasha4k-42-abcdef012345.apk. A new version or hash therefore maps to a new name,
     * and install removes the old file as stale.
     */
    public File getUpdateFile(AppUpdateInfo update) {
        File file = this.context.getFilesDir();
        File updatesFolder = new File(file, "updates");
        updatesFolder.mkdirs();
        // The cached APK is named after the versionCode and a shortened SHA-256.
        return new File(updatesFolder, "shasha4k-" + update.versionCode + "-" + StringsKt.take(update.sha256, 12) + ".apk");
    }

    /**
     * Returns true only when an installer activity was started. It returns false when the user is
     * sent to a settings screen to allow installs, or after the Errors helper is
     * called. It only derives a URI from the update path, so install should already have produced
     * and verified the file.
     */
    public boolean startInstall(AppUpdateInfo update) {
        PackageManager packageManager;

        if (Build.VERSION.SDK_INT >= 26) {
            packageManager = this.context.getPackageManager();
            if (!packageManager.canRequestPackageInstalls()) {
                String packageUri = "package:" + this.context.getPackageName();
                // The screens run from this app's unknown-sources page down to general settings,
                // and the first that starts ends the method.
                final Intent[] intentList = new Intent[] {
                        new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse(packageUri)),
                        new Intent(Settings.ACTION_SECURITY_SETTINGS),
                        new Intent(Settings.ACTION_SETTINGS)
                };

                for (Intent intent : (List<Intent>) ArraysKt.toList(intentList)) {
                    try {
                        this.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return false; // A settings screen is open; the user has to grant install access first.
                    } catch (ActivityNotFoundException | SecurityException e) {
                        // Try the next settings screen.
                    }
                }
                Errors.illegalState("PERMISSION");
                return false;
            }
        }

        String authority = this.context.getPackageName() + ".updates";
        File updateFile = getUpdateFile(update);

        // Builds the content URI of the update file from the provider's configured roots.
        PathStrategy pathStrategy = FileProvider.c(this.context, authority, 0);

        String canonicalPath;

        try {
            canonicalPath = updateFile.getCanonicalPath();
        } catch (IOException e) {
            Errors.fail(updateFile, "Failed to resolve canonical path for ");
            return false;
        }

        // Pick the longest root that contains the file.
        Map.Entry entry = null;
        // Example: with roots at files and files/updates, a file under files/updates matches both,
        // and the longer files/updates root wins. The slash appended to each root stops a root
        // files/up from matching files/updates/x.apk.
        for (Map.Entry entry2 : (Set<Map.Entry>) pathStrategy.roots.entrySet()) {
            String rootPath = ((File) entry2.getValue()).getPath();
            if (FileProvider.a(canonicalPath).startsWith(FileProvider.a(rootPath) + "/") && (entry == null || rootPath.length() > ((File) entry.getValue()).getPath().length())) {
                entry = entry2;
            }
        }

        if (entry == null) {
            Errors.illegalArgument(Intrinsics.stringPlus("Failed to find configured root that contains ", canonicalPath));
            return false;
        }

        String path = ((File) entry.getValue()).getPath();
        String canonicalPathSegment;

        // Cutting the root path plus one separator leaves the path relative to the root. A root
        // that already ends in a slash needs no extra character. Example: root /d/updates and file
        // /d/updates/a.apk give a.apk.
        if (path.endsWith("/")) {
            canonicalPathSegment = canonicalPath.substring(path.length());
        } else {
            canonicalPathSegment = canonicalPath.substring(path.length() + 1);
        }

        // The root's key becomes the first URI segment, and the relative path follows with its
        // slashes kept, so nested folders stay separate segments.
        String uriPathSegment = Uri.encode((String) entry.getKey()) + "/" + Uri.encode(canonicalPathSegment, "/");
        Uri uri = new Uri.Builder().scheme("content").authority(pathStrategy.authority).encodedPath(uriPathSegment).build();
        // ACTION_VIEW is tried before ACTION_INSTALL_PACKAGE. Each intent carries the APK MIME
        // type and has the URI both as data and as clip data.
        for (String action : (List<String>) ArraysKt.toList(new String[]{Intent.ACTION_VIEW, Intent.ACTION_INSTALL_PACKAGE})) {
            Intent detail = new Intent(action).setDataAndType(uri, "application/vnd.android.package-archive").addFlags(1 | Intent.FLAG_ACTIVITY_NEW_TASK);
            detail.setClipData(ClipData.newRawUri("APK", uri));

            try {
                this.context.startActivity(detail);
                return true; // The installer UI is open.
            } catch (ActivityNotFoundException e) {
                // Try the next installer action.
            }
        }
        Errors.illegalState("INSTALLER");
        return false;
    }

    // Checks size, SHA-256, package name, versionCode and signing certificates of the cached APK.
    public void verifyApk(AppUpdateInfo appUpdateInfo) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        // Each failed check calls the Errors helper and returns at once, so later checks run only
        // if the earlier ones pass. install treats any exception from here as grounds to delete
        // the file.
        File file = getUpdateFile(appUpdateInfo);
        if (!file.isFile()) {
            Errors.illegalArgument(ERROR_INSTALL_SIZE);
            return;
        }
        long length = file.length();
        if (length < EXPECTED_INSTALL_SIZE_MIN || length >= EXPECTED_INSTALL_SIZE_MAX) {
            Errors.illegalArgument(ERROR_INSTALL_SIZE);
            return;
        }

        // The file is hashed in 64 KiB chunks, so memory use stays fixed up to the size limit.
        // read returns -1 at end of file, which ends the loop.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        FileInputStream inputStream = new FileInputStream(file);
        try {
            byte[] buffer = new byte[65536];
            while (true) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(inputStream, th);
            }
        }
        inputStream.close();

        // The digest string must equal the manifest's sha256 exactly, letter case included.
        // Otherwise every later check is skipped and the method goes straight to the HASH error at
        // the end.
        byte[] newDigest = messageDigest.digest();
        String hashCodePrefix = ArraysKt.joinToString(newDigest, "", "", "", -1, "...", new ByteFormatter(5));

        if (hashCodePrefix.equals(appUpdateInfo.sha256)) {
            Context context = this.context;
            // Archive info read with no flags only shows whether the file parses as a package;
            // null means it does not.
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (packageArchiveInfo == null) {
                Errors.illegalState("NOT_APK");
                return; // Downloaded file is not an APK.
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The APK's package must equal both the running app's package and the manifest's, so a
            // matching hash alone cannot pass an APK built for another app.
            if (!Intrinsics.areEqual(packageArchiveInfo.packageName, context.getPackageName()) || !Intrinsics.areEqual(packageArchiveInfo.packageName, appUpdateInfo.packageName)) {
                Errors.illegalArgument("PACKAGE");
                return; // APK package does not match the installed app/package.
            }
            // Below API 28 the int versionCode is used on both sides. Example: installed 41 and
            // manifest 42 with APK 42 passes. APK 41 fails as not newer, and APK 43 fails as not
            // matching the manifest.
            long longVersionCode = Build.VERSION.SDK_INT >= 28 ? packageArchiveInfo.getLongVersionCode() : packageArchiveInfo.versionCode;
            long longVersionCode2 = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            if (longVersionCode != appUpdateInfo.versionCode || longVersionCode <= longVersionCode2) {
                Errors.illegalArgument("VERSION");
                return; // APK versionCode does not match the manifest or is not newer than the installed app.
            }
            PackageManager packageManager = context.getPackageManager();
            Set set = null;
            Set signers;
            // Each of the three signer sets below wraps its lookup in a Result, so a thrown
            // exception makes the set null instead of failing the check. Below API 28 all three
            // are null.
            if (Build.VERSION.SDK_INT >= 28) {
                Object signersResult;
                try {
                    PackageInfo packageArchiveInfo2 = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNING_CERTIFICATES);
                    SigningInfo signingInfo = packageArchiveInfo2 != null ? packageArchiveInfo2.signingInfo : null;
                    Signature[] apkContentsSigners = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
                    signersResult = SignerFingerprints.fromSignatures(apkContentsSigners);
                } catch (Throwable th) {
                    signersResult = new Result.Failure(th);
                }
                signers = (Set) (signersResult instanceof Result.Failure ? null : signersResult);
            } else {
                signers = null;
            }
            Set<Object> installedSigners;
            if (Build.VERSION.SDK_INT >= 28) {
                Object installedSignersResult;
                try {
                    SigningInfo signingInfo2 = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                    installedSignersResult = SignerFingerprints.fromSignatures(signingInfo2 != null ? signingInfo2.getApkContentsSigners() : null);
                } catch (Throwable th2) {
                    installedSignersResult = new Result.Failure(th2);
                }
                installedSigners = (Set) (installedSignersResult instanceof Result.Failure ? null : installedSignersResult);
            } else {
                installedSigners = null;
            }
            Set installedSignerHistory;
            if (Build.VERSION.SDK_INT >= 28) {
                Object historyResult;
                try {
                    PackageInfo packageArchiveInfo3 = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNING_CERTIFICATES);
                    SigningInfo signingInfo3 = packageArchiveInfo3 != null ? packageArchiveInfo3.signingInfo : null;
                    // This history is read from the APK, not from the installed app, and only when
                    // the APK has a single signer; otherwise the set is null.
                    SigningInfo signingInfo4 = signingInfo3 != null ? (!signingInfo3.hasMultipleSigners() ? signingInfo3 : null) : null;
                    Signature[] signingCertificateHistory = signingInfo4 != null ? signingInfo4.getSigningCertificateHistory() : null;
                    historyResult = SignerFingerprints.fromSignatures(signingCertificateHistory);
                } catch (Throwable th3) {
                    historyResult = new Result.Failure(th3);
                }
                installedSignerHistory = (Set) (historyResult instanceof Result.Failure ? null : historyResult);
            } else {
                installedSignerHistory = null;
            }
            // Empty sets are treated like failed lookups, so missing signer data on either side
            // leads to the legacy comparison.
            if (signers != null && signers.isEmpty()) {
                signers = null;
            }
            if (installedSigners != null && installedSigners.isEmpty()) {
                installedSigners = null;
            }
            // When both modern sets are present, identical signers accept the APK at once.
            // Otherwise the APK passes as a rotated-key update only if its certificate history
            // contains every installed signer. Each of its current signers, lowercased, must then
            // be in the pinned set, and one unpinned signer rejects it.
            if (signers != null && installedSigners != null) {
                if (!signers.equals(installedSigners)) {
                    if (installedSignerHistory == null || !installedSignerHistory.containsAll(installedSigners)) {
                        Errors.illegalArgument(PR_SIGNATURE_INVALID);
                        return; // APK is not signed by this app.
                    }
                    if (signers.isEmpty()) {
                        return;
                    }
                    // Every signer of a rotated certificate has to be pinned.
                    for (String sha256 : (Set<String>) signers) {
                        Set set4 = (Set) CertificateCache.pinned.getValue();
                        String lowerCase = sha256.toLowerCase(Locale.ROOT);
                        if (set4.contains(lowerCase)) {
                            continue;
                        }
                        Errors.illegalArgument(PR_SIGNATURE_INVALID);
                        return;
                    }
                    return;
                }
                return;

            }
            // Fall back to the legacy signatures of the APK and the installed app.
            Object fileSignersResult;
            try {
                PackageInfo packageArchiveInfo4 = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                Signature[] signatureArr = packageArchiveInfo4 != null ? packageArchiveInfo4.signatures : null;
                fileSignersResult = SignerFingerprints.fromSignatures(signatureArr);
            } catch (Throwable th4) {
                fileSignersResult = new Result.Failure(th4);
            }
            Set fileSigners = (Set) (fileSignersResult instanceof Result.Failure ? null : fileSignersResult);
            if (fileSigners != null && fileSigners.isEmpty()) {
                fileSigners = null;
            }
            // A missing or empty legacy set on either side ends in the CERTIFICATE_READ state
            // error below, since there is nothing to compare.
            if (fileSigners != null) {
                Object legacyResult;
                try {
                    Signature[] signatureArr2 = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                    legacyResult = SignerFingerprints.fromSignatures(signatureArr2);
                } catch (Throwable th5) {
                    legacyResult = new Result.Failure(th5);
                }
                Set legacyInstalledSigners2 = (Set) (legacyResult instanceof Result.Failure ? null : legacyResult);
                if (legacyInstalledSigners2 != null) {
                    if (!legacyInstalledSigners2.isEmpty()) {
                        set = legacyInstalledSigners2;
                    }
                    if (set != null) {
                        // Every available view must agree: the APK's modern and legacy signers,
                        // the installed app's modern and legacy signers, and the legacy signers of
                        // APK and app. A modern set that is null is left out of the comparison.
                        boolean mismatch = (signers != null && !signers.equals(fileSigners)) || (installedSigners != null && !installedSigners.equals(set)) || !fileSigners.equals(set);
                        if (mismatch) {
                            Errors.illegalArgument(PR_SIGNATURE_INVALID);
                        }
                        return;
                    }
                }
            }
            Errors.illegalState(ERROR_CERTIFICATE_FAIL);
            return;

        }
        Errors.illegalArgument(ERROR_INSTALL_HASH); // Downloaded bytes do not match the expected SHA-256.
    }
}

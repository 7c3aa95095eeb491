/*
 * Decides whether a newer build of the running package is offered, by fetching a JSON manifest
 * from ServerConfig.baseUrl and choosing the "play" or "apk" entry by installer, then downloads an
 * APK into a ".part" sibling that is checked before being renamed onto the target. Download URLs
 * pass through toSafeUrl at every hop, and both checkForUpdate and toSafeUrl read the shared
 * volatile allowedHost to decide whether plain http is allowed. URL joining runs parseUrlOffsets
 * on both inputs, splices strings in resolveUrl, and then has normalizePath remove dot segments in
 * place. The rest are independent helpers: window measurement, theme lookup, decor flags,
 * reflection errors, a suspend close-wait and an abstract decode step that checks its buffer
 * first.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Window
import android.view.WindowManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import com.google.common.base.Preconditions as Asserts
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONException
import org.json.JSONObject

/**
 * 应用更新检查与 APK 下载，以及窗口、URL 解析等辅助方法。
 *
 * 清单地址：[ServerConfig.baseUrl] + /device-api/app-updates?package=<包名>
 *
 * - 只接受 https（或 [allowedHost] 指定主机上的 http）；全程 instanceFollowRedirects=false，跳转逐跳校验。
 * - 只取 versionCode 更高且 packageName 相同的条目。
 * - APK 体积上限 300MB。
 */
public abstract class UpdateUtils {
    companion object {
        @JvmField
        var reflectMethodE: Method? = null

        @JvmField
        var reflectMethodC: Method? = null

        @JvmField
        var reflectMethodD: Method? = null

        /** 挂起直到 producer 关闭，之后（含取消或异常）执行 [block]。 */
        @JvmStatic
        suspend fun awaitClose(producer: ChannelProducer, block: CloseAction) {
            // Only the producer's own coroutine may wait. The check compares the context's job
            // element with producer by identity. On a mismatch the error goes to
            // Errors.illegalState, and on that path block is never run.
            if (coroutineContext[JobElement.KEY] !== producer) {
                Errors.illegalState("awaitClose() can only be invoked from the producer context")
                return
            }

            try {
                // The waiter is built on the intercepted continuation and prepared. The callback
                // handed to producer.onClose wraps it, and awaitResult supplies either an
                // immediate result or the suspension marker.
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val waiter = CancellableWaiter(1, continuation.intercepted())
                    waiter.prepare()
                    producer.onClose(ResumeOnClose(waiter))
                    waiter.awaitResult()
                }
            } finally {
                // Because it sits in finally, block runs whether the wait ends normally, by
                // cancellation or by an exception.
                block.run()
            }
        }

        /** 从上下文解析出 Activity（穿透 ContextWrapper）。 */
        @JvmStatic
        fun findActivity(context: Context?): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }

        /** 主题中存在该属性的资源时返回 [attr]，否则返回 [fallback]。 */
        @JvmStatic
        fun resolveThemeAttr(context: Context, attr: Int, fallback: Int): Int {
            // resolveRefs=true follows references down to the final value. resourceId stays 0 when
            // the attribute is missing from the theme or holds an inline value. Note that the
            // method returns attr itself, not the resolved resource id.
            val typedValue = TypedValue()
            context.theme.resolveAttribute(attr, typedValue, true)
            return if (typedValue.resourceId != 0) attr else fallback
        }


        /** 测量所属 Activity 窗口的最大尺寸，连同屏幕密度回调给 [listener]；取不到 Activity 时不回调。 */
        @JvmStatic
        fun measureWindowBounds(
            context: Context,
            listener: WindowSizeListener
        ) {
            val activity = findActivity(context) ?: return
            val sdk = Build.VERSION.SDK_INT
            // On API 30 and above the bounds are the maximum window metrics. Below that they are
            // the display's real size, always placed at origin (0,0).
            val bounds: Rect = if (sdk >= 30) {
                activity.getSystemService(WindowManager::class.java)!!.maximumWindowMetrics.bounds
            } else {
                val windowManager = activity.getSystemService("window") as WindowManager
                val display = windowManager.defaultDisplay
                val point = Point()
                display.getRealSize(point)
                Rect(0, 0, point.x, point.y)
            }
            val insets: WindowInsetsSnapshot = if (sdk >= 30) {
                if (sdk < 30) {
                    throw Exception("Incompatible SDK version")
                }
                InsetsReader.INSTANCE.read(activity)
            } else {
                when {
                    sdk >= 36 -> InsetsBuilderApi36()
                    sdk >= 35 -> InsetsBuilderApi35()
                    sdk >= 34 -> InsetsBuilderApi34()
                    sdk >= 31 -> InsetsBuilderApi31()
                    sdk >= 30 -> InsetsBuilderApi30()
                    sdk >= 29 -> InsetsBuilderApi29()
                    else -> InsetsBuilderBase()
                }.build()
            }
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            // Left/right is validated before top/bottom. Valid bounds such as (0,0,1080,2400)
            // report width 1080 and height 2400 together with the density.
            if (left <= right) {
                if (top <= bottom) {
                    listener.onWindowSize(
                        Rect(left, top, right, bottom).width(),
                        Rect(left, top, right, bottom).height(),
                        context.resources.displayMetrics.density,
                    )
                    return
                }
                // After Errors.illegalArgument the method returns, so the listener is never called
                // for inverted bounds.
                Errors.illegalArgument(
                    Messages.format(top, bottom, "top must be less than or equal to bottom, top: ", ", bottom: ")
                )
                return
            }
            Errors.illegalArgument(
                Messages.format(left, right, "Left must be less than or equal to right, left: ", ", right: ")
            )
        }

        /** 拉取更新清单，有可用的更高版本时返回 [AppUpdateInfo]，否则返回 null。 */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class, IOException::class, JSONException::class)
        fun checkForUpdate(context: Context): AppUpdateInfo? {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // API 28 and above give the full long version code; older devices widen the int
            // versionCode.
            val currentVersionCode =
                if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            val endpoint = ServerConfig.baseUrl.trimEnd('/') + "/device-api/app-updates"
            val requestUrl = endpoint + "?package=" + Uri.encode(context.packageName)
            val connection = URL(requestUrl).openConnection() as HttpURLConnection
            val body: String
            try {
                // Redirects are not followed, so any 3xx falls outside 200..299 and fails at the
                // status check below.
                connection.instanceFollowRedirects = false
                connection.connectTimeout = 6000
                connection.readTimeout = 8000
                connection.useCaches = false
                connection.setRequestProperty("Accept", "application/json")
                val responseCode = connection.responseCode
                // Any non-2xx status throws IllegalStateException, which is not one of the
                // declared checked exceptions.
                if (200 > responseCode || responseCode >= 300) {
                    throw IllegalStateException("Update service unavailable")
                }
                // The whole body is read as one string, and use closes the stream even when the
                // read fails.
                body = connection.inputStream.use { it.bufferedReader().readText() }
            } finally {
                connection.disconnect()
            }

            val packageName = context.packageName
            var installer: String? = null
            // Any failure while looking up the installer leaves installer null, which selects the
            // "apk" entry.
            try {
                installer = if (Build.VERSION.SDK_INT >= 30) {
                    context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                } else {
                    context.packageManager.getInstallerPackageName(context.packageName)
                }
            } catch (e: Exception) {
                // 取不到安装来源时按 apk 渠道处理
            }
            // Only the Play Store installer package picks the "play" entry; every other installer,
            // or none, picks "apk".
            val channel = if (installer == "com.android.vending") "play" else "apk"

            // The manifest is an object keyed by channel. A missing entry returns null, and a
            // malformed body makes JSONObject throw JSONException.
            val entry = JSONObject(body).optJSONObject(channel) ?: return null
            // A missing versionCode becomes 0, which fails the next check whenever the installed
            // code is 0 or more.
            val versionCode = entry.optLong("versionCode", 0L)
            // The entry must be strictly newer and name the same package. With installed 41, an
            // entry of 42 passes, while 41 or a different packageName returns null.
            if (versionCode <= currentVersionCode || entry.optString("packageName") != packageName) {
                return null
            }
            val url = entry.optString("url")
            // An unparsable URL yields null rather than an exception.
            val uri = runCatching { URI(url) }.getOrNull() ?: return null
            // Plain http is accepted only for the exact host in allowedHost. Here the scheme
            // comparison is case-sensitive, whereas toSafeUrl ignores case.
            val allowHttp = allowedHost != null && uri.scheme == "http" && uri.host == allowedHost
            if (uri.scheme != "https" && !allowHttp) {
                return null
            }
            val host = uri.host
            if (host == null || host.isBlank() || uri.userInfo != null) {
                return null
            }
            // The hash is lowercased before matching, so uppercase hex digits are accepted.
            val sha256 = entry.optString("sha256").lowercase(Locale.ROOT)
            // Only "apk" entries need a 64-character hex SHA-256; "play" entries are not
            // hash-checked.
            if (channel == "apk" && !Pattern.compile("[a-f0-9]{64}").matcher(sha256).matches()) {
                return null
            }
            // A "play" entry must point at play.google.com, and its id query parameter must equal
            // this package name.
            if (channel == "play" &&
                !(uri.host == "play.google.com" && Uri.parse(url).getQueryParameter("id") == packageName)
            ) {
                return null
            }

            val notesObject = entry.optJSONObject("notes_i18n")
            val keys = notesObject?.keys()
            // Each key in notes_i18n is copied, with optString turning non-string values into
            // text. LinkedHashMap keeps the manifest's key order, and an absent object gives an
            // empty map.
            val localizedNotes: Map<String, String> = if (notesObject != null && keys != null) {
                val map = LinkedHashMap<String, String>()
                for (key in keys.asSequence()) {
                    map[key] = notesObject.optString(key)
                }
                map
            } else {
                emptyMap()
            }
            // versionName defaults to the code's digits, so code 42 without a name gives "42".
            return AppUpdateInfo(
                channel,
                entry.optString("versionName", versionCode.toString()),
                versionCode,
                url,
                entry.optString("notes"),
                packageName,
                sha256,
                localizedNotes
            )
        }

        /** 下载 APK 到 [target]：先写入同目录的 .part 文件，完整校验后再改名；逐跳校验跳转地址。 */
        @JvmStatic
        @Throws(IOException::class)
        fun downloadApk(source: String, target: File, progress: DownloadListener, downloadContext: DownloadOptions) {
            val parentDir = target.parentFile
            // The parent directory must already exist or be creatable; otherwise the download
            // fails with "STORAGE" before any network access.
            if (parentDir == null || !parentDir.isDirectory && !parentDir.mkdirs()) {
                throw IOException("STORAGE")
            }
            // The partial file sits in the same directory as the target, so the final renameTo
            // stays within one directory.
            val partFile = File(parentDir, target.name + ".part")
            // The first URL is validated before any connection is opened, and a rejected URL
            // throws IOException("URL").
            var url = toSafeUrl(source)
            // 整个下载（含跳转）限时 10 分钟
            val deadline = System.nanoTime() + 600_000_000_000L
            // The outer finally deletes the ".part" file on every exit. After a successful rename
            // it no longer exists, so this only removes leftovers from failures.
            try {
                var redirects = 0
                while (true) {
                    // The deadline is checked again before each hop.
                    if (redirects > 5) {
                        throw IOException("REDIRECT")
                    }
                    if (System.nanoTime() > deadline) {
                        throw IOException("TIMEOUT")
                    }
                    val connection = url.openConnection() as HttpURLConnection
                    try {
                        // Automatic redirects are off, so every Location value is passed through
                        // toSafeUrl before it is requested.
                        connection.instanceFollowRedirects = false
                        connection.connectTimeout = 15000
                        connection.readTimeout = 15000
                        connection.useCaches = false
                        connection.setRequestProperty("User-Agent", "ShaSha4K/Android-Updater")
                        connection.setRequestProperty(
                            "Accept",
                            "application/vnd.android.package-archive, application/octet-stream"
                        )
                        // Asking for identity encoding means the byte count compared with
                        // Content-Length is the size of the file on disk.
                        connection.setRequestProperty("Accept-Encoding", "identity")
                        val responseCode = connection.responseCode
                        if (responseCode == 301 || responseCode == 302 || responseCode == 303 ||
                            responseCode == 307 || responseCode == 308
                        ) {
                            val location = connection.getHeaderField("Location")
                            // Redirect responses are counted. A sixth redirect, arriving when
                            // redirects is already 5, throws "REDIRECT", so at most five are
                            // followed.
                            if (location == null || redirects == 5) {
                                throw IOException("REDIRECT")
                            }
                            url = toSafeUrl(URL(url, location).toExternalForm())
                            redirects++
                            continue
                        }
                        // Every status other than 200 fails with its code, for example "HTTP_404"
                        // or "HTTP_206".
                        if (responseCode != 200) {
                            throw IOException("HTTP_$responseCode")
                        }
                        val contentType = connection.contentType
                        // An HTML content type is rejected as "NOT_APK", while a missing
                        // Content-Type is let through.
                        if (contentType != null && contentType.lowercase(Locale.ROOT).contains("text/html")) {
                            throw IOException("NOT_APK")
                        }
                        val contentLength = connection.contentLengthLong
                        // 300 MB 上限
                        if (contentLength > 314572800L) {
                            throw IOException("SIZE")
                        }
                        // A known length must leave 1 MiB (1048576 bytes) of usable space to
                        // spare. An unknown length (-1) skips this check.
                        if (contentLength > 0L && parentDir.usableSpace < contentLength + 1048576L) {
                            throw IOException("STORAGE")
                        }
                        val written = connection.inputStream.use { input ->
                            FileOutputStream(partFile).use { output ->
                                val buffer = ByteArray(65536)
                                var lastPercent = -1
                                var total = 0L
                                while (true) {
                                    // The deadline is checked between reads. A single blocked read
                                    // is bounded only by the 15 s read timeout.
                                    if (System.nanoTime() > deadline) {
                                        throw IOException("TIMEOUT")
                                    }
                                    val read = input.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    total += read.toLong()
                                    // The running total enforces the same 300 MB cap when
                                    // Content-Length is absent or understates the body.
                                    if (total > 314572800L) {
                                        throw IOException("SIZE")
                                    }
                                    output.write(buffer, 0, read)
                                    // The percentage is capped at 99. With 150 of 200 bytes it is
                                    // 75, and with an unknown length it stays 0.
                                    val percent = if (contentLength > 0L) {
                                        minOf(99L, 100L * total / contentLength).toInt()
                                    } else {
                                        0
                                    }
                                    if (percent != lastPercent) {
                                        (progress.listener as ProgressCallback).onProgress(percent)
                                        lastPercent = percent
                                    }
                                }
                                // The file descriptor is synced before the stream closes, so the
                                // bytes are on storage before the rename.
                                output.fd.sync()
                                total
                            }
                        }
                        // An empty body always counts as incomplete. A declared length must match
                        // exactly, while an unknown length (-1) only needs a non-empty body.
                        if (written == 0L || contentLength >= 0L && written != contentLength) {
                            throw IOException("INCOMPLETE")
                        }
                        // An existing target is deleted first, and a failed delete or rename
                        // reports "STORAGE".
                        if (target.exists() && !target.delete()) {
                            throw IOException("STORAGE")
                        }
                        if (!partFile.renameTo(target)) {
                            throw IOException("STORAGE")
                        }
                        return
                    } finally {
                        connection.disconnect()
                    }
                }
            } finally {
                partFile.delete()
            }
        }


        /** 以 [relative] 相对 [base] 解析出完整 URL，并规整路径中的 . 与 .. 段。 */
        @JvmStatic
        fun resolveUrl(base: String?, relative: String?): String {
            val buffer = StringBuilder()
            val baseUrl = base ?: ""
            val rel = relative ?: ""
            val relOffsets = parseUrlOffsets(rel)
            if (relOffsets[NEW_URL_OFFSET_SCHEME] != -1) {
                buffer.append(rel)
                normalizePath(buffer, relOffsets[NEW_URL_OFFSET_PATH], relOffsets[NEW_URL_OFFSET_QUERY])
                return buffer.toString()
            }

            val baseOffsets = parseUrlOffsets(baseUrl)
            if (relOffsets[NEW_URL_OFFSET_END] == 0) {
                return buffer.append(baseUrl, 0, baseOffsets[NEW_URL_OFFSET_END]).append(rel).toString()
            }
            // A query-only relative value such as "?q" replaces the base's query and fragment.
            if (relOffsets[NEW_URL_OFFSET_QUERY] == 0) {
                return buffer.append(baseUrl, 0, baseOffsets[NEW_URL_OFFSET_QUERY]).append(rel).toString()
            }
            if (relOffsets[NEW_URL_OFFSET_PATH] != 0) {
                // PATH not empty (ADDITIONAL||ROOT)
                val baseLastSlashInScheme = if (baseOffsets[NEW_URL_OFFSET_SCHEME] >= 0) {
                    1 + baseOffsets[NEW_URL_OFFSET_SCHEME]
                } else 0
                val pathStart = baseLastSlashInScheme + relOffsets[NEW_URL_OFFSET_PATH]
                val queryEnd = baseLastSlashInScheme + relOffsets[NEW_URL_OFFSET_QUERY]
                return normalizePath(
                    buffer.append(baseUrl, 0, baseLastSlashInScheme).append(rel),
                    pathStart,
                    queryEnd
                )
            }

            if (rel[relOffsets[NEW_URL_OFFSET_PATH]] == '/') {
                //ROOT
                return normalizePath(buffer.append(baseUrl, 0, baseOffsets[NEW_URL_OFFSET_PATH]).append(rel),
                    baseOffsets[NEW_URL_OFFSET_PATH],
                    baseOffsets[NEW_URL_OFFSET_PATH] + relOffsets[NEW_URL_OFFSET_QUERY])
            }

            val baseLastSlashInScheme = baseOffsets[NEW_URL_OFFSET_SCHEME] + 2
            if (baseLastSlashInScheme < baseOffsets[NEW_URL_OFFSET_PATH]
                && baseOffsets[NEW_URL_OFFSET_PATH] == baseOffsets[NEW_URL_OFFSET_QUERY]
            ) {
                // NET
                return normalizePath(buffer.append(baseUrl, 0, baseOffsets[NEW_URL_OFFSET_PATH])
                                                                 .append('/')
                                                                 .append(rel),
                    baseOffsets[NEW_URL_OFFSET_PATH],
                    baseOffsets[NEW_URL_OFFSET_PATH] + relOffsets[NEW_URL_OFFSET_QUERY] + 1)
            }
            // (ADDITIONAL)
            var to = baseUrl.lastIndexOf('/', baseOffsets[NEW_URL_OFFSET_QUERY] - 1)
            if (to == -1) {
                // ROOT
                to = baseOffsets[NEW_URL_OFFSET_PATH]
            } else {
                // ADDITIONAL
                to++
            }

            return normalizePath(buffer.append(baseUrl, 0, to).append(rel),
                baseOffsets[NEW_URL_OFFSET_PATH],
                to + relOffsets[NEW_URL_OFFSET_QUERY])
        }

        /**
         * The joined string is parsed into an android.net.Uri.
         */
        @JvmStatic
        fun resolveUri(base: String?, relative: String?): Uri {
            return Uri.parse(resolveUrl(base, relative))
        }

        /** 偏移数组第 3 项：URL 结尾（'#' 的位置，无片段时为长度）。 */
        private const val NEW_URL_OFFSET_END = 3

        /** 解析 url 为 scheme/path/query/end 分段偏移，供 [resolveUrl] 使用；空串时 scheme 偏移为 -1。 */
        @JvmStatic
        fun parseUrlOffsets(uri: String): IntArray {
            // The four slots hold scheme colon, path start, query start and end.
            val offsets = IntArray(4)
            // For empty input only the scheme slot is set, to -1, and the other slots stay 0.
            if (TextUtils.isEmpty(uri)) {
                offsets[NEW_URL_OFFSET_SCHEME] = -1
                return offsets
            }

            val uriLen = uri.length
            val fragmentIdx = uri.indexOf('#')

            val end = if (fragmentIdx == -1) uriLen else fragmentIdx
            var queryIdx = uri.indexOf('?')
            // A '?' that appears only inside the fragment is ignored, and the query start falls
            // back to the end.
            if (queryIdx == -1 || queryIdx > end) {
                queryIdx = end
            }

            var slashIdx = uri.indexOf('/')
            if (slashIdx == -1 || slashIdx > queryIdx) {
                slashIdx = queryIdx
            }

            // A colon after the first '/' is not a scheme separator, so "a/b:c" has no scheme.
            val colonIdx = uri.indexOf(':').let {
                if (it > slashIdx) -1 else it
            }

            // "//" right after the colon, or at the very start, marks an authority; the path then
            // begins at the next '/' or at the query. Otherwise the path begins after the colon,
            // which is 0 when there is no scheme.
            val pathIdx = if (colonIdx + 2 < queryIdx &&
                uri[colonIdx + 1] == '/' &&
                uri[colonIdx + 2] == '/'
            ) {
                // absolute URI
                uri.indexOf('/', colonIdx + 3).let {
                    if (it == -1 || it > queryIdx) queryIdx else it
                }
            } else {
                // path
                colonIdx + 1
            }

            offsets[NEW_URL_OFFSET_SCHEME] = colonIdx
            offsets[NEW_URL_OFFSET_PATH] = pathIdx
            offsets[NEW_URL_OFFSET_QUERY] = queryIdx
            offsets[NEW_URL_OFFSET_END] = end
            return offsets
        }

        /** 反射调用失败时：目标方法自身抛出的异常原样（或包装后）抛出，其余只记日志。 */
        @JvmStatic
        fun logReflectionError(method: String, e: Exception) {
            // A cause that is a RuntimeException is rethrown unchanged, and any other cause is
            // wrapped in a RuntimeException. Every other exception is only logged at verbose level
            // under "Trace" and swallowed.
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                }
                throw RuntimeException(cause)
            } else {
                Log.v("Trace", "Unable to call $method via reflection", e)
            }
        }

        /** 偏移数组第 0 项：scheme 后 ':' 的位置，无 scheme 时为 -1。 */
        private val NEW_URL_OFFSET_SCHEME = 0

        /** 偏移数组第 2 项：查询参数起点（'?' 的位置，无查询时为结尾）。 */
        private val NEW_URL_OFFSET_QUERY = 2

        /** 偏移数组第 1 项：路径起点。 */
        private val NEW_URL_OFFSET_PATH = 1

        /**
         * 在 [to] 的 [pathBegin, end) 区间内就地规整路径：删除 "." 段，".." 段连同上一段一起删除。
         *
         * @param to 待规整的 URL
         * @param pathBegin 路径起点（含）
         * @param end 路径终点（不含）
         */
        @JvmStatic
        fun normalizePath(to: StringBuilder, pathBegin: Int, end: Int): String {
            var e = end
            var bStart = pathBegin
            // An empty range returns the builder's text unchanged.
            if (bStart >= e) {
                return to.toString()
            }
            // Skip initial '/'
            if (to[bStart] == '/') {
                bStart++
            }

            // b is the start of the current segment and i scans forward. nextSegment is the index
            // after the '/', or e at the end of the range.
            var b = bStart
            var i = bStart
            while (i <= e) {
                val nextSegment = when (i) {
                    e -> i
                    else -> {
                        if (to[i] != '/') {
                            i++
                            continue
                        }
                        i + 1
                    }
                }
                // A "." segment is deleted together with its slash, and e shrinks by the number of
                // removed characters.
                if (i == b + 1 && to[b] == '.') {
                    to.delete(b, nextSegment)
                    e -= nextSegment - b
                } else {
                    // A ".." segment removes itself and the previous segment, clamped at bStart.
                    // "/a/b/../c" becomes "/a/c", and "/../x" becomes "/x".
                    if (i == b + 2 && to[b] == '.' && to[b + 1] == '.') {
                        i = to.lastIndexOf("/", b - 2) + 1
                        val previousSegment = if (i > bStart) i else bStart
                        to.delete(previousSegment, nextSegment)
                        e -= nextSegment - previousSegment
                    } else {
                        i++
                    }
                    b = i
                }
                i = b
            }

            return to.toString()
        }

        /** 校验并转换下载地址：只接受 https（或 [allowedHost] 上的 http），且须有主机、无用户信息与片段。 */
        @JvmStatic
        @Throws(IOException::class)
        fun toSafeUrl(source: String): URL {
            try {
                // The scheme check ignores case, and an http URL passes only when its host equals
                // allowedHost exactly.
                val uri = URI(source)
                val allowHttp = allowedHost != null && "http".equals(uri.scheme, ignoreCase = true) &&
                    allowedHost == uri.host
                if (!"https".equals(uri.scheme, ignoreCase = true) && !allowHttp || uri.host == null ||
                    uri.userInfo != null || uri.fragment != null
                ) {
                    throw IOException("URL")
                }
                return uri.toURL()
            } catch (e: URISyntaxException) {
                throw IOException("URL", e)
            } catch (e: IllegalArgumentException) {
                throw IOException("URL", e)
            }
        }

        /** 设置窗口内容是否适配系统栏；低于 API 30 时改写 decorView 的布局标志。 */
        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            val sdk = Build.VERSION.SDK_INT
            // API 35 and above, and then API 30 and above, delegate to DecorFitsCompat. Only older
            // devices reach the flag code below.
            if (sdk >= 35) {
                DecorFitsCompat.applyApi35(window, decorFitsSystemWindows)
                return
            }
            if (sdk >= 30) {
                DecorFitsCompat.applyApi30(window, decorFitsSystemWindows)
                return
            }
            val decorView = window.decorView
            val systemUiVisibility = decorView.systemUiVisibility
            // 0x700 = LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = if (decorFitsSystemWindows) {
                // Fitting clears the three layout flags, and not fitting sets them. Other
                // visibility bits are preserved either way.
                systemUiVisibility and 0x700.inv()
            } else {
                systemUiVisibility or 0x700
            }
        }

        /** 截断到最多 127 个字符。 */
        @JvmStatic
        fun truncateTo127(text: String): String {
            // Text of 127 characters or fewer is returned as is, and longer text keeps only its
            // first 127 UTF-16 characters.
            if (text.length <= 127) {
                return text
            }
            return text.substring(0, 127)
        }

        /** 允许使用明文 http 的主机；为 null 时只接受 https。 */
        @Volatile
        @JvmField
        var allowedHost: String? = null

        @JvmField
        var lastCheckMillis: Long = 0L
    }

    /**
     * 解码输入包；其数据缓冲区须从位置 0 开始且有偏移为 0 的底层数组。
     */
    open fun decodeBuffer(inputBuffer: InputPacket): DecodedOutput {
        val buffer = inputBuffer.data
        // Guava's checkArgument throws IllegalArgumentException unless the buffer starts at
        // position 0 and is backed by an array at offset 0. Passing the check means
        // decodeWithBuffer gets a buffer whose array indices equal its positions.
        Asserts.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)

        return decodeWithBuffer(inputBuffer, buffer)
    }

    /**
     * 由子类完成实际解码。
     *
     * @param inputBuffer 输入包
     * @param buffer 输入包的数据缓冲区，只读
     */
    abstract fun decodeWithBuffer(
        inputBuffer: InputPacket,
        buffer: ByteBuffer
    ): DecodedOutput
}

package unnamed;

// Options of one UpdateUtils.downloadApk call; the download uses its defaults.
public final class DownloadOptions {
}

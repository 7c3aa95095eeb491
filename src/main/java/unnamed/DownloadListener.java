package unnamed;

// Carries the caller's progress callback into UpdateUtils.downloadApk.
public final class DownloadListener {
    public final int kind;
    public final Object listener;

    public DownloadListener(int kind, ProgressCallback listener) {
        this.kind = kind;
        this.listener = listener;
    }
}

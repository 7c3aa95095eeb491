package unnamed;

// Receives the download progress in percent.
public interface ProgressCallback {
    void onProgress(int percent);
}

package unnamed;

// The update service's base URL; the update channel's check call sets it.
public final class ServerConfig {
    public static volatile String baseUrl = "";

    private ServerConfig() {
    }
}

package unnamed;

import java.nio.ByteBuffer;

// An encoded packet handed to UpdateUtils.decodeBuffer.
public class InputPacket {
    public final ByteBuffer data;

    public InputPacket(ByteBuffer data) {
        this.data = data;
    }
}

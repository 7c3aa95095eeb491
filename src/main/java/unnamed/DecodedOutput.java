package unnamed;

// What a decoder made of an InputPacket; decoders extend it with their own output.
public class DecodedOutput {
}

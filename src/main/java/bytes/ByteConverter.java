package bytes;

/**
 * Numbers to the bytes of a log record, most significant byte first.
 */
public final class ByteConverter {

    private ByteConverter() {
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }
}

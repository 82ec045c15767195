/*
 * Holds one byte array in a final field.
 */
package camerax;

public final class Payload {
    public final byte[] data;

    public Payload(byte[] data) {
        this.data = data;
    }
}

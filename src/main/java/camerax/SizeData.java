/*
 * Holds a width and a height as boxed Long values, either of which may be null.
 */
package camerax;

public final class SizeData {
    public final Long width;
    public final Long height;

    public SizeData(Long width, Long height) {
        this.width = width;
        this.height = height;
    }
}

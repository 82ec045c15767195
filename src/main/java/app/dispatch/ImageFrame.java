package app.dispatch;

/** One image from a reader; closing it gives its buffer back. */
public class ImageFrame implements AutoCloseable {
    public boolean closed;

    @Override
    public void close() {
        closed = true;
    }
}

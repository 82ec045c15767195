// Stand-in for the media library's track format (R8-renamed): its id in field n.
package androidx.media3.common;

public final class b_2 {
    public final String n;

    public b_2(String id) {
        this.n = id;
    }
}

// Stand-in for the media library's timed metadata: the entries it carries.
package androidx.media3.common;

import java.util.Arrays;
import java.util.List;

public final class Metadata {
    public final List<Object> entries;

    public Metadata(Object... entries) {
        this.entries = Arrays.asList(entries);
    }
}

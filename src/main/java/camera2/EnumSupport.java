package camera2;

/** Enum values travel as 1..n; 0 stands for a missing value. */
public final class EnumSupport {
    public static int[] ordinalsOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}

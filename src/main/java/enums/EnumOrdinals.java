/*
 * Hands the count to EnumSupport.ordinalsOf and returns that array as is.
 */
package enums;

import camera2.EnumSupport;

public final class EnumOrdinals {
    public static int[] values(int count) {
        return EnumSupport.ordinalsOf(count);
    }
}

/*
 * Java access to ErrorWrapper.wrap, returning its three-item error list as an ArrayList.
 */
package messages;

import java.util.ArrayList;

import errors.ErrorWrapper;

public final class MessageUtils {
    public static ArrayList<Object> wrapError(Throwable throwable) {
        return ErrorWrapper.wrap(throwable);
    }
}

/*
 * Receives one result as an error code and a description.
 */
package camerax;

public interface ResultListener {
    void onResult(String errorCode, String description);
}

/*
 * Receives a status (STATUS_SUCCESS or STATUS_FAILURE) and its data, which is null on failure.
 */
package kids.com.rhyme.Utilities;

public interface BasicCallBack {
    void callBack(int status, Object data);
}

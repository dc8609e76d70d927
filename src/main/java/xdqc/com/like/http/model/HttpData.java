package xdqc.com.like.http.model;

/**
 * The servers' reply: a result code, a message and the data. Code 0 means the request succeeded;
 * any other code is a failure whose message is meant for the user.
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == 0;
    }
}

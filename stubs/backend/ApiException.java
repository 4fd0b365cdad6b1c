package backend;

/**
 * Part of the backend stand-in: a failed call, answered as {"code": code, "msg": message}.
 */
public class ApiException extends RuntimeException {

    /** Login expired: the app logs the user out on 1000001..1000006. */
    public static final int TOKEN_INVALID = 1000001;

    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String message) {
        this(1, message);
    }
}

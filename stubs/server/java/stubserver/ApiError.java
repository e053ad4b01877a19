/* Part of the stub shop backend (see StubServer): a failed answer with the server's code and message. */
package stubserver;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}

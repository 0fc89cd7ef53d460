// Stand-in for HUAWEI Mobile Services (not on any registry reached here): a task that holds a result or an
// exception from the start and hands it to the matching listener at once.
package v;

public class f_2 {
    private final Object result;
    private final Exception exception;

    public f_2(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public f_2 c(e_2 listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public f_2 b(d_2 listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}

// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the listener a task hands its
// result to.
package v;

public interface e_2 {
    void onSuccess(Object result);
}

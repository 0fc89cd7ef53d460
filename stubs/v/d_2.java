// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the listener a task hands its
// exception to.
package v;

public interface d_2 {
    void onFailure(Exception exception);
}

// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the listener a task hands its
// exception to.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}

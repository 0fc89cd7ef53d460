// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the listener a task hands its
// result to.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

// Stand-in for HUAWEI Mobile Services (not on any registry reached here): the sign-in screen's result, as
// JSON: {"statusCode": 0} when the user signed in.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;

    public AccountAuthResult fromJson(String json) throws JSONException {
        status = new Status(new JSONObject(json).getInt("statusCode"), null);
        return this;
    }

    public String toJson() throws JSONException {
        return new JSONObject().put("statusCode", status.getStatusCode()).toString();
    }

    public Status getStatus() {
        return status;
    }
}

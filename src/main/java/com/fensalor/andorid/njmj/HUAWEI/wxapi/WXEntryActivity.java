/*
 * Opened by the WeChat client with its answer and never shows a screen: onCreate lets the WeChat
 * API dispatch the intent to this handler, then finishes at once.
 */
package com.fensalor.andorid.njmj.HUAWEI.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.cocos.game.AppActivity;
import com.fensalor.mlnjmj.GameContext;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers here: a SendAuth response hands its code to the game, or null when the user
 * refused or cancelled.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent calls onResp directly, so the result has reached the game before finish
        // runs.
        AppActivity.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Any errCode other than ERR_OK sends null, so a cancel and a denial look the same to
            // the game.
            GameContext.authCallBack(resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null);
        }
    }
}

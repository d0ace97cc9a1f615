/*
 * Sends a login as a form POST through the shared HttpHelper and turns the JSON reply into a
 * callback on the given listener. The reply's code field picks the callback. A code of 200 passes
 * the data field on as success, and 400, 404 and 403 map to wrong password, unregistered and no
 * access. An unparsable body and a transport failure both end in OnError.
 */
package www.weibaoan.com.module.login.impls;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.module.login.callbacks.OnLoginFinishedListener;
import www.weibaoan.com.module.login.interactors.LoginInteractor;
import www.weibaoan.com.utils.HttpHelper;

public class LoginInteractorImpl implements LoginInteractor
{

    @Override
    public void login(String userName, String userPwd, String jpushid, String level, final OnLoginFinishedListener loginFinishedListener)
    {
        LogUtils.i("on login success " + "userName:"+userName);
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", userName);
        params.addBodyParameter("userPwd",userPwd);
        params.addBodyParameter("level",level);
        params.addBodyParameter("jpushid",jpushid);
        // The listener parameter is final so the anonymous callback, which runs after the request
        // completes, can use it.
        HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/login", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                LogUtils.i("------"+stringResponseInfo.result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(stringResponseInfo.result);
                    LogUtils.i("on login success " + "message:"+jsonObject.optString("message"));
                    // optString yields an empty string for a missing code and turns a numeric 200
                    // into "200", so these comparisons never throw; a reply like {"code":"400"}
                    // lands on OnUserPwdError.
                    if(jsonObject.optString("code").equals("200"))
                    {
                        // Passed on as raw text; a missing data field becomes an empty string.
                        String data = jsonObject.optString("data");
                        loginFinishedListener.OnSuccess(data);

                    }else if(jsonObject.optString("code").equals("400"))
                    {
                        loginFinishedListener.OnUserPwdError();

                    }else if(jsonObject.optString("code").equals("404"))
                    {
                        loginFinishedListener.OnUnregistered();

                    }else if(jsonObject.optString("code").equals("403"))
                    {
                        loginFinishedListener.OnNoAccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON is reported the same way as a network error, with
                    // the parser's message.
                    loginFinishedListener.OnError(e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                LogUtils.i("------"+e.getExceptionCode());
                loginFinishedListener.OnError(msg);
            }
        });

    }

}

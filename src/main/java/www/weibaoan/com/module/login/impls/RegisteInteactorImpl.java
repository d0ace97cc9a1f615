/*
 * Talks to the registration endpoint for both steps of sign-up, each as a form POST through one
 * HttpUtils per instance. sendVerCode posts only the phone number and reads the verification code
 * out of the reply. registe posts the phone, password, a fixed user level and jpushid. Each
 * reply's JSON code field decides which OnRegisteFinishedListener callback runs, and parse or
 * transport failures fall back to the matching failure callback.
 */
package www.weibaoan.com.module.login.impls;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.module.login.callbacks.OnRegisteFinishedListener;
import www.weibaoan.com.module.login.interactors.RegisteInteractor;

public class RegisteInteactorImpl implements RegisteInteractor {


    /**
     * Created once in the constructor and reused for both requests.
     */
    HttpUtils httpUtils = null;

    public RegisteInteactorImpl() {
        httpUtils = new HttpUtils();
    }

    @Override
    public void sendVerCode(String phoneNumber,final OnRegisteFinishedListener onRegisteFinishedListener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile",phoneNumber);
        httpUtils.send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/api/index/regist",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("on sueecess result "+responseInfo.result );
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    LogUtils.i("on VerCode sueecess result message:"+jsonObject.optString("message"));

                    // The code is read as text, so a missing code gives an empty string and falls
                    // to the final else branch.
                    if(jsonObject.optString("code").equals("200"))
                    {
                        // getJSONObject throws when data is absent or not an object, and the catch
                        // below turns that into OnVerCodeSendFailed; a missing yzm inside data
                        // gives an empty string instead.
                        onRegisteFinishedListener.OnVerCodeSendSucceed(jsonObject.getJSONObject("data").optString("yzm"));

                    }else if(jsonObject.optString("code").equals("404"))
                    {
                        // On this request 404 is reported as a bad phone number and 403 as an
                        // existing user; every other code counts as a failed send.
                        onRegisteFinishedListener.OnPhoneNumberError();
                    }else if (jsonObject.optString("code").equals("403")) {
                        onRegisteFinishedListener.OnUserAlreadyExsited();
                    }else
                    {
                        onRegisteFinishedListener.OnVerCodeSendFailed();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    onRegisteFinishedListener.OnVerCodeSendFailed();
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                // Transport errors reach the listener the same way as server-side refusals.
                onRegisteFinishedListener.OnVerCodeSendFailed();
            }
        });

    }

    @Override
    public void registe(String phoneNuber,String jpushid, String userPwd, String verCode,
                        final OnRegisteFinishedListener onRegisteFinishedListener) {

        LogUtils.i("do registe ....------");

        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile",phoneNuber);
        params.addBodyParameter("userPwd", userPwd);
        // The level is fixed at "1" here; the caller has no way to change it.
        params.addBodyParameter("userLevel", "1");
        params.addBodyParameter("jpushid",jpushid);

        httpUtils.send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/api/index/regist",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("on registe sueecess result------- "+responseInfo.result );

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    LogUtils.i("on registe sueecess result message:------"+jsonObject.optString("message")+"data--"+jsonObject.optString("data"));

                    if(jsonObject.optString("code").equals("200"))
                    {
                        // The data field goes on as text; through the presenter it reaches
                        // RegisteActivity.gotoHomePage, which parses id, token and level from it.
                        onRegisteFinishedListener.OnSuccess(jsonObject.optString("data"));

                    }
                    else
                    {
                        // Any code other than 200 leads to the same failure callback.
                        onRegisteFinishedListener.OnRegistFailed();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    onRegisteFinishedListener.OnRegistFailed();
                }
            }


            @Override
            public void onFailure(HttpException e, String s) {
                onRegisteFinishedListener.OnRegistFailed();
            }
        });

    }
}

/*
 * Adapts one channel SDK to the game's dispatcher interface, translating SDK callback codes into
 * the dispatcher codes the game expects. Login takes two hops: the SDK login yields an authorize
 * code and a user name, then requestAccessToken posts that code to the agent server and fills in
 * userInfo with a user id and access token before reporting success. The userInfo field is the
 * shared login state; getUid, getToken and isLogined read it, while failed token exchanges and
 * confirmed logouts clear it. Payment goes through buy, which reads the stored access token, so it
 * depends on a completed login. Activity lifecycle calls are forwarded to the SDK singleton.
 */
package prj.chameleon.union;

import android.app.Activity;
import android.content.Intent;

import com.selvalin.sdk.common.util.Log;
import com.selvalin.sdk.common.util.SdkInfo;
import com.selvalin.sdk.union.UnionSDK;
import com.selvalin.sdk.union.iapi.ICallback;
import com.selvalin.sdk.union.network.AsyncHttpClientInstance;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelConfig;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class UnionChannelAPI extends SingleSDKChannelAPI.SingleSDK {

    /**
     * 渠道的参数
     */
    private ChannelConfig config;

    /**
     * 登录返回的用户信息
     */
    private UserInfo userInfo;

    //token绑定地址
    private static final String ACCESS_TOKEN_URL = "https://agent.sdk.example/login/token";

    /**
     * 联运需要的初始化方法，通过解析json来获得平台对应的参数
     */
    @Override
    public void initCfg() {
        // Each key is read with a throwing getter, so a missing or mistyped key jumps to the
        // catch. If getConfigJson itself fails, config is not replaced. Otherwise config has
        // already been replaced, and only the fields read before the failing key are set.
        try {
            JSONObject config_j = getConfigJson();

            config = new ChannelConfig();
            config.appID=config_j.getString("APP_ID");
            config.appKey=config_j.getString("APP_KEY");
            config.cpID=config_j.getString("CPID");
            // The org.json getBoolean also accepts the strings "true" and "false", so either form
            // works in the channel JSON.
            config.landscape=config_j.getBoolean("LANDSCAPE");
            Log.i("UnionChannelAPI iniCfg: "+config);

        }catch (Exception e){
            e.printStackTrace();
            Log.e("UnionChannelAPI initCfg exception, error: "+e.getMessage());
        }
    }

    /**
     * sdk初始化
     * @param activity
     * @param isDebug 是否调试模式
     * @param cb 自定义的接口，用以在联运中调用结束后返回给混服
     */
    @Override
    public void init(final Activity activity, boolean isDebug, final IDispatcherCb cb) {

        UnionSDK.getInstance().init(activity, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {

                Log.d("UnionChannelAPI init finished, retCode="+retCode+", data="+data);
                // 64 is the only init result treated as success. It is reported to the dispatcher
                // as 0, every other result as 4, and the SDK's data payload is dropped in both
                // cases.
                if(64==retCode){
                    Log.i("UnionChannelAPI sdk init ok");
                    cb.onFinished(0, null);//初始化成功
                }else{
                    Log.e("UnionChannelAPI sdk init fail");
                    cb.onFinished(4,null);//初始化失败
                }
            }
        });

    }

    /**
     * 不使用
     * @param loginRsp 接入文档要求的登录参数
     * @return 登录成功与否
     */
    @Override
    public boolean onLoginRsp(String loginRsp) {
        // Login completion reaches the game through login's callback instead, so this always
        // answers true without looking at the argument.
        Log.d("UnionChannelAPI onLoginRsp, do nothing: "+loginRsp);

        return true;
    }

    /**
     * 联运的登录
     * @param activity
     * @param cb 自定义的接口，用以返回登录成功与否的信息
     */
    @Override
    public void login(final Activity activity, final IDispatcherCb cb, IAccountActionListener accountActionListener) {
        Log.d("UnionChannelAPI login");

        //33: 登录
        UnionSDK.getInstance().invokeAction(activity, 33,null, new ICallback() {

            @Override
            public void onFinished(int retCode, JSONObject data) {
                Log.d("UnionChannelAPI union login finished, retCode="+retCode+", data="+data);

                // Here retCode 0 alone means success, unlike init's 64. On success the dispatcher
                // callback is not called yet; it fires later from requestAccessToken once the
                // agent server answers.
                if (0==retCode){
                    Log.i("UnionChannelAPI login success");

                    //根据联运的登录返回值获得token
                    String token = data.optString("authorize_code");
                    Log.i("UnionChannelAPI authorize_code: "+token);

                    //保存用户名称
                    userInfo=new UserInfo();
                    // userInfo now exists with only a name, so isLogined already returns true
                    // while the token request is in flight; uid and sessionID are set by the
                    // response.
                    userInfo.name=data.optString("user_name");

                    //访问agent去获得sessionID
                    requestAccessToken(token, SdkInfo.getInstance().getGameId(), "", cb);

                }else{
                    Log.d("UnionChannelAPI sdk login fail");
                    // The dispatcher hears 4 before the error is logged; data may be null on
                    // failure, hence the guard below.
                    cb.onFinished(4,null);//登录失败

                    if (data != null) {
                        String errorMsg = data.optString("msg");

                        Log.w("UnionChannelAPI login fail, error: "+errorMsg);
                    }
                }
            }
        });

    }
    /**
     * 向混服后台请求sessionID
     * @param token 登录返回的token
     * @param gameId 游戏id
     * @param uid 渠道的用户id，为空传空字符串即可
     * @param callback 返回登录结果的json
     */
    private void requestAccessToken(String token, String gameId, String uid, final IDispatcherCb callback) {

        Log.d("UnionChannelAPI requestAccessToken");

        // The SDK authorize code travels under the session_id key; login passes uid as an empty
        // string, and type is fixed.
        RequestParams params = new RequestParams();
        params.put("channel_id", mChannel);
        params.put("game_id", gameId);
        params.put("session_id", token);
        params.put("uid", uid);
        params.put("type", "lianyun");

        Log.i("UnionChannelAPI requestAccessToken, params: " + params);

        // The post is asynchronous, so this method returns at once and callback is invoked later
        // from one of the handlers below.
        AsyncHttpClientInstance.post(ACCESS_TOKEN_URL, params, new JsonHttpResponseHandler(){

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                Log.i("UnionChannelAPI requestAccessToken, response: "+response);

                try {
                    // A missing ret defaults to 0, so only an explicit ret of 1 takes the success
                    // path; any other value clears userInfo and reports 4.
                    int ret = response.optInt("ret", 0);
                    Log.i("ret: "+ret);

                    if (ret == 1) {
                        //请求成功，获得agent token
                        JSONObject content = response.getJSONObject("content");
                        Log.i("content: "+content);
                        // msg must be a JSON object whose content field is itself JSON text, so it
                        // is parsed a second time to reach access_token. user_id, by contrast,
                        // comes from the top-level content object.
                        JSONObject msg = response.getJSONObject("msg");
                        Log.i("msg: "+msg);
                        JSONObject content_msg = new JSONObject(msg.getString("content"));
                        Log.i("msg content: "+ content_msg);

                        //赋值给userInfo
                        if(userInfo==null)userInfo=new UserInfo();
                        userInfo.uid=content.getString("user_id");
                        userInfo.sessionID=content_msg.getString("access_token");

                        //构筑json返回给混服
                        JSONObject jsonData = JsonMaker.makeLoginResponse(
                                userInfo.uid,
                                userInfo.name,
                                userInfo.sessionID,
                                mChannel,
                                false,
                                content_msg.toString());

                        Log.i("return user info: "+jsonData);
                        callback.onFinished(0, jsonData);

                    } else {
                        //请求不成功
                        Log.w("requestAccessToken fail");
                        userInfo=null;
                        callback.onFinished(4, null);
                    }
                } catch (Exception e) {
                    // Any missing key or malformed nested JSON lands here. The login is dropped
                    // and -1 is reported, distinct from the 4 of a clean rejection by the server.
                    Log.e("requestAccessToken, error: "+e.getMessage());
                    e.printStackTrace();
                    userInfo=null;
                    callback.onFinished(-1, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Transport or HTTP failures also clear userInfo and report -1, the same code as a
                // parse failure, so the game cannot tell the two apart.
                super.onFailure(statusCode, headers, responseString, throwable);
                throwable.printStackTrace();
                Log.w("requestAccessToken, network fail. statusCode: " + statusCode + " , response: " + responseString);
                userInfo=null;
                callback.onFinished(-1, null);
            }
        });
    }

    /**
     * 联运注销
     * @param activity
     * @param cb 自定义的接口，用以返回注销结果
     */
    @Override
    public void logout(final Activity activity, final IDispatcherCb cb) {
        Log.d("UnionChannelAPI logout");

        // Older games get the SDK quit dialog, reported as code 30 with content 32 when the player
        // confirms and 33 otherwise. Other games get 24 at once, without calling the SDK. A
        // confirmed logout forgets the login.
        if(isOldVersionGame()){
            //35: 退出游戏
            UnionSDK.getInstance().invokeAction(activity, 35,null,new ICallback() {

                @Override
                public void onFinished(int retCode, JSONObject data) {
                    Log.d("quit callback, retCode="+retCode+", data="+data);
                    try {
                        // The payload has the same shape as exit's older-game path: msg and extra
                        // are fixed and only content varies.
                        JSONObject cbJSon = new JSONObject();

                        cbJSon.put("msg", "继续游戏");

                        cbJSon.put("extra", "");

                        //27: 确认退出
                        if(retCode==27){
                            userInfo=null;
                            cbJSon.put("content", 32);
                            cb.onFinished(30, cbJSon);
                        }else{
                            cbJSon.put("content", 33);
                            cb.onFinished(30, cbJSon);
                        }
                    } catch (Exception e) {
                        // A JSON failure reports -1 and leaves userInfo as it was, so the player
                        // stays logged in.
                        e.printStackTrace();
                        cb.onFinished(-1, null);
                    }
                }
            });
        }else{
            // This branch clears the login unconditionally: no dialog and no SDK call.
            userInfo=null;
            cb.onFinished(24, null);
        }

    }

    /**
     * 联运充值（没什么用，会调用到buy）
     *
     * @param activity
     * @param orderId          订单号
     * @param roleId           角色id
     * @param roleName         角色名称
     * @param serverId         区服id
     * @param goodsName      商品名称
     * @param payInfo          扩展信息
     * @param rate             充值比率
     * @param realPayMoney     总支付金额
     * @param allowUserChange 是否允许玩家自行设置支付金额
     * @param notifyURL        游戏自己的充值回调地址
     * @param cb               自定义的接口，用以通知游戏充值成功与否
     */
    @Override
    public void charge(Activity activity, String orderId, String roleId, String roleName, String serverId, String goodsName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyURL, IDispatcherCb cb) {
        // Worked example: rate 10 and realPayMoney 650 give 650/100 = 6 and productCount 60; buy
        // then divides 60 by 6 and sends exchange_rate 10. The 50 fen beyond whole yuan are lost
        // from productCount, but total_fee still carries 650. At 80 fen, productCount is 0 and buy
        // sets the rate to 1.
        Log.d("UnionChannelAPI, union charge, use buy api");
        // goodsName is used as both product name and product id. productCount is rate times the
        // whole yuan of realPayMoney, so buy's exchange_rate comes out as rate (1 below one yuan);
        // allowUserChange is not forwarded.
        buy(activity, orderId, roleId, roleName, serverId, goodsName, goodsName, payInfo, rate*(realPayMoney/100), realPayMoney, notifyURL, cb);
    }

    /**
     * 联运支付
     * @param activity
     * @param orderId          订单号
     * @param roleId           角色id
     * @param roleName         角色名称
     * @param serverId         区服id
     * @param productName      商品名称
     * @param productID        商品id
     * @param payInfo          扩展信息
     * @param productCount     商品数量
     * @param realPayMoney     总支付金额
     * @param notifyURL        游戏自己的充值回调地址
     * @param cb               自定义的接口，用以通知游戏充值成功与否
     */
    @Override
    public void buy(final Activity activity, String orderId, String roleId, String roleName, String serverId, String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyURL, final IDispatcherCb cb) {
        Log.i("UnionChannelAPI, union buy");

        // Declared final so the UI-thread runnable below can capture it; the map is built on the
        // calling thread before the post.
        final HashMap<String,Object> params = new HashMap<String, Object>();

        params.put("cp_trade_no", orderId);//订单号
        params.put("server_id", serverId);//区服id
        params.put("app_role_id", roleId);//角色id
        params.put("app_role_name", roleName);//角色名字
        // Reads the token stored by requestAccessToken, so buy must follow a completed login.
        params.put("access_token", userInfo.sessionID);
        params.put("total_fee", realPayMoney);//真实支付金额，单位为分
        // Integer division: 199 fen counts as 1 yuan. The rate is truncated too, e.g. productCount
        // 25 over 2 yuan gives exchange_rate 12.
        int realPayMoneyYuan = realPayMoney/100;
        if(realPayMoneyYuan==0){
            params.put("exchange_rate", 1);//不足一元时比例设为1
        }else {
            params.put("exchange_rate", productCount/realPayMoneyYuan);
        }

        params.put("body", payInfo);//商品描述
        params.put("product_id", productID);//商品id
        params.put("product", productName);//商品名称
        params.put("notify_url", notifyURL);//游戏自己的充值回调地址
        // orderId is sent twice, as cp_trade_no and again as extra.
        params.put("extra", orderId);//扩展字段

        // onPay runs on the UI thread, and cb is called later from the SDK callback, not from buy
        // itself.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //发起支付
                UnionSDK.getInstance().onPay(activity, params, new ICallback(){

                    @Override
                    public void onFinished(int retCode, JSONObject data) {

                        // Result 32 maps to 0; any other SDK result maps to 11, and data is
                        // ignored either way.
                        if(retCode==32){//充值成功
                            Log.i("UnionChannelAPI, union sdk pay success");

                            cb.onFinished(0, null);
                        }
                        else{//充值失败
                            Log.i("UnionChannelAPI, union sdk pay fail");
                            cb.onFinished(11, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 联运不需要切换账号
     * @return false
     */
    @Override
    public boolean isSupportSwitchAccount() {
        return false;
    }

    /**
     * 防沉迷查询，固定返回flag为2
     */
    @Override
    public void antiAddiction (Activity activity, IDispatcherCb cb) {
        Log.d("UnionChannelAPI antiAddiction");

        // No SDK query is made: the answer is built locally with a constant flag and cb runs on
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                JSONObject ret = new JSONObject();
                try {
                    ret.put("flag", 2);
                    cb.onFinished(0, ret);
                } catch (Exception e) {
                    cb.onFinished(-1, null);
                }
            }
        });

    }

    /**
     * 获取登陆时返回的userinfo中的uid
     * @return
     */
    @Override
    public String getUid() {
        // An empty string stands for no login. Between the SDK login and the token response,
        // userInfo exists but uid may not yet be set.
        return userInfo==null?"":userInfo.uid;
    }

    /**
     * 获取登陆时返回的userinfo中的sessionid
     * @return
     */
    @Override
    public String getToken() {
        // Same rule as getUid: empty without a login, and sessionID stays unset until the agent
        // server returns access_token.
        return userInfo==null?"":userInfo.sessionID;
    }

    /**
     * 是否已经登录
     * @return
     */
    @Override
    public boolean isLogined() {
        // True as soon as the SDK login succeeds, before the token exchange ends, and false again
        // after any path that nulls userInfo.
        return userInfo!=null;
    }

    /**
     * 游戏退出
     * @param activity
     * @param cb 自定义的接口，用以返回退出结果
     */
    @Override
    public void exit(final Activity activity, final IDispatcherCb cb) {
        Log.d("UnionChannelAPI EXIT");

        // Older games get code 30 with content 32 or 33 and the process keeps running. Unlike
        // logout's same dialog, a confirmation here leaves userInfo untouched.
        if(isOldVersionGame()){
            //35: 退出游戏
            UnionSDK.getInstance().invokeAction(activity, 35,null,new ICallback() {

                @Override
                public void onFinished(int retCode, JSONObject data) {
                    Log.d("UnionChannelAPI, quit callback, retCode="+retCode+", data="+data);
                    try {
                        JSONObject cbJSon = new JSONObject();

                        cbJSon.put("msg", "继续游戏");

                        cbJSon.put("extra", "");

                        //27: 确认退出
                        if(retCode==27){
                            cbJSon.put("content", 32);
                            cb.onFinished(30, cbJSon);
                        }else{
                            cbJSon.put("content", 33);
                            cb.onFinished(30, cbJSon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cb.onFinished(-1, null);
                    }
                }
            });
        }else{
            //35: 退出游戏
            UnionSDK.getInstance().invokeAction(activity, 35,null,new ICallback() {

                @Override
                public void onFinished(int retCode, JSONObject data) {
                    Log.d("UnionChannelAPI, quit callback, retCode="+retCode+", data="+data);
                    try {
                        JSONObject cbJSon = new JSONObject();

                        cbJSon.put("msg", "继续游戏");

                        cbJSon.put("extra", "");

                        //27: 确认退出
                        if(retCode==27){
                            // Confirmation reports 25 before teardown. The callback runs first,
                            // then SDK onDestroy, then System.exit(0) ends the process, so nothing
                            // scheduled after this returns will run.
                            Log.d("UnionChannelAPI, union quit game");
                            cbJSon.put("content", 32);
                            cb.onFinished(25, cbJSon);

                            UnionSDK.getInstance().onDestroy(activity);
                            System.exit(0);

                        }else{
                            // Declining also reports 25, with content 33, and the game carries on.
                            Log.d("UnionChannelAPI, union continue game");
                            cbJSon.put("content", 33);
                            cb.onFinished(25, cbJSon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A JSON failure reports -1 and then ends the process as well, whatever
                        // the player chose.
                        Log.d("UnionChannelAPI, union quit game exception: "+e.getMessage());
                        cb.onFinished(-1, null);

                        System.exit(0);
                    }
                }
            });
        }

    }

    /**
     * 联运提交扩展信息
     * @param context
     * @param extra
     */
    @Override
    public void uploadUserData(Activity context, JSONObject extra) {
        Log.d("UnionChannelAPI uploadUserData: "+extra);
        // Base-class handling runs first. The SDK is told about role data only for the events
        // tested below.
        super.uploadUserData(context, extra);

        JsonExtraData jsonExData = null;
            try {
                // The || short-circuits, so _id is read only when action is not 1. A missing
                // action key throws before _id is checked, and the swallowed JSONException means
                // nothing reaches the SDK; any missing role field ends here silently too.
                if (extra.getInt("action")==1||(("enterServer").equals(extra.getString("_id")))) {
                    jsonExData = new JsonExtraData(
                            extra.getString("roleName"),
                            extra.getString("roleId"),
                            extra.getString("roleLevel"),
                            extra.getString("zoneId"),
                            extra.getString("zoneName")
                    );
                    Log.d(jsonExData.toString());
                    // roleLevel is stored as a string and read back with getInt, which coerces
                    // numeric strings; a non-numeric level throws and skips the update. zoneName
                    // is collected but not forwarded.
                    UnionSDK.getInstance().updateRoleInfo(jsonExData.getString("roleId"), jsonExData.getString("roleName"),
                            jsonExData.getInt("roleLevel"), jsonExData.getString("zoneId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * ---------------联运生命周期函数---------------------
     */
    @Override
    public void onCreate(Activity activity) {
        // Only logs; the SDK is set up in init, not here.
        Log.d("UnionChannelAPI onCreate");
    }

    @Override
    public void onResume(Activity activity, IDispatcherCb cb) {
        Log.d("UnionChannelAPI onResume");

        // The dispatcher is told 0 before the SDK's own onResume runs.
        cb.onFinished(0, null);
        UnionSDK.getInstance().onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d("UnionChannelAPI onDestroy");
        UnionSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onPause(Activity act) {
        Log.d("UnionChannelAPI onPause");
        UnionSDK.getInstance().onPause(act);
    }

    @Override
    public void onStop(Activity act) {
        Log.d("UnionChannelAPI onStop");
        // onStop and onActivityResult run the base class first and then the SDK; onPause and
        // onDestroy call only the SDK.
        super.onStop(act);
        UnionSDK.getInstance().onStop(act);
    }

    @Override
    public void onActivityResult(Activity act, int requestCode,
                                 int resultCode, Intent data) {
        Log.d("UnionChannelAPI onActivityResult");
        super.onActivityResult(act, requestCode, resultCode, data);
        UnionSDK.getInstance().onActivityResult(act,
                requestCode, resultCode, data);
    }

    /**
     * 联运要求的扩展信息的格式
     */
    private class JsonExtraData extends JSONObject {
        /**
         * Parameter names differ from the keys: serverId is stored as zoneId and serverName as
         * zoneName. A failing put is printed and leaves the object partly filled.
         */
        public JsonExtraData(String roleName, String roleId, String roleLevel, String serverId, String serverName) {
            try {
                this.put("roleId", roleId);
                this.put("roleName", roleName);
                this.put("roleLevel", roleLevel);
                this.put("zoneId", serverId);
                this.put("zoneName", serverName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

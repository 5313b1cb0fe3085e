// Stand-in for the channel host's API: the base class that the host loads a channel adapter through.
// Only what UnionChannelAPI uses, plus configure(), through which the host's part hands the
// adapter its channel, its config JSON and whether the game is an old-version one.
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SingleSDKChannelAPI {

    public static abstract class SingleSDK {
        protected String mChannel;
        private JSONObject configJson;
        private boolean oldVersionGame;

        public void configure(String channel, JSONObject configJson, boolean oldVersionGame) {
            this.mChannel = channel;
            this.configJson = configJson;
            this.oldVersionGame = oldVersionGame;
        }

        public JSONObject getConfigJson() {
            return configJson;
        }

        public boolean isOldVersionGame() {
            return oldVersionGame;
        }

        public void uploadUserData(Activity activity, JSONObject extra) {
        }

        public void onStop(Activity activity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public abstract void initCfg();

        public abstract void init(Activity activity, boolean isDebug, IDispatcherCb cb);

        public abstract boolean onLoginRsp(String loginRsp);

        public abstract void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener);

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void charge(Activity activity, String orderId, String roleId, String roleName, String serverId, String goodsName, String payInfo, int rate, int realPayMoney, boolean allowUserChange, String notifyURL, IDispatcherCb cb);

        public abstract void buy(Activity activity, String orderId, String roleId, String roleName, String serverId, String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyURL, IDispatcherCb cb);

        public abstract boolean isSupportSwitchAccount();

        public abstract void antiAddiction(Activity activity, IDispatcherCb cb);

        public abstract String getUid();

        public abstract String getToken();

        public abstract boolean isLogined();

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public abstract void onCreate(Activity activity);

        public abstract void onResume(Activity activity, IDispatcherCb cb);

        public abstract void onDestroy(Activity activity);

        public abstract void onPause(Activity activity);
    }
}

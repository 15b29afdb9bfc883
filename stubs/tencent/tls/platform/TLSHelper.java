// Stand-in for the Tencent TLS account SDK (tencent.tls.platform): password sign-in. A non-empty
// identifier and password sign in and get a user signature made here; empty ones fail. The last
// identifier and the signatures are kept in the app's SharedPreferences ("tls").
package tencent.tls.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class TLSHelper {
    private static final TLSHelper instance = new TLSHelper();
    private SharedPreferences sp;

    public static TLSHelper getInstance() {
        return instance;
    }

    public TLSHelper init(Context context, long appid) {
        sp = context.getSharedPreferences("tls", Context.MODE_PRIVATE);
        return this;
    }

    /** 结果在主线程回调 / the listener is answered on the main thread. */
    public int TLSPwdLogin(final String identifier, byte[] password, final TLSPwdLoginListener listener) {
        final boolean ok = identifier != null && !identifier.isEmpty() && password != null && password.length > 0;
        if (ok) {
            sp.edit().putString("lastUser", identifier)
                    .putString("sig_" + identifier, UUID.randomUUID().toString()).apply();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.OnPwdLoginSuccess(new TLSUserInfo(identifier));
                } else {
                    listener.OnPwdLoginFail(new TLSErrInfo(-1017, "登录失败", "帐号或密码为空"));
                }
            }
        });
        return 0;
    }

    public String getUserSig(String identifier) {
        return sp.getString("sig_" + identifier, null);
    }

    public String getLastUserIdentifier() {
        return sp.getString("lastUser", null);
    }

    public boolean needLogin(String identifier) {
        return identifier == null || getUserSig(identifier) == null;
    }
}

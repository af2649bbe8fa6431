package com.zenmeza.ycwritetool.wxapi;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeza.ycwritetool.AD.ADSDK;
import com.zenmeza.ycwritetool.AD.MyApp;
import com.zenmeza.ycwritetool.inteface.OnBasicListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The client of the account server at ADSDK.HOST. Answers come back on the main thread.
 */
public class HttpUtilXYPro {
    /**
     * The server's answer code for a session it does not know.
     */
    private static final int CODE_OFF_LINE = 401;
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    /**
     * Logs in with the device's id and stores the session.
     */
    public void login(final OnBasicListener listener) {
        call("/login?deviceID=" + encode(PhoneUtil.getIMEI(MyApp.getContext())), new OnJsonListener() {
            @Override
            public void result(JsonObject json) {
                saveUser(json, json.get("sessionID").getAsString());
                listener.result(true, "");
            }
        }, listener, null);
    }

    /**
     * Refreshes the stored user data; a session the server no longer knows logs the user out and
     * is reported through onOffLine.
     */
    public void findUserBean(OnBasicListener listener, OnOffLine onOffLine) {
        call("/user?sessionID=" + encode(YYPaySDK.getSessionID(MyApp.getContext())), saveUser(listener), listener, onOffLine);
    }

    /**
     * Buys VIP for the logged-in user.
     */
    public void payVIP(OnBasicListener listener) {
        call("/pay?sessionID=" + encode(YYPaySDK.getSessionID(MyApp.getContext())), saveUser(listener), listener, null);
    }

    /**
     * Deletes the logged-in user's account, then logs out.
     */
    public void delUser(final OnBasicListener listener) {
        call("/delUser?sessionID=" + encode(YYPaySDK.getSessionID(MyApp.getContext())), new OnJsonListener() {
            @Override
            public void result(JsonObject json) {
                YYPaySDK.getInstance().loginOut();
                listener.result(true, "");
            }
        }, listener, null);
    }

    /**
     * Stores the answer's user data under the current session, then tells the listener.
     */
    private static OnJsonListener saveUser(final OnBasicListener listener) {
        return new OnJsonListener() {
            @Override
            public void result(JsonObject json) {
                saveUser(json, YYPaySDK.getSessionID(MyApp.getContext()));
                listener.result(true, "");
            }
        };
    }

    private static void saveUser(JsonObject json, String sessionID) {
        YYPaySDK.saveUser(sessionID, json.get("vip").getAsBoolean(), json.get("offTime").getAsString());
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts to the server on a background thread; code 0 goes to onSuccess, other codes and
     * failures to the listener, an unknown session to onOffLine where one is given.
     */
    private void call(final String path, final OnJsonListener onSuccess, final OnBasicListener listener, final OnOffLine onOffLine) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JsonObject json;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ADSDK.HOST + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        json = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    post(listener, "网络连接失败");
                    return;
                }
                final JsonObject answer = json;
                final int code = answer.get("code").getAsInt();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            onSuccess.result(answer);
                        } else if (code == CODE_OFF_LINE && onOffLine != null) {
                            YYPaySDK.getInstance().loginOut();
                            onOffLine.result(true);
                        } else {
                            listener.result(false, answer.get("msg").getAsString());
                        }
                    }
                });
            }
        });
    }

    private void post(final OnBasicListener listener, final String error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.result(false, error);
            }
        });
    }

    private interface OnJsonListener {
        void result(JsonObject json);
    }

    public interface OnOffLine {
        void result(boolean isOffLine);
    }
}

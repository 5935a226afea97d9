/*
 * Sends member requests (login or registration, cancellation, password change, payment) as UTF-8
 * form posts to one server address. Each public method builds its parameters and calls code or
 * post, then returns the reply's code string. post turns HTTP status codes into exceptions and an
 * I/O failure into null, and code passes that null on. login also stores the reply's tag in
 * GlobalVar as the session id when the code is "1".
 */
package com.obmelin.http;

import com.obmelin.name.GlobalVar;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 会员服务器客户端：注册登录、注销、修改密码、支付。参数以表单提交，回复为JSON，code为结果。
 */
public class NameData {
    /**
     * Request paths such as "login" are appended to this directly, so the address needs its
     * trailing slash.
     */
    private final String server;
    // 只注册http：Android自带的org.apache.http.conn.ssl与HttpClient 4.5的SSL类冲突
    private final CloseableHttpClient client = HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(
            RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();

    public NameData(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    // 服务器连不上时返回null
    private JSONObject post(String path, JSONObject params) throws HttpException {
        HttpPost post = new HttpPost(server + path);
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every JSON value is turned into text, so a number such as payType 1 is posted as
            // "1".
            pairs.add(new BasicNameValuePair(key, params.opt(key) + ""));
        }
        HttpResponse res;
        try {
            post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            res = client.execute(post);
        } catch (IOException e) {
            return null;
        }
        // The order matters: 401 and 403 are checked before the 5xx test, any other non-200 code
        // becomes a plain HttpException, and only 200 reaches the JSON parsing.
        int status = res.getStatusLine().getStatusCode();
        if (status == 401 || status == 403)
            throw new HttpAuthException("服务器拒绝访问:" + status);
        if (status >= 500)
            throw new HttpServerException("服务器错误:" + status);
        if (status != 200)
            throw new HttpException("服务器回复:" + status);
        return new Response(res).asJSONObject();
    }

    private String code(String path, JSONObject params) throws HttpException {
        JSONObject reply = post(path, params);
        // optString gives "" when the reply has no code, so null here means only that the server
        // could not be reached.
        return reply == null ? null : reply.optString("code");
    }

    private JSONObject account(String userName) throws JSONException {
        return new JSONObject().put("userName", userName);
    }

    /**
     * loginReg为1时注册，回复"10"为注册成功；否则登录，回复"1"为登录成功，并按回复的tag设置会员类型。
     */
    public String login(JSONObject json, String unused) throws HttpException {
        JSONObject reply = post("login", json);
        if (reply == null)
            return null;
        String code = reply.optString("code");
        // Only a login reply of "1" changes the session id; a registration reply of "10" or any
        // failure leaves GlobalVar as it was.
        if (code.equals("1"))
            GlobalVar.getInstance().setSessenID(reply.optString("tag"));
        return code;
    }

    // 注销会员，成功返回"1"，连不上返回""
    public String zuxiao(String userName) throws HttpException, JSONException {
        String code = code("cancel", account(userName));
        return code == null ? "" : code;
    }

    // 修改密码，成功返回"1"
    public String changepw(String userName, String userPwd, String newPwd) throws HttpException, JSONException {
        // Unlike zuxiao, this passes null on when the server cannot be reached.
        return code("changepw", account(userName).put("userPwd", userPwd).put("newPwd", newPwd));
    }

    // 购买VIP，payType 0为QQ钱包，1为支付宝；返回"1"为已支付
    public String pay(String userName, int payType, int youhui) throws HttpException, JSONException {
        // payType and youhui are sent as form text; a null result means the server could not be
        // reached.
        return code("pay", account(userName).put("payType", payType).put("youhui", youhui));
    }
}

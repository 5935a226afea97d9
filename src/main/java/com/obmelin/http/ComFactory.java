/*
 * Keeps one shared ComFactory and, through it, one NameData client for the member server. Callers
 * reach the server with getInstance().getNamedata(), and both methods are synchronized.
 */
package com.obmelin.http;

/**
 * 提供会员服务器的客户端。服务器地址取系统属性 com.obmelin.http.server，默认为网站的会员接口。
 */
public class ComFactory {
    public static final String DEFAULT_SERVER = "http://www.naming-site.example/member/";
    private static ComFactory instance;
    private NameData namedata;

    public static synchronized ComFactory getInstance() {
        if (instance == null) {
            instance = new ComFactory();
        }
        return instance;
    }

    public synchronized NameData getNamedata() {
        // The property is read on every call, so changing it at runtime makes the next call build
        // a new client for the new address.
        String server = System.getProperty("com.obmelin.http.server", DEFAULT_SERVER);
        if (namedata == null || !namedata.getServer().equals(server)) {
            namedata = new NameData(server);
        }
        return namedata;
    }
}

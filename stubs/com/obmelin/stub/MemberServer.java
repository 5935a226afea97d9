/*
 * Stand-in for the member server (not the real one): a small HTTP server on this machine that
 * keeps accounts in memory. It answers the form posts of com.obmelin.http.NameData with JSON
 * {"code": ..., "tag": ...}. Billing is not rebuilt: pay always answers unpaid ("0").
 * Start: java stubs/com/obmelin/stub/MemberServer.java [port]   (default port 8099)
 */
package com.obmelin.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemberServer {
    private final HttpServer server;
    // account -> password; every account made here is an ordinary member (tag "0")
    private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();

    public MemberServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String user = form.getOrDefault("userName", ""), pwd = form.getOrDefault("userPwd", "");
        String path = exchange.getRequestURI().getPath(), code = "0";
        if (path.endsWith("/login")) {
            if ("1".equals(form.get("loginReg")))
                code = !user.isEmpty() && accounts.putIfAbsent(user, pwd) == null ? "10" : "0";
            else
                code = pwd.equals(accounts.get(user)) ? "1" : "0";
        } else if (path.endsWith("/cancel")) {
            code = accounts.remove(user) != null ? "1" : "0";
        } else if (path.endsWith("/changepw")) {
            code = accounts.replace(user, pwd, form.getOrDefault("newPwd", "")) ? "1" : "0";
        } else if (!path.endsWith("/pay")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] reply = ("{\"code\":\"" + code + "\",\"tag\":\"0\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        MemberServer server = new MemberServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("member server stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }
}

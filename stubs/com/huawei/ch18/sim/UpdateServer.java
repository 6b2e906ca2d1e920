/*
 * STAND-IN SERVER: the HOTA update server the app asks for a new app version (Conn.HOTA_URL) and reports its update
 * steps to (Conn.HOTA_REPORT_URL). It is not the vendor's service, which the app cannot have: it is a small HTTP server
 * (the JDK's com.sun.net.httpserver) on this machine's loopback address for runs and tests, started with the version
 * it offers and the package file behind it.
 * - POST .../checkEx.action: reads the request the app posts and answers status "0" with the component (name, version,
 *   versionID, url) when its own version is newer than the posted PackageVersionCode, "1" when it is not, "2" when the
 *   PackageType is not "full", "-1" when the request cannot be read.
 * - GET <url>/full/filelist.xml names the package file; GET <url>/full/<that file> serves it; other paths get 404.
 * - POST .../UpdateReport.action: keeps each report (operateType and updateLog) for the run to read.
 */
package com.huawei.ch18.sim;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateServer implements HttpHandler {
    private static final String API = "/accessory/v2/";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String version;
    private final String packagePath;
    private final String fileName;
    private final byte[] packageFile;
    private final List<JSONObject> reports = new ArrayList<>();

    /** Starts the server offering the app version {@code version} ("CH18_Vx.y.z") with the given package file. */
    public static UpdateServer start(String version, byte[] packageFile) throws IOException {
        return new UpdateServer(version, packageFile);
    }

    private UpdateServer(String version, byte[] packageFile) throws IOException {
        this.version = version;
        this.packageFile = packageFile;
        this.packagePath = "/packages/" + version;
        this.fileName = "ch18_" + version + ".apk";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
    }

    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public String getCheckUrl() {
        return getBaseUrl() + API + "checkEx.action";
    }

    public String getReportUrl() {
        return getBaseUrl() + API + "UpdateReport.action";
    }

    /** The reports taken so far, oldest first. */
    public synchronized List<JSONObject> getReports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        try {
            if (path.equals(API + "checkEx.action")) {
                reply(exchange, 200, check(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(API + "UpdateReport.action")) {
                synchronized (this) {
                    reports.add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                }
                reply(exchange, 200, new byte[0]);
            } else if (path.equals(packagePath + "/full/filelist.xml")) {
                reply(exchange, 200, ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root>\n\t<file>" + fileName
                        + "</file>\n</root>\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(packagePath + "/full/" + fileName)) {
                reply(exchange, 200, packageFile);
            } else {
                reply(exchange, 404, new byte[0]);
            }
        } catch (JSONException e) {
            reply(exchange, 400, new byte[0]);
        }
    }

    private String check(String request) throws JSONException {
        JSONObject answer = new JSONObject();
        int newer;
        try {
            JSONObject json = new JSONObject(request);
            if (!"full".equals(json.getJSONObject("rules").getString("PackageType"))) {
                return answer.put("status", "2").toString();
            }
            newer = compare(version, json.getJSONArray("components").getJSONObject(0).getString("PackageVersionCode"));
        } catch (JSONException | NumberFormatException e) {
            return answer.put("status", "-1").toString();
        }
        if (newer <= 0) {
            return answer.put("status", "1").toString();
        }
        JSONObject component = new JSONObject();
        component.put("name", "CH18 " + version);
        component.put("version", version);
        component.put("versionID", String.valueOf(version.hashCode() & 0x7fffffff));
        component.put("url", getBaseUrl() + packagePath);
        return answer.put("status", "0").put("components", new JSONArray().put(component)).toString();
    }

    /** Compares two versions part by part ("CH18_V1.0.10" > "1.0.9"), the prefix dropped. */
    private static int compare(String a, String b) {
        String[] x = a.replace("CH18_V", "").split("\\.");
        String[] y = b.replace("CH18_V", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}

// Stand-in for the app's own servers (the news, feed, config, VIP and misc hosts under .example that the code names):
// one small local server on 127.0.0.1 that the JVM reaches as its HTTP and HTTPS proxy. An https request arrives
// as a CONNECT tunnel and is answered over TLS with a certificate made at start for the hosts the server serves,
// signed by an authority made once per JVM (a key store in a temporary file, which the JVM is told to trust); plain http requests come in directly. Each
// host is served by a handler, or from a folder: ROOT/<host>/<path> answers GET <path> (with its query, when a file
// of that exact name exists), and other paths get 404. start() sets the JVM's standard proxy and trust settings
// (https.proxyHost/Port, http.proxyHost/Port, javax.net.ssl.trustStore), which point the app's clients at this machine.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AppServer {
    private static final String PASSWORD = "stubserver";
    private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket proxy;

    /** Serves host with handler. */
    public AppServer host(String host, HttpHandler handler) {
        hosts.put(host, handler);
        return this;
    }

    /** Serves every folder of root as the host of its name: root/<host>/<path>. */
    public AppServer files(Path root) throws IOException {
        File[] dirs = root.toFile().listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            host(dir.getName(), exchange -> serveFile(dir.toPath(), exchange));
        }
        return this;
    }

    /** The requests served so far, as "METHOD host/path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void start() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        Path keyStore = Files.createTempFile("appserver", ".p12");
        keyStore.toFile().delete();
        keyStore.toFile().deleteOnExit();
        StringBuilder names = new StringBuilder("dns:localhost");
        for (String host : hosts.keySet()) {
            names.append(",dns:").append(host);
        }
        // The server's certificate is signed by one authority made once per JVM, which the JVM is told to trust:
        // the JVM reads its trust store once, so a later server in the same run is trusted as the first one is.
        Path authority = authority();
        keytool(null, "-genkeypair", "-alias", "appserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=appserver", "-ext", "SAN=" + names, "-storetype", "PKCS12",
                "-keystore", keyStore.toString(), "-storepass", PASSWORD);
        byte[] request = keytool(null, "-certreq", "-alias", "appserver", "-keystore", keyStore.toString(), "-storepass", PASSWORD);
        byte[] signed = keytool(request, "-gencert", "-alias", "authority", "-ext", "SAN=" + names, "-validity", "30", "-rfc",
                "-keystore", authority.toString(), "-storepass", PASSWORD);
        keytool(keytool(null, "-exportcert", "-alias", "authority", "-rfc", "-keystore", authority.toString(), "-storepass", PASSWORD),
                "-importcert", "-alias", "authority", "-noprompt", "-keystore", keyStore.toString(), "-storepass", PASSWORD);
        keytool(signed, "-importcert", "-alias", "appserver", "-keystore", keyStore.toString(), "-storepass", PASSWORD);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::dispatch);
        https.start();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::dispatch);
        http.start();
        proxy = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(this::acceptTunnels, "appserver-proxy");
        acceptor.setDaemon(true);
        acceptor.start();

        String port = String.valueOf(proxy.getLocalPort());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        System.setProperty("javax.net.ssl.trustStore", authority.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static Path authority;

    /** The signing key store of this JVM's servers, made on first use. */
    private static synchronized Path authority() throws Exception {
        if (authority == null) {
            Path store = Files.createTempFile("appserver-authority", ".p12");
            store.toFile().delete();
            store.toFile().deleteOnExit();
            keytool(null, "-genkeypair", "-alias", "authority", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=appserver authority", "-ext", "bc:c", "-storetype", "PKCS12",
                    "-keystore", store.toString(), "-storepass", PASSWORD);
            authority = store;
        }
        return authority;
    }

    /** Runs the JDK's keytool with input on its standard input; gives its standard output. */
    private static byte[] keytool(byte[] input, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        command.addAll(List.of(args));
        Process keytool = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = keytool.getOutputStream()) {
            if (input != null) {
                in.write(input);
            }
        }
        byte[] output = keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + String.join(" ", args) + ": " + new String(output, StandardCharsets.UTF_8));
        }
        return output;
    }

    public void stop() throws IOException {
        for (String key : new String[] {"https.proxyHost", "https.proxyPort", "http.proxyHost", "http.proxyPort",
                "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            System.clearProperty(key);
        }
        proxy.close();
        http.stop(0);
        https.stop(0);
    }

    /** A CONNECT opens a tunnel to the TLS server; any other request is passed on to the plain server. */
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                new Thread(() -> tunnel(client), "appserver-tunnel").start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            boolean connect = head.toString().startsWith("CONNECT ");
            int port = connect ? https.getAddress().getPort() : http.getAddress().getPort();
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), port)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    c.getOutputStream().flush();
                } else {
                    server.getOutputStream().write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                }
                Thread up = new Thread(() -> pipe(in, server));
                up.start();
                pipe(server.getInputStream(), c);
                up.join();
            }
        } catch (IOException | InterruptedException ignored) {
            // the client went away
        }
    }

    private static void pipe(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // one side closed
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            String header = exchange.getRequestHeaders().getFirst("Host");
            host = header == null ? "" : header.replaceFirst(":\\d+$", "");
        }
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + host + exchange.getRequestURI().getRawPath()
                    + (query == null ? "" : "?" + query));
        }
        HttpHandler handler = hosts.get(host);
        if (handler == null) {
            send(exchange, 404, "no such host: " + host);
        } else {
            handler.handle(exchange);
        }
    }

    private static void serveFile(Path dir, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        Path withQuery = query == null ? null : dir.resolve(("." + path + "?" + query).replace('/', File.separatorChar)).normalize();
        Path file = dir.resolve(("." + path).replace('/', File.separatorChar)).normalize();
        Path found = withQuery != null && withQuery.startsWith(dir) && Files.isRegularFile(withQuery) ? withQuery
                : file.startsWith(dir) && Files.isRegularFile(file) ? file : null;
        exchange.getRequestBody().readAllBytes();
        if (found == null) {
            send(exchange, 404, "not found: " + path);
            return;
        }
        byte[] body = Files.readAllBytes(found);
        String name = found.getFileName().toString();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

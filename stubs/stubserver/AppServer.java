// Stand-in for the app's own servers (the news, feed, config, VIP and misc hosts under .example that the code names):
// one small local server on 127.0.0.1 that the JVM reaches as its HTTP and HTTPS proxy. An https request arrives
// as a CONNECT tunnel for a host, which the tunnel answers over TLS with a certificate for that host, made on demand and
// signed by an authority made once per JVM; plain http requests come in directly. Each host is served by a handler,
// or from a folder: ROOT/<host>/<path> answers GET <path> (with its query, when a file of that exact name exists);
// other paths and hosts get 404. trust() makes the authority trusted by the JVM's TLS clients: the trust store that
// new trust managers read (javax.net.ssl.trustStore), and the socket factory of HttpsURLConnection (whose default,
// built once per JVM, may predate the trust store setting). start() also sets the JVM's standard proxy settings
// (https.proxyHost/Port, http.proxyHost/Port), which point the app's clients at this machine.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

public final class AppServer {
    private static final String PASSWORD = "stubserver";
    /** Names the key store file of this JVM's authority, shared by every class loader's copy of this class. */
    private static final String AUTHORITY_PROPERTY = "stubserver.authority";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static KeyStore.PrivateKeyEntry authority;
    private static KeyPair hostKey;
    private static final Map<String, SSLContext> HOST_TLS = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer http;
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
        trust();
        InetAddress loopback = InetAddress.getLoopbackAddress();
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
        // The loopback goes direct, in a form that the AWS SDK's proxy selector parses too (entries "host" or
        // "host:port", so no IPv6 literal): the servers here listen on 127.0.0.1.
        System.setProperty("http.nonProxyHosts", "localhost|127.*");
    }

    /**
     * Makes this JVM's TLS clients trust the servers' authority: trust managers made from the JVM's trust store (OkHttp's,
     * Conscrypt's default) and HttpsURLConnection's socket factory. The host runner calls it before the program starts,
     * so that the clients that the program makes at its start trust the servers that a run starts later.
     */
    public static synchronized void trust() throws Exception {
        KeyStore.PrivateKeyEntry signer = authority();
        System.setProperty("javax.net.ssl.trustStore", System.getProperty(AUTHORITY_PROPERTY));
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("authority", signer.getCertificate());
        TrustManagerFactory managers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        managers.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, managers.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    /** The authority of this JVM's servers: made on first use into a key store file that the system property names. */
    private static synchronized KeyStore.PrivateKeyEntry authority() throws Exception {
        if (authority == null) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            String file = System.getProperty(AUTHORITY_PROPERTY);
            if (file == null) {
                KeyPair pair = newKeyPair();
                X500Principal name = new X500Principal("CN=appserver authority");
                // extension basicConstraints (2.5.29.19), critical: a certificate authority
                byte[] authorityExtension = der(0x30, der(6, 0x55, 0x1D, 0x13), der(1, 0xFF), der(4, der(0x30, der(1, 0xFF))));
                store.load(null, null);
                store.setKeyEntry("authority", pair.getPrivate(), PASSWORD.toCharArray(),
                        new Certificate[] {certificate(name, pair.getPublic(), name, pair.getPrivate(), authorityExtension)});
                Path path = Files.createTempFile("appserver-authority", ".p12");
                path.toFile().deleteOnExit();
                try (OutputStream out = Files.newOutputStream(path)) {
                    store.store(out, PASSWORD.toCharArray());
                }
                System.setProperty(AUTHORITY_PROPERTY, file = path.toString());
            }
            try (InputStream in = Files.newInputStream(Path.of(file))) {
                store.load(in, PASSWORD.toCharArray());
            }
            authority = (KeyStore.PrivateKeyEntry) store.getEntry("authority", new KeyStore.PasswordProtection(PASSWORD.toCharArray()));
        }
        return authority;
    }

    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** The TLS server side for host: its certificate names the host and is signed by the authority. */
    private static synchronized SSLContext hostTls(String host) throws Exception {
        SSLContext tls = HOST_TLS.get(host);
        if (tls == null) {
            KeyStore.PrivateKeyEntry signer = authority();
            hostKey = hostKey == null ? newKeyPair() : hostKey;
            X509Certificate issuer = (X509Certificate) signer.getCertificate();
            // extension subjectAltName (2.5.29.17): the host's DNS name
            byte[] names = der(0x30, der(6, 0x55, 0x1D, 0x11), der(4, der(0x30, der(0x82, host.getBytes(StandardCharsets.US_ASCII)))));
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(null, null);
            keys.setKeyEntry("host", hostKey.getPrivate(), PASSWORD.toCharArray(), new Certificate[] {
                certificate(new X500Principal("CN=" + host), hostKey.getPublic(), issuer.getSubjectX500Principal(), signer.getPrivateKey(), names),
                issuer});
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            HOST_TLS.put(host, tls);
        }
        return tls;
    }

    /** An X.509 v3 certificate (DER, signed with SHA256withRSA), valid from a day ago for 30 days, with one extension. */
    private static X509Certificate certificate(X500Principal subject, PublicKey key, X500Principal issuer, PrivateKey signer,
            byte[] extension) throws Exception {
        byte[] algorithm = der(0x30, der(6, 0x2A, 0x86, 0x48, 0x86, 0xF7, 0x0D, 0x01, 0x01, 0x0B), der(5, new byte[0]));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - day)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utc.format(new Date(now + 30 * day)).getBytes(StandardCharsets.US_ASCII)));
        byte[] tbs = der(0x30, der(0xA0, der(2, 2)), der(2, new BigInteger(63, RANDOM).add(BigInteger.ONE).toByteArray()), algorithm,
                issuer.getEncoded(), validity, subject.getEncoded(), key.getEncoded(), der(0xA3, der(0x30, extension)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signer);
        signature.update(tbs);
        byte[] certificate = der(0x30, tbs, algorithm, der(3, new byte[] {0}, signature.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certificate));
    }

    /** A DER element: its tag, its length, then its content bytes. */
    private static byte[] der(int tag, int... content) {
        byte[] bytes = new byte[content.length];
        for (int i = 0; i < content.length; i++) {
            bytes[i] = (byte) content[i];
        }
        return der(tag, bytes);
    }

    /** A DER element: its tag, its length, then the parts as its content. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            content.writeBytes(part);
        }
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 0x80) {
            out.write(length);
        } else {
            int size = length < 0x100 ? 1 : length < 0x10000 ? 2 : 3;
            out.write(0x80 | size);
            for (int i = size - 1; i >= 0; i--) {
                out.write(length >> (8 * i));
            }
        }
        out.writeBytes(content.toByteArray());
        return out.toByteArray();
    }

    /** Stops serving and clears the proxy settings; the authority stays trusted for the JVM's later servers. */
    public void stop() throws IOException {
        for (String key : new String[] {"https.proxyHost", "https.proxyPort", "http.proxyHost", "http.proxyPort", "http.nonProxyHosts"}) {
            System.clearProperty(key);
        }
        proxy.close();
        http.stop(0);
    }

    /** A CONNECT opens a tunnel whose TLS ends here, with the host's certificate; any request goes on to the server. */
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
            Socket side = c; // the client's side of the tunnel: plain, or the TLS that ends here
            if (head.toString().startsWith("CONNECT ")) {
                String host = head.substring(8, head.indexOf(" ", 8)).replaceFirst(":\\d+$", "");
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                c.getOutputStream().flush();
                SSLSocket tls = (SSLSocket) hostTls(host).getSocketFactory().createSocket(c, host, c.getPort(), true);
                tls.setUseClientMode(false);
                side = tls;
                in = tls.getInputStream();
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort()); Socket to = side) {
                if (to == c) {
                    server.getOutputStream().write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                }
                InputStream up = in;
                Thread upstream = new Thread(() -> pipe(up, server, server::shutdownOutput));
                upstream.start();
                pipe(server.getInputStream(), to, to == c ? to::shutdownOutput : to);
                upstream.join();
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    /** Copies from into to's output until either side ends, then closes to's side with done. */
    private static void pipe(InputStream from, Socket to, Closeable done) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side closed
        }
        try {
            done.close();
        } catch (IOException | RuntimeException ignored) {
            // already closed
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
        if (Files.isDirectory(file)) {
            file = file.resolve("index"); // a path that names a folder: its "index" file
        }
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

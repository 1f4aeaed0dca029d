// Stand-in for the member servers the login module calls (the CAS member API under /member/cas/, the member web
// services under /member/wbs/ and /api/v1/app/, the older /Member/ auth endpoints, the e-mail check, register,
// forgot-password and app-start scripts, the member web pages, the member record API with the public key that the
// AWS Lambda function get_pukey gives, and the Cognito identity calls of the AWS clients when the setting awsServerUrl
// points at it): a small local HTTP server keeping its members in memory. Social sign-in (Facebook, Google, LINE) finds no signed-in account. Verification codes, which a real
// server would text or mail, are written to the server's log. Start it (main, or new MemberServer(port).start()) and
// point the app's member hosts at its baseUrl().
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MemberServer implements HttpHandler {
    /** One member: found by e-mail, phone, CAS id or login token. */
    static final class Member {
        final String casId = "cas" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        String email, phone, password, name = "", otp, token;
        boolean active;
        final Set<String> services = new HashSet<>();
    }

    private final Map<String, Member> members = new HashMap<>();
    /** The member record API's key pair: the Lambda function get_pukey hands out its public key. */
    private static final int KEY_ID = 1;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    public MemberServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        server.createContext("/", this);
    }

    public static void main(String[] args) throws IOException {
        MemberServer s = new MemberServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.start();
        System.out.println("Member server at " + s.baseUrl());
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** The verification code last texted or mailed to account, as its owner reads it; null when none was sent. */
    public synchronized String code(String account) {
        Member m = members.get(account);
        return m == null ? null : m.otp;
    }

    /** Verifies account as its owner does with the mail's link or the texted code: true when code is the one sent. */
    public synchronized boolean verify(String account, String code) {
        return activate(members.get(account), code);
    }

    /** Activates m when code is the one sent to it, as the activation APIs do. */
    private static boolean activate(Member m, String code) {
        if (m == null || m.otp == null || !m.otp.equals(code)) return false;
        m.active = true;
        return true;
    }

    /** Adds a verified member (as one who registered and entered the code): account is its e-mail or phone. */
    public synchronized MemberServer member(String account, String password, String name) {
        Member m = register(account, !account.contains("@"), password);
        m.active = true;
        m.name = name;
        return this;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (ex.getRequestURI().getRawQuery() != null) form.putAll(parse(ex.getRequestURI().getRawQuery()));
        String api = path.substring(path.lastIndexOf('/') + 1);
        String body, type = "application/json; charset=utf-8";
        try {
            synchronized (this) {
                String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
                if (target != null) {
                    body = cognito(target);
                    type = "application/x-amz-json-1.1";
                } else if (path.startsWith("/2015-03-31/functions/")) {
                    body = new JSONObject().put("id", KEY_ID).put("key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())).toString();
                } else if (api.endsWith(".jsp") || path.contains("/member/login") || path.contains("/member/fblogin") || path.contains("/member/googlelogin")) {
                    body = page(ex, api, form);
                    type = "text/html; charset=utf-8";
                } else if (path.contains("/member/cas/")) {
                    body = cas(api, form).toString();
                } else {
                    body = other(ex, api, form).toString();
                }
            }
        } catch (JSONException e) {
            body = "{\"status\":false,\"statusCode\":\"E99\",\"message\":\"" + e.getMessage() + "\"}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private String newOtp(Member m) {
        m.otp = String.format("%04d", random.nextInt(10_000));
        System.out.println("MemberServer: verification code for " + (m.phone != null ? m.phone : m.email) + " is " + m.otp);
        return m.otp;
    }

    private Member byCasId(String casId) {
        for (Member m : members.values()) if (m.casId.equals(casId)) return m;
        return null;
    }

    private Member byToken(String token) {
        for (Member m : members.values()) if (token != null && token.equals(m.token)) return m;
        return null;
    }

    private static JSONObject reply(boolean ok, String code, Object data) throws JSONException {
        // A reply without data has no "data" (the clients take a "data" as carrying the member's cas_id).
        JSONObject reply = new JSONObject().put("status", ok).put("statusCode", code);
        return data == null ? reply : reply.put("data", data);
    }

    private Member register(String account, boolean phone, String password) {
        Member m = new Member();
        if (phone) m.phone = account; else m.email = account;
        m.password = password;
        members.put(account, m);
        newOtp(m);
        return m;
    }

    /** A login: 000 ok; L01 no such account, L02 wrong password, L03 e-mail / L14 phone not yet verified. */
    private JSONObject login(Member m, String password) throws JSONException {
        // A failed login carries its code in data too: the client reads data before statusCode.
        if (m == null) return reply(false, "L01", new JSONObject().put("RETURNCODE", "L01"));
        if (!m.password.equals(password)) return reply(false, "L02", new JSONObject().put("RETURNCODE", "L02"));
        if (!m.active) return reply(false, m.phone != null ? "L14" : "L03", new JSONObject().put("cas_id", m.casId));
        m.token = UUID.randomUUID().toString();
        return reply(true, "000", new JSONObject().put("cas_id", m.casId).put("RETURNCODE", "000")
                .put("setCookie", new JSONObject().put("um2", m.token).put("fg_user", java.net.URLEncoder.encode(m.name, java.nio.charset.StandardCharsets.UTF_8))));
    }

    /** The CAS member API. */
    private JSONObject cas(String api, Map<String, String> f) throws JSONException {
        String email = f.get("email"), phone = f.get("phone");
        Member m;
        switch (api) {
            case "CasRegisterByEmail":
            case "CasRegisterByPhone": {
                // R01 the account is taken, R02 none given, R03 a password not of 6 to 20 characters.
                String account = api.endsWith("Email") ? email : phone, password = f.getOrDefault("password", "");
                if (account == null || account.isEmpty()) return reply(false, "R02", null);
                if (members.containsKey(account)) return reply(false, "R01", null);
                if (password.length() < 6 || password.length() > 20) return reply(false, "R03", null);
                return reply(true, "000", new JSONObject().put("cas_id", register(account, api.endsWith("Phone"), f.get("password")).casId));
            }
            case "CasLoginByEmail": return login(members.get(email), f.get("password"));
            case "CasLoginByPhone": return login(members.get(phone), f.get("password"));
            case "ActivateMemberByActtel":
            case "AuthMobileCode": {
                m = byCasId(f.get("cas_id"));
                String code = f.containsKey("otp") ? f.get("otp") : f.get("code");
                if (!activate(m, code)) return reply(false, "A04", null);
                if (f.get("name") != null) m.name = f.get("name");
                return reply(true, "000", new JSONObject().put("cas_id", m.casId));
            }
            case "CasGetFastWaitActivateMemberByActtel":
                m = members.get(phone);
                return m == null || m.active ? reply(false, "E02", null) : reply(true, "000", new JSONObject().put("cas_id", m.casId));
            case "ResetPasswordByEmail":
            case "ResetPasswordByPhone":
                m = members.get(api.endsWith("Email") ? email : phone);
                if (m == null) return reply(false, "P02", null);
                newOtp(m);
                return reply(true, "000", null);
            case "CasResendVerifyPhone":
            case "ResendVerifyPhone":
            case "CasResendVerifyEmail":
            case "ResendVerifyEmail":
                m = f.get("cas_id") != null ? byCasId(f.get("cas_id")) : members.get(f.containsKey("account") ? f.get("account") : phone);
                if (m == null) return reply(false, "E02", null);
                newOtp(m);
                return reply(true, "000", null);
            case "ActivateService":
                m = byCasId(f.get("cas_id"));
                if (m == null) return reply(false, "E02", null);
                m.services.add(f.get("service"));
                return reply(true, "000", null);
            case "GetProfile":
                m = byToken(f.get("um2"));
                if (m == null) return reply(false, "E01", null);
                return reply(true, "000", profile(m));
            default:
                if (api.matches("Get(Fb|Google|Line)Login(Check|Binding)")) {
                    return new JSONObject().put("return_code", "002")
                            .put("return_message", "找不到已登入的社群帳號");
                }
                return reply(false, "E404", null).put("message", "Unknown API " + api);
        }
    }

    private static JSONObject profile(Member m) throws JSONException {
        return new JSONObject().put("cas_id", m.casId).put("email", m.email == null ? "" : m.email)
                .put("phone", m.phone == null ? "" : m.phone).put("name", m.name);
    }

    /** The member web services, the older auth endpoints and the scripts. */
    private JSONObject other(HttpExchange ex, String api, Map<String, String> f) throws JSONException {
        String email = f.get("email");
        switch (api) {
            case "FBLogin":
            case "FBAuth":
            case "GoogleAuth":
                return new JSONObject().put("status", "401").put("message", "找不到已登入的社群帳號");
            case "MemberChkEmail":
            case "MemberCheckEmail.php":
                return new JSONObject().put("status", members.containsKey(email) ? "E01" : "000")
                        .put("message", members.containsKey(email) ? "此電子信箱已註冊" : "此電子信箱可以使用");
            case "MemberRegister.php": {
                if (email == null || email.isEmpty() || members.containsKey(email)) {
                    return new JSONObject().put("status", "E01").put("message", "此電子信箱已註冊或未填寫");
                }
                register(email, false, f.get("password")).name = f.containsKey("account") ? f.get("account") : "";
                return new JSONObject().put("status", "000").put("message", "註冊成功，已寄出驗證信");
            }
            case "MemberForgotPwd.php": {
                Member m = members.get(email);
                if (m == null) return new JSONObject().put("status", "E02").put("message", "此電子信箱尚未註冊");
                newOtp(m);
                return new JSONObject().put("status", "000").put("message", "已寄出重設密碼信");
            }
            case "MemberBind":
            case "MemberRegBind":
                return new JSONObject().put("status", "401").put("message", "沒有可綁定的社群帳號").put("isComplete", false);
            case "MobileAuth": {
                Member m = members.get(f.containsKey("account") ? f.get("account") : email);
                JSONObject r = login(m, f.get("password"));
                if (!r.getBoolean("status")) return new JSONObject().put("status", "E01").put("message", "帳號或密碼錯誤");
                ex.getResponseHeaders().add("Set-Cookie", "um2=" + m.token + "; Path=/");
                return new JSONObject().put("status", "200").put("account", f.get("account")).put("um2", m.token);
            }
            case "GetMemberProfile": {
                // The member of the um2 cookie (or form field).
                String cookie = ex.getRequestHeaders().getFirst("Cookie");
                Member m = byToken(cookie != null && cookie.startsWith("um2=") ? cookie.substring(4) : f.get("um2"));
                return m == null ? new JSONObject().put("status", "E01") : profile(m).put("status", "200")
                        .put("account", m.email != null ? m.email : m.phone).put("nickname", m.name).put("imgAvatar", "");
            }
            case "LoginAppForMember.php":
                return loginRecord(f);
            case "StartAppForMember.php": {
                Member m = byToken(f.get("um2"));
                return new JSONObject().put("status", m != null ? "200" : "002");
            }
            default:
                return new JSONObject().put("status", "404").put("message", "Unknown API " + api);
        }
    }

    /** Cognito identity (the AWS clients' credentials): a new identity, and credentials for it. */
    private String cognito(String target) throws JSONException {
        String identity = "ap-northeast-1:" + UUID.randomUUID();
        if (target.endsWith(".GetId")) return new JSONObject().put("IdentityId", identity).toString();
        return new JSONObject().put("IdentityId", identity).put("Credentials", new JSONObject()
                .put("AccessKeyId", "LOCAL" + random.nextInt(1_000_000)).put("SecretKey", UUID.randomUUID().toString())
                .put("SessionToken", UUID.randomUUID().toString()).put("Expiration", System.currentTimeMillis() / 1000 + 3600)).toString();
    }

    /**
     * The member record API: data is the member's record (JSON) in AES, key that AES key in RSA with the public
     * key of get_pukey; the record is given back as the member's record.
     */
    private JSONObject loginRecord(Map<String, String> f) throws JSONException {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(f.get("key")));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            JSONObject member = new JSONObject(new String(aes.doFinal(Base64.getDecoder().decode(f.get("data"))), StandardCharsets.UTF_8));
            JSONObject record = new JSONObject();
            for (String key : new String[] {"member_id", "big_udn_id", "name", "link", "profile_picture", "email",
                    "mobile_number", "birthday", "gender", "location", "old_member_id"}) {
                record.put(key, member.optString(key, ""));
            }
            return new JSONObject().put("status", "200").put("result", new JSONArray().put(record));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new JSONObject().put("status", "400").put("message", "無法解開會員資料");
        }
    }

    /**
     * The member web pages: a login form, and the result page that logs the member in, whose text is the login
     * result as JSON (status "200" with the member, else the status and its message) and which sets the cookies.
     */
    private String page(HttpExchange ex, String page, Map<String, String> f) throws JSONException {
        if (page.startsWith("loginResult") || page.equals("loginFinish.jsp")) {
            Member m = members.get(f.get("account"));
            JSONObject r = login(m, f.get("password") == null ? "" : f.get("password"));
            if (r.getBoolean("status")) {
                ex.getResponseHeaders().add("Set-Cookie", "um2=" + m.token + "; Path=/");
                ex.getResponseHeaders().add("Set-Cookie", "udnmember=" + m.casId + "; Path=/");
                return new JSONObject().put("status", "200").put("message", "OK").put("account", f.get("account"))
                        .put("email", m.email == null ? "" : m.email).put("bindingMember", "Y").put("activeService", "N").toString();
            }
            return new JSONObject().put("status", r.getString("statusCode")).put("message", "帳號或密碼錯誤").toString();
        }
        if (page.startsWith("fb") || page.startsWith("google")) {
            return "<html><body><p>No social account is signed in.</p></body></html>";
        }
        return "<html><body><form method=\"post\" action=\"loginResult.jsp\">"
                + "<input name=\"account\"><input name=\"password\" type=\"password\"><button>Log in</button></form></body></html>";
    }
}

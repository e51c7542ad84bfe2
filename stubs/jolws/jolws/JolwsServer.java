// Stand-in for the app's JOLWS server, for tests and local runs (not the real server).
// JolwsServer: the public entry point. Serves every endpoint the app calls under /JOLWS/ on
// 127.0.0.1 over HTTPS (a self-signed certificate for 127.0.0.1 and localhost in jolws.p12), from seed.json
// loaded into memory at start; state lasts until stop().
package jolws;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class JolwsServer {
    static final String PREFIX = "/JOLWS/";
    /** The server's key and certificate; tests trust it through javax.net.ssl.trustStore (see the pom). */
    static final Path KEY_STORE = Paths.get("stubs", "jolws", "jolws.p12");
    static final char[] KEY_STORE_PASSWORD = "jolws-stand-in".toCharArray();
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final AccountApi account;
    private final TestApi tests;
    private final FlipCardApi cards;

    private JolwsServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.account = new AccountApi(store);
        this.tests = new TestApi(store);
        this.cards = new FlipCardApi(store);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with stubs/jolws/seed.json from the working directory. */
    public static JolwsServer start(int port) {
        return start(port, Paths.get("stubs", "jolws", "seed.json"));
    }

    public static JolwsServer start(int port, Path seedFile) {
        try {
            Store store = Store.load(seedFile);
            HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            http.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            ExecutorService pool = Executors.newFixedThreadPool(4);
            JolwsServer server = new JolwsServer(http, pool, store);
            http.createContext(PREFIX, server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEY_STORE_PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The only way a subscription becomes paid (created first if the user has none for the package). */
    public void markPaid(int userRecordId, int packageId) {
        synchronized (store) {
            store.markPaid(userRecordId, packageId);
        }
    }

    /** args[0] = port (default 8080), args[1] = seed file (default stubs/jolws/seed.json). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        JolwsServer server = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("JOLWS stand-in listening on port " + server.port()
                + ": https://127.0.0.1:" + server.port() + PREFIX);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = JSON_TYPE;
        byte[] body;
        try {
            String name = ex.getRequestURI().getRawPath().substring(PREFIX.length());
            while (name.endsWith("/")) {
                name = name.substring(0, name.length() - 1);
            }
            Req r = Req.read(ex, "127.0.0.1:" + port());
            if (name.startsWith("attachments/")) {
                synchronized (store) {
                    body = store.files.get(Req.percentDecode(name.substring("attachments/".length())));
                }
                if (body == null) {
                    status = 404;
                    body = GSON.toJson(Json.error(1)).getBytes(StandardCharsets.UTF_8);
                } else {
                    type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                            : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
                }
            } else {
                JsonElement answer;
                synchronized (store) {
                    answer = route(name, r);
                }
                if (answer == null) {
                    status = 404;
                    answer = Json.error(1);
                }
                body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = GSON.toJson(Json.error(99)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Endpoint suffixes exactly as the app's AppConstants spells them (without the trailing '?'). */
    private JsonElement route(String name, Req r) {
        switch (name) {
            case "authenticateauthenticationService": return account.login(r);
            case "resetPasswordUserDetails.action": return account.resetPassword(r);
            case "checkLoginAvailabilityauthenticationService": return account.loginAvailability(r);
            case "getAllActivepackageList.action": return account.packageList();
            case "registerregisterUser": return account.register(r);
            case "updateUserDetails.action": return account.editUser(r);
            case "changePasswordUserDetails.action": return account.changePassword(r);
            case "getUserPackageListpackageList": return account.userPackageList(r);
            case "feeDetailsSubscribedCourse.action": return account.feeDetails(r);
            case "getTestCenterCategoryListtestCenter": return tests.categoryList(r);
            case "loadTestCategoryListtestController": return tests.testCentreList(r);
            case "getSubjectListtestController": return tests.subjectList(r);
            case "getAvailableTestListtestType": return tests.availableTests(r);
            case "getAttemptedTestListtestType": return tests.attemptedTests(r);
            case "getChapterWiseTestDetailstestController": return tests.chapterWiseDetails(r);
            case "getFullTestDetailstestController": return tests.fullTestDetails(r);
            case "getTestDetailstestCenter": return tests.testDetails(r, false);
            case "getTestDetailsWithQuesAnswerListtestCenter": return tests.testDetails(r, true);
            case "submitTestDetails.action": return tests.submitTest(r);
            case "submitTestQuestionTestDetails.action": return tests.submitAnswers(r);
            case "scoreTestReport.action": return tests.scoreReport(r);
            case "subjectWiseTestReport.action": return tests.subjectWiseReport(r);
            case "reviewTestReport.action": return tests.reviewReport(r);
            case "getBoardListflipCardList": return cards.subjectList(r);
            case "getUserFlipcardListflipCardList": return cards.cards(r);
            case "updateLastRevisedDateflipCardList": return cards.markRevised(r);
            case "UploadServlet": return cards.upload(r);
            case "removeUserAttachmentflipCardList": return cards.removeAttachment(r);
            default: return null;
        }
    }
}

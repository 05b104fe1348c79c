package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import all.messenger.video.firebaseConfig.RemoteConfig;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import kids.com.rhyme.Utilities.LoadNativeAds;
import kids.com.rhyme.ads.AdvertiseUtil;
import kids.com.rhyme.firebaseConfig.RemoteConfigDefaults;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Puts back the app's process-wide state (the one interstitial, the native ad cache and the remote
 * config values) that the JVM keeps from one test to the next, and serves what the app fetches
 * from a server on 127.0.0.1: https urls are routed to it by a URL handler, http urls through it
 * as a proxy, so the urls fixed in the code stay as written.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final Map<String, String> served = new ConcurrentHashMap<>();
    protected static final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private static HttpServer server;

    @Before
    public void resetAppState() throws Exception {
        Field interstitial = AdvertiseUtil.class.getDeclaredField("interstitialAd");
        interstitial.setAccessible(true);
        interstitial.set(null, null);
        LoadNativeAds.Companion.getAdsObj().clear();
        LoadNativeAds.Companion.setLoading(false);
        setRemoteConfig(new HashMap<>());
        served.clear();
        hits.clear();
        startServer();
    }

    @After
    public void tearDownLibraries() {
        Glide.tearDown();
        FirebaseApp.clearInstancesForTest();
    }

    /** The bundled defaults with these remote values over them. */
    protected static void setRemoteConfig(Map<String, Object> remote) {
        Map<String, Object> values = new HashMap<>(RemoteConfigDefaults.defaultMap);
        values.putAll(remote);
        RemoteConfig.getInstance(RuntimeEnvironment.getApplication()).setDefaults(values);
    }

    protected static String localUrl(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for answers from background threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static synchronized void startServer() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            String body = served.get(path);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("test.server.port", port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    int localPort = Integer.parseInt(System.getProperty("test.server.port"));
                    return new URL("http", "127.0.0.1", localPort, url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Another sandbox of this run installed it; it reads the port set above.
        }
    }
}

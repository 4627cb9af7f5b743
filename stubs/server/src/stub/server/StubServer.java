// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The server the app talks to, all on this machine: HTTP on localhost:18080 (the app's base URL is
 * http://localhost:18080/ and the proc name is the path, e.g. POST /proc_login), the Moquette MQTT
 * broker on localhost:18830 (anonymous, in memory), the SMTP server ({@link Mailbox}) on localhost:3025
 * and the device thread ({@link Devices}).
 * {@link #start()} starts it once per JVM. Its threads are daemons, or (Moquette's) are stopped once no
 * other non-daemon thread is left.
 */
public class StubServer {

    /** The ports, 18080 and 18830 unless -Dstub.http.port / -Dstub.mqtt.port say otherwise. */
    public static final int HTTP_PORT = Integer.getInteger("stub.http.port", 18080);
    public static final int MQTT_PORT = Integer.getInteger("stub.mqtt.port", 18830);
    public static final String BASE_URL = "http://localhost:" + HTTP_PORT + "/";
    public static final String MQTT_URI = "tcp://localhost:" + MQTT_PORT;
    /** The SMTP server (GreenMail) on localhost, 3025 unless -Dstub.smtp.port says otherwise. */
    public static final int SMTP_PORT = Integer.getInteger("stub.smtp.port", 3025);

    private static StubServer instance;

    public final Store store = new Store();
    /** Proc name -> proc; each area registers its own (AccountProcs, CompanyProcs, MonitoringProcs, ...). */
    public final Map<String, Proc> procs = new ConcurrentHashMap<>();

    private HttpServer http;
    private Server broker;
    private Mailbox smtp;

    /** Starts everything the first time and returns the one instance. */
    public static synchronized StubServer start() {
        if (instance != null) {
            return instance;
        }
        StubServer server = new StubServer();
        Exception[] failure = new Exception[1];
        // Started from a daemon thread, so that the threads the HTTP server makes are daemons too.
        Thread starter = new Thread(() -> {
            try {
                server.startAll();
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            server.stop();
            throw new IllegalStateException("stub server did not start", failure[0]);
        }
        instance = server;
        return instance;
    }

    /** The started instance, or null before {@link #start()}. */
    public static StubServer get() {
        return instance;
    }

    /** The store of the started instance. */
    public static Store store() {
        return instance.store;
    }

    private void startAll() throws IOException {
        store.load();
        AccountProcs.register(procs);
        CompanyProcs.register(procs);
        MonitoringProcs.register(procs);
        PlaceProcs.register(procs);
        MachineProcs.register(procs);
        ServiceProcs.register(procs);
        MemberProcs.register(procs);
        MonitoringReportProcs.register(procs);
        ScheduleProcs.register(procs);
        AlarmProcs.register(procs);

        Devices.start(store);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HTTP_PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();

        smtp = Mailbox.start(SMTP_PORT);
        startBroker();
    }

    /**
     * Starts Moquette from a thread of its own thread group. Its netty threads are not daemons, so a
     * daemon watch stops the broker once no other non-daemon thread is left, and the JVM can end.
     */
    private void startBroker() throws IOException {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(MQTT_PORT));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        broker = new Server();
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        ThreadGroup group = new ThreadGroup(root, "stub-broker");
        IOException[] failure = new IOException[1];
        Thread starter = new Thread(group, () -> {
            try {
                broker.startServer(new MemoryConfig(config));
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "stub-broker-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        ThreadGroup top = root;
        Thread watch = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                Thread[] threads = new Thread[top.activeCount() + 16];
                int count = top.enumerate(threads, true);
                boolean others = false;
                for (int i = 0; i < count; i++) {
                    Thread t = threads[i];
                    ThreadGroup g = t.getThreadGroup();
                    if (!t.isDaemon() && g != null && !group.parentOf(g) && !"DestroyJavaVM".equals(t.getName())) {
                        others = true;
                    }
                }
                if (!others) {
                    stop();
                    return;
                }
            }
        }, "stub-exit-watch");
        watch.setDaemon(true);
        watch.start();
    }

    /** Reloads the store from the seed and switches every machine on again (for tests). */
    public synchronized void reset() {
        store.load();
        Devices.resetPower();
        smtp.purge();
    }

    /** The mails the SMTP server received since the last reset. */
    public List<Mailbox.Mail> mails() {
        return smtp.received();
    }

    /** Publishes a message to every subscriber of the topic (e.g. alarm/<pt_idx>). */
    public void publish(String topic, String payload) {
        MqttPublishMessage message = MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
                .build();
        broker.internalPublish(message, "stub-server");
    }

    /** Stops the HTTP server, the broker, the SMTP server and the device thread; a later start() starts afresh. */
    public void stop() {
        synchronized (StubServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        Devices.stop();
        if (http != null) {
            http.stop(0);
        }
        if (broker != null) {
            broker.stopServer();
        }
        if (smtp != null) {
            smtp.stop();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                serveUpload(exchange, path.substring("/uploads/".length()));
                return;
            }
            String name = path.replaceAll("^/+|/+$", "");
            Proc proc = procs.get(name);
            if (proc == null) {
                send(exchange, 404, "text/plain; charset=UTF-8", ("unknown proc: " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            Request req = Request.parse(name, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            String reply;
            synchronized (store) {
                reply = proc.handle(req).toString();
            }
            send(exchange, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** From target/uploads/, else from the seed's uploads/ beside seed.json. */
    private void serveUpload(HttpExchange exchange, String name) throws IOException {
        for (Path dir : new Path[]{Request.UPLOADS, Store.seedPath().resolveSibling("uploads")}) {
            Path file = dir.resolve(name).normalize();
            if (file.startsWith(dir) && Files.isRegularFile(file)) {
                String type = URLConnection.guessContentTypeFromName(name);
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                return;
            }
        }
        send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}

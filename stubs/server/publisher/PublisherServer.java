// Stand-in for the publisher's and the vendor's servers (no machine here reaches them): it serves the
// sample publication under stubs/publisher/<host>/<path> on port 80, and over TLS on port 443 with the
// certificate the build makes (the JVM's javax.net.ssl key and trust store), and stores every POST it
// gets (analytics sessions, device registrations), answering 200. Hosts reach it through stubs/hosts.

package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;

public class PublisherServer {

    /** A POST as it arrived: host, path and body. */
    public static class Post {
        public final String host;
        public final String path;
        public final String body;

        Post(String host, String path, String body) {
            this.host = host;
            this.path = path;
            this.body = body;
        }
    }

    private static PublisherServer sRunning;

    private final File mRoot;
    private final List<Post> mPosts = Collections.synchronizedList(new ArrayList<Post>());
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());

    private PublisherServer(File root) throws IOException {
        mRoot = root;
        String address = hostsAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress(address, 80), 0);
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        try {
            secure.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        for (HttpServer each : new HttpServer[] {server, secure}) {
            each.createContext("/", this::handle);
            each.start();
        }
    }

    /** Starts the server once for this JVM, serving the folder stubs/publisher. */
    public static synchronized PublisherServer start() throws IOException {
        if (sRunning == null) {
            sRunning = new PublisherServer(new File("stubs/publisher"));
        }
        return sRunning;
    }

    /** The address that the hosts file the JVM takes (jdk.net.hosts.file) gives the publisher's names. */
    private static String hostsAddress() throws IOException {
        for (String line : Files.readAllLines(new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts")).toPath())) {
            if (line.trim().length() > 0) {
                return line.trim().split("\\s+")[0];
            }
        }
        return "127.0.0.1";
    }

    public List<Post> posts() {
        synchronized (mPosts) {
            return new ArrayList<Post>(mPosts);
        }
    }

    /** Each request's scheme, host and path, in the order they came. */
    public List<String> requests() {
        synchronized (mRequests) {
            return new ArrayList<String>(mRequests);
        }
    }

    public void clearPosts() {
        mPosts.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        mRequests.add((exchange instanceof HttpsExchange ? "https://" : "http://") + host + path);
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
                mPosts.add(new Post(host, path, body));
                System.out.println("[publisher] POST " + host + path + " " + body.length() + " bytes");
                send(exchange, 200, "OK".getBytes("UTF-8"));
                return;
            }
            File file = new File(new File(mRoot, host), path);
            if (path.contains("..") || !file.isFile()) {
                send(exchange, 404, new byte[0]);
                return;
            }
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

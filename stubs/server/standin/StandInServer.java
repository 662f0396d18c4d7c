// Stand-in for the servers the app talks to (content server at AppConfig.baseUrl, geolocation,
// heatmap upload, the tagging library's hit endpoint): serves the files of a data folder and
// records every request it receives. The app reaches it through the system property
// obvirio.server. Run alone: java standin.StandInServer DATA_DIR [PORT]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandInServer {
    private final File dataDir;
    private final File receivedDir;
    private HttpServer server;
    private int count;

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
        this.receivedDir = new File(dataDir, "_received");
    }

    public StandInServer start() throws IOException {
        return start(0);
    }

    public synchronized StandInServer start(int port) throws IOException {
        receivedDir.mkdirs();
        count = receivedDir.list().length;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The recorded requests, in the order they came: "METHOD /path?query", a blank line, the body. */
    public List<String> received() throws IOException {
        List<String> out = new ArrayList<>();
        String[] names = receivedDir.list();
        if (names == null) return out;
        Arrays.sort(names);
        for (String name : names) {
            out.add(new String(Files.readAllBytes(new File(receivedDir, name).toPath()), StandardCharsets.UTF_8));
        }
        return out;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        record(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query), body);

        File file = new File(dataDir, java.net.URLDecoder.decode(path, "UTF-8"));
        if (file.isDirectory()) file = new File(file, "index.json");
        boolean inside = file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator);
        if (!inside || !file.isFile() || file.getCanonicalPath().startsWith(receivedDir.getCanonicalPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] content = Files.readAllBytes(file.toPath());
        String name = file.getName();
        exchange.getResponseHeaders().set("Content-Type",
                name.endsWith(".json") || !name.contains(".") ? "application/json" : "application/octet-stream");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : content.length);
        if (!head) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(content);
            }
        }
        exchange.close();
    }

    /** Locks receivedDir, not the server, so that stop() can wait for a request that is being recorded. */
    private void record(String line, byte[] body) throws IOException {
        synchronized (receivedDir) {
            count++;
            File f = new File(receivedDir, String.format("%05d.txt", count));
            byte[] head = (line + "\n\n").getBytes(StandardCharsets.UTF_8);
            byte[] all = Arrays.copyOf(head, head.length + body.length);
            System.arraycopy(body, 0, all, head.length, body.length);
            Files.write(f.toPath(), all);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8123);
        System.out.println("stand-in server on " + s.url() + " serving " + args[0]);
    }
}

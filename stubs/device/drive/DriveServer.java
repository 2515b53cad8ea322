// Stand-in for Google Drive's v2 REST server: an HTTP server on 127.0.0.1 that keeps the files in a local folder.
package drive;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Serves what DriveService calls: files.list (q "'id' in parents", paging), files.insert of a
 * folder and of a file with its content, files.get, files.update with content, and the download
 * of a file's content. The served client sends content by resumable upload (gzipped chunks).
 * Each file is kept in the folder as "id" (content) and "id.json" (metadata).
 */
public final class DriveServer {
    /** The setting DriveService reads Drive's address from. */
    public static final String URL_PROPERTY = "drive.url";

    private static final String FOLDER_TYPE = "application/vnd.google-apps.folder";
    private static final JsonFactory JSON = GsonFactory.getDefaultInstance();
    private static final Pattern IN_PARENTS = Pattern.compile("'([^']*)' in parents");
    private static final Pattern RANGE = Pattern.compile("bytes (?:(\\d+)-(\\d+)|\\*)/(\\d+|\\*)");

    private final java.io.File folder;
    private final int pageSize;
    private final HttpServer server;
    private final Map<String, Upload> uploads = new HashMap<String, Upload>();
    /**
     * The port of the last server: a new one takes it again when it is free, so a Drive client
     * built for an earlier server of the same run reaches the new one.
     */
    private static int port;
    /** Ids are numbered in the order the files are made, and listings keep that order. */
    private int lastId;

    /** A resumable upload in progress: the file it makes or updates and the bytes so far. */
    private static final class Upload {
        final File file;
        final ByteArrayOutputStream content = new ByteArrayOutputStream();

        Upload(File file) {
            this.file = file;
        }
    }

    public DriveServer(java.io.File folder, int pageSize) throws IOException {
        this.folder = folder;
        this.pageSize = pageSize;
        folder.mkdirs();
        HttpServer bound;
        try {
            bound = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (java.net.BindException e) {
            bound = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server = bound;
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        lastId = files().size();
    }

    /** Starts a server on the folder with Drive's page size of 100. */
    public static DriveServer start(java.io.File folder) throws IOException {
        return new DriveServer(folder, 100).start();
    }

    /** Starts serving and points the app's Drive client here. */
    public DriveServer start() {
        server.start();
        System.setProperty(URL_PROPERTY, url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The metadata of every file kept. */
    public synchronized List<File> files() throws IOException {
        List<File> result = new ArrayList<File>();
        java.io.File[] entries = folder.listFiles();
        if (entries != null) {
            for (java.io.File entry : entries) {
                if (entry.getName().endsWith(".json")) {
                    result.add(load(entry));
                }
            }
        }
        Collections.sort(result, (a, b) -> a.getId().compareTo(b.getId()));
        return result;
    }

    public byte[] content(String id) throws IOException {
        return Files.readAllBytes(new java.io.File(folder, id).toPath());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                // Any Authorization header is let through unchecked, whereas Drive answers a bad
                // token with 401; here only a missing header gets 401.
                error(exchange, 401, "Login Required");
            } else if (query.containsKey("upload_id")) {
                uploadChunk(exchange, uploads.get(query.get("upload_id")));
            } else if (path.equals("/upload/drive/v2/files") && method.equals("POST")) {
                // uploadType is not read: this POST always opens a resumable upload, while Drive
                // also takes media and multipart uploads in a single request.
                startUpload(exchange, newFile(read(exchange)));
            } else if (path.startsWith("/upload/drive/v2/files/") && method.equals("PUT")) {
                File file = find(path.substring("/upload/drive/v2/files/".length()));
                File changes = read(exchange);
                if (file == null) {
                    error(exchange, 404, "File not found");
                    return;
                }
                if (changes.getTitle() != null) file.setTitle(changes.getTitle());
                if (changes.getDescription() != null) file.setDescription(changes.getDescription());
                if (changes.getMimeType() != null) file.setMimeType(changes.getMimeType());
                startUpload(exchange, file);
            } else if (path.equals("/drive/v2/files") && method.equals("GET")) {
                list(exchange, query);
            } else if (path.equals("/drive/v2/files") && method.equals("POST")) {
                File file = newFile(read(exchange));
                save(file, new byte[0]);
                send(exchange, 200, file);
            } else if (path.startsWith("/drive/v2/files/") && method.equals("GET")) {
                File file = find(path.substring("/drive/v2/files/".length()));
                if (file == null) {
                    error(exchange, 404, "File not found");
                } else if ("media".equals(query.get("alt"))) {
                    byte[] content = content(file.getId());
                    exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
                    exchange.getResponseBody().write(content);
                } else {
                    send(exchange, 200, file);
                }
            } else {
                // Anything else, such as files.delete or a metadata-only files.update with PUT on
                // /drive/v2/files/id, gets 404 here, though Drive serves it.
                error(exchange, 404, "Not Found");
            }
        } catch (IllegalArgumentException e) {
            error(exchange, 400, e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private void list(HttpExchange exchange, Map<String, String> query) throws IOException {
        String q = query.get("q");
        String parent = null;
        if (q != null) {
            Matcher m = IN_PARENTS.matcher(q.trim());
            // Only a q of exactly "'id' in parents" is understood. Any other query, which Drive
            // would run, is answered with 400 Invalid query.
            if (!m.matches()) throw new IllegalArgumentException("Invalid query");
            parent = m.group(1);
        }
        List<File> found = new ArrayList<File>();
        for (File file : files()) {
            for (ParentReference p : file.getParents()) {
                if (parent == null || p.getId().equals(parent)) {
                    found.add(file);
                    break;
                }
            }
        }
        int size = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : pageSize;
        // The page token is the index of the next file, not an opaque token as on Drive. With
        // maxResults 2 and five files, pages start at 0, 2 and 4, and the last page has no
        // nextPageToken.
        int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
        int to = Math.min(found.size(), from + size);
        FileList page = new FileList().setKind("drive#fileList")
                .setItems(new ArrayList<File>(found.subList(Math.min(from, to), to)));
        if (to < found.size()) page.setNextPageToken(String.valueOf(to));
        send(exchange, 200, page);
    }

    /** Gives a new file its id and Drive's defaults. */
    private File newFile(File file) {
        // Drive's ids are opaque strings. Here the first file gets "000000000001", and the zero
        // padding keeps the string sort in files() in creation order.
        file.setId(String.format("%012d", ++lastId));
        file.setKind("drive#file");
        if (file.getMimeType() == null) file.setMimeType("application/octet-stream");
        if (file.getParents() == null || file.getParents().isEmpty()) {
            file.setParents(Collections.singletonList(new ParentReference().setId("root").setIsRoot(true)));
        }
        return file;
    }

    private void startUpload(HttpExchange exchange, File file) throws IOException {
        String id = UUID.randomUUID().toString();
        uploads.put(id, new Upload(file));
        exchange.getResponseHeaders().set("Location", url().replaceAll("/$", "")
                + exchange.getRequestURI().getPath() + "?uploadType=resumable&upload_id=" + id);
        exchange.sendResponseHeaders(200, -1);
    }

    /** Takes one chunk; the upload ends when all the bytes the ranges announce are in. */
    private void uploadChunk(HttpExchange exchange, Upload upload) throws IOException {
        if (upload == null) {
            error(exchange, 404, "Upload not found");
            return;
        }
        byte[] chunk = body(exchange);
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        Matcher m = RANGE.matcher(range == null ? "" : range);
        if (!m.matches()) throw new IllegalArgumentException("Invalid Content-Range");
        if (m.group(1) != null && Long.parseLong(m.group(1)) == upload.content.size()) {
            upload.content.write(chunk);
        }
        int received = upload.content.size();
        if (!m.group(3).equals("*") && Long.parseLong(m.group(3)) == received) {
            uploads.values().remove(upload);
            upload.file.setFileSize((long) received);
            save(upload.file, upload.content.toByteArray());
            send(exchange, 200, find(upload.file.getId()));
        } else {
            if (received > 0) exchange.getResponseHeaders().set("Range", "bytes=0-" + (received - 1));
            exchange.sendResponseHeaders(308, -1);
        }
    }

    private File find(String id) throws IOException {
        java.io.File meta = new java.io.File(folder, id + ".json");
        return id.matches("\\d+") && meta.isFile() ? load(meta) : null;
    }

    /** A kept file's metadata; a file's download address is on this server as it runs now. */
    private File load(java.io.File meta) throws IOException {
        File file = JSON.fromInputStream(Files.newInputStream(meta.toPath()), File.class);
        if (!FOLDER_TYPE.equals(file.getMimeType())) {
            // The download URL is rebuilt on every load from this server's current address, so it
            // never expires as Drive's short-lived URLs do.
            file.setDownloadUrl(url() + "drive/v2/files/" + file.getId() + "?alt=media");
        }
        return file;
    }

    private void save(File file, byte[] content) throws IOException {
        Files.write(new java.io.File(folder, file.getId()).toPath(), content);
        Files.write(new java.io.File(folder, file.getId() + ".json").toPath(),
                JSON.toByteArray(file));
    }

    private static File read(HttpExchange exchange) throws IOException {
        byte[] body = body(exchange);
        return body.length == 0 ? new File()
                : JSON.createJsonParser(new String(body, StandardCharsets.UTF_8)).parse(File.class);
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] body = JSON.toByteArray(json);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        Map<String, Object> error = new HashMap<String, Object>();
        error.put("code", status);
        error.put("message", message);
        send(exchange, status, Collections.singletonMap("error", error));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                result.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }
}

// Stand-in for the chat's file storage (test code, not part of the app): the S3 bucket that the
// app's TransferUtility (aws-android-sdk-s3, utils.AWSUtil) reaches at the setting chat.storage, by
// default this server's "storage/" path, path-style: /storage/{bucket}/{key}. It answers the two REST
// calls the SDK makes for the chat's files: PUT an object (one PutObject for files under the SDK's
// 5 MB multipart size, its body aws-chunked and signed) and GET it. Objects are kept in memory; the
// ETag is the content's MD5, which the SDK compares with its own.
package standin.clubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ChatStorage {
    static final String PREFIX = "/storage/";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** Answers the exchange when its path is the storage's; false otherwise. */
    boolean serve(HttpExchange he) throws IOException {
        String path = he.getRequestURI().getPath();
        if (!path.startsWith(PREFIX)) {
            return false;
        }
        String name = path.substring(PREFIX.length());
        byte[] body = he.getRequestBody().readAllBytes();
        if ("STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(he.getRequestHeaders().getFirst("x-amz-content-sha256"))) {
            body = unchunk(body);
        }
        if (he.getRequestMethod().equals("PUT")) {
            objects.put(name, body);
            he.getResponseHeaders().set("ETag", etag(body));
            send(he, 200, new byte[0]);
            return true;
        }
        byte[] object = objects.get(name);
        // Any method but PUT and GET, HEAD and DELETE included, gets 405 here; S3 supports both.
        if (!he.getRequestMethod().equals("GET")) {
            send(he, 405, new byte[0]);
        } else if (object == null) {
            he.getResponseHeaders().set("Content-Type", "application/xml");
            send(he, 404, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message><Key>" + name + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
        } else {
            he.getResponseHeaders().set("ETag", etag(object));
            he.getResponseHeaders().set("Content-Type", "application/octet-stream");
            // A Range header is ignored and the whole object is sent with 200, unlike S3, which
            // answers a range with 206 and those bytes.
            send(he, 200, object);
        }
        return true;
    }

    /** The content of a signed upload's aws-chunked body: chunks "{hex size};chunk-signature={sig}\r\n{data}\r\n", the last of size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (body[lineEnd] != '\r') {
                lineEnd++;
            }
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.substring(0, header.indexOf(';')), 16);
            if (size == 0) {
                break;
            }
            // Chunk signatures are skipped unchecked, unlike S3, which rejects an upload whose
            // chunk signature does not match.
            content.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return content.toByteArray();
    }

    private static void send(HttpExchange he, int status, byte[] out) throws IOException {
        he.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = he.getResponseBody()) {
            os.write(out);
        }
    }

    private static String etag(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

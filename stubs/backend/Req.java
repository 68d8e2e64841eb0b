// Stand-in for the app's backend: one parsed request (query, url-encoded form, multipart parts).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Req {
    /** Query, url-encoded form and multipart text parts. */
    public Map<String, String> params = new HashMap<>();
    /** Multipart file parts by field name. */
    public Map<String, byte[]> files = new HashMap<>();

    Req(HttpExchange ex) throws IOException {
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(new String(body, StandardCharsets.ISO_8859_1), ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else form(new String(body, StandardCharsets.UTF_8));
    }

    public String param(String n) {
        String v = params.get(n);
        return v == null ? "" : v;
    }

    /** Also takes "1.0"-style values, as the app sends floats as text. */
    public int intParam(String n, int def) {
        try {
            return (int) Double.parseDouble(param(n).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void form(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) params.put(URLDecoder.decode(kv, "UTF-8"), "");
            else params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // The body is held as ISO-8859-1 text, one char per byte.
    private void multipart(String body, String boundary) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String name = head.replaceAll("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            byte[] value = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name, value);
            else params.put(name, new String(value, StandardCharsets.UTF_8));
        }
    }
}

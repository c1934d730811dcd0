// Stand-in for the club's server (test code, not part of the app): the club's web pages that its
// settings and menus name (GET or POST /{applicationName}/web/{name}: forgot password, guest sign-up,
// the club's website, contact us, the update page, ...). Each is a plain HTML page made from the
// club's section "webPages" ({name, title, lines}): what the app's web views open.
package standin.clubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class WebPages {
    private WebPages() {
    }

    /** The HTML of the club's page the path names; null when the path names none. */
    static byte[] serve(ClubState state, String path) {
        for (ClubState.Club club : state.clubs()) {
            String root = "/" + ClubState.Club.str(club.client, "applicationName") + "/web/";
            if (!path.startsWith(root)) {
                continue;
            }
            String name = path.substring(root.length());
            synchronized (club) {
                for (JsonElement e : club.list("webPages")) {
                    JsonObject page = e.getAsJsonObject();
                    if (name.equals(ClubState.Club.str(page, "name"))) {
                        return html(page).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        }
        return null;
    }

    private static String html(JsonObject page) {
        String title = escape(ClubState.Club.str(page, "title"));
        StringBuilder out = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head>\n<body><h1>").append(title).append("</h1>\n");
        if (page.has("lines")) {
            for (JsonElement line : page.getAsJsonArray("lines")) {
                out.append("<p>").append(escape(line.getAsString())).append("</p>\n");
            }
        }
        return out.append("</body></html>\n").toString();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

// Stand-in for the club's server (test code, not part of the app): the club's documents, the
// files a menu item's or a notification's address names (GET {club root}documents/{name}). Each is
// a one-page PDF made from the club's section "documents" ({name, title, lines}): what the PDF
// screen downloads and shows.
package standin.clubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Documents {
    static final String PREFIX = "documents/";

    private Documents() {
    }

    /** The PDF of the club's document the path names; null when the path names none. */
    static byte[] serve(ClubState state, String path) {
        for (ClubState.Club club : state.clubs()) {
            if (!path.startsWith(club.root() + PREFIX)) {
                continue;
            }
            String name = path.substring((club.root() + PREFIX).length());
            synchronized (club) {
                for (JsonElement e : club.list("documents")) {
                    JsonObject doc = e.getAsJsonObject();
                    if (name.equals(ClubState.Club.str(doc, "name"))) {
                        List<String> lines = new ArrayList<>();
                        lines.add(ClubState.Club.str(doc, "title"));
                        if (doc.has("lines")) {
                            for (JsonElement line : doc.getAsJsonArray("lines")) {
                                lines.add(line.getAsString());
                            }
                        }
                        return pdf(lines);
                    }
                }
            }
        }
        return null;
    }

    /** A one-page PDF 1.4 with the lines in Helvetica, top to bottom. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 720 Td 18 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}

/*
 * The placeholder files of the API stand-in (ApiServer), made by code when asked for:
 * GET /files/cover-ID.png and /files/banner-ID.png (a plain PNG), /files/ID.pdf (a one-page PDF),
 * /files/ID.epub (a one-chapter EPUB), /files/ID.mp4 (a few bytes of MP4 header, no frames),
 * GET /viewer/ID (an HTML page that names the content and links its file) and GET /privacy (this
 * stand-in's placeholder for the privacy policy page, a plain HTML page that says so).
 */
package gfs.stubs.api;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PlaceholderFiles {
    private PlaceholderFiles() {
    }

    /** The extension of a file name with its dot (".epub"), or "". */
    static String extension(String name) {
        return name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
    }

    static void serve(HttpExchange ex, String path, Function<String, JsonObject> contents) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        byte[] body = null;
        String type = null;
        if (path.equals("/privacy")) {
            body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy policy</title></head><body>"
                    + "<h1>Privacy policy</h1><p>The API stand-in's placeholder for the library's privacy policy.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("/files/") && name.matches("(cover|banner)-\\w+\\.png")) {
            boolean cover = name.startsWith("cover");
            body = png(cover ? 120 : 360, cover ? 180 : 160, 0x3060a0 + (name.hashCode() & 0x3f3f3f));
            type = "image/png";
        } else {
            String ext = path.startsWith("/viewer/") ? ".html" : extension(name);
            JsonObject c = contents.apply(name.substring(0, name.length() - (path.startsWith("/viewer/") ? 0 : ext.length())));
            String title = c == null ? null : ApiServer.str(c, "title");
            String file = c == null ? null : ApiServer.str(c, "content_id") + extension(ApiServer.str(c, "content_file_orig_name"));
            if (c == null || (!ext.equals(".html") && !name.equals(file))) {
                body = null;
            } else if (ext.equals(".html")) {
                body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + xml(title) + "</title></head><body><h1>"
                        + xml(title) + "</h1><p>" + xml(ApiServer.str(c, "author")) + "</p><p>" + xml(ApiServer.str(c, "description"))
                        + "</p><p><a href=\"/files/" + file + "\">" + file + "</a></p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (ext.equals(".pdf")) {
                body = pdf(title);
                type = "application/pdf";
            } else if (ext.equals(".epub")) {
                body = epub(title, ApiServer.str(c, "author"), ApiServer.str(c, "description"));
                type = "application/epub+zip";
            } else if (ext.equals(".mp4")) {
                // An ftyp box only: enough for a file of the right kind, nothing to play.
                body = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
                type = "video/mp4";
            }
        }
        if (body == null) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(type.equals("text/plain") ? 404 : 200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A PNG of one colour with a darker lower third. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            int c = y < height * 2 / 3 ? rgb : (rgb >> 1) & 0x7f7f7f;
            for (int x = 0; x < width; x++) {
                raw.write(c >> 16);
                raw.write(c >> 8);
                raw.write(c);
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(deflated)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A one-page PDF that shows the title. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^ -~]|[()\\\\]", "");
        String stream = "BT /F1 24 Tf 72 700 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A one-chapter EPUB 2 with the title, author and description. */
    static byte[] epub(String title, String author, String description) throws IOException {
        String t = xml(title);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry first = new ZipEntry("mimetype");
            first.setMethod(ZipEntry.STORED);
            first.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            first.setCrc(crc.getValue());
            zip.putNextEntry(first);
            zip.write(mimetype);
            entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                    + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                    + "full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"2.0\" unique-identifier=\"id\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                    + "<dc:title>" + t + "</dc:title><dc:creator>" + xml(author) + "</dc:creator><dc:language>en</dc:language>"
                    + "<dc:identifier id=\"id\">gfs-" + t.hashCode() + "</dc:identifier></metadata><manifest>"
                    + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"c1\" href=\"chapter1.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"c1\"/></spine></package>");
            entry(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                    + "version=\"2005-1\"><head><meta name=\"dtb:uid\" content=\"gfs-" + t.hashCode() + "\"/></head><docTitle><text>"
                    + t + "</text></docTitle><navMap><navPoint id=\"p1\" playOrder=\"1\"><navLabel><text>" + t
                    + "</text></navLabel><content src=\"chapter1.xhtml\"/></navPoint></navMap></ncx>");
            entry(zip, "OEBPS/chapter1.xhtml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\">"
                    + "<head><title>" + t + "</title></head><body><h1>" + t + "</h1><p>" + xml(description) + "</p></body></html>");
        }
        return out.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

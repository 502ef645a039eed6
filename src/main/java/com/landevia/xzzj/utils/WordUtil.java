/*
 * Extracts plain text from Word files without an Office library. readWordDocx reads the .docx zip
 * entry by entry until word/document.xml and hands that one entry to a namespace-aware SAX
 * handler, which appends text, tabs and line breaks to a single StringBuilder. readWordDoc loads
 * the whole .doc into memory and lets runs() filter two decodings of the same bytes. Both methods
 * log failures through AppLogger and return a string instead of throwing, and they keep no state
 * between calls.
 */
package com.landevia.xzzj.utils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.SAXParserFactory;

/** The plain text of Word files: .docx from word/document.xml, .doc from its text runs. */
public final class WordUtil {
    private WordUtil() {
    }

    /** Paragraphs (w:p) become lines; the text is that of the w:t runs. "" if the file cannot be read. */
    public static String readWordDocx(String path) {
        StringBuilder text = new StringBuilder();
        // Try-with-resources closes the zip and, through it, the file stream, whether parsing ends
        // normally or by an exception.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            // Entries are read in archive order; if there is no word/document.xml, the loop ends
            // with nothing appended and the result is "".
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (!"word/document.xml".equals(entry.getName())) {
                    continue;
                }
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // Namespace awareness is what fills localName, so the checks below match "t", "p",
                // "tab" and "br" in any namespace without the prefix.
                factory.setNamespaceAware(true);
                javax.xml.parsers.SAXParser parser = factory.newSAXParser();
                // Any DOCTYPE makes startDTD throw, which aborts the parse; the catch below logs
                // it and the method returns the text gathered so far.
                parser.setProperty("http://xml.org/sax/properties/lexical-handler", new DefaultHandler2() {
                    @Override
                    public void startDTD(String name, String publicId, String systemId) throws SAXException {
                        throw new SAXException("DOCTYPE not allowed");
                    }
                });
                // The parser is given the zip stream wrapped in NonClosing, so the parse cannot
                // close the archive under the loop.
                parser.parse(new NonClosing(zip), new DefaultHandler() {
                    private boolean inText;

                    @Override
                    public void startElement(String uri, String localName, String qName, Attributes attributes) {
                        // This is set on every start tag, so characters are kept only while the
                        // most recently opened element is a t.
                        inText = "t".equals(localName);
                        if ("tab".equals(localName)) {
                            text.append('\t');
                        } else if ("br".equals(localName)) {
                            text.append('\n');
                        }
                    }

                    @Override
                    public void endElement(String uri, String localName, String qName) {
                        if ("t".equals(localName)) {
                            inText = false;
                        } else if ("p".equals(localName)) {
                            // Every paragraph end adds a newline, so an empty paragraph yields a
                            // blank line.
                            text.append('\n');
                        }
                    }

                    @Override
                    public void characters(char[] ch, int start, int length) {
                        if (inText) {
                            // One run's text may arrive in several chunks; each chunk is appended
                            // in order.
                            text.append(ch, start, length);
                        }
                    }
                });
                // Once document.xml is parsed, the remaining entries are never read.
                break;
            }
        } catch (Exception e) {
            // Catches parser set-up, SAX and I/O failures alike; text collected before a
            // mid-document failure is still returned.
            AppLogger.e("docx " + path, e);
        }
        // Trimming drops the newline added after the last paragraph.
        return text.toString().trim();
    }

    /**
     * Old binary .doc: the text is kept as UTF-16 or as single bytes, so the runs of readable
     * characters in both decodings are kept, the longer result wins.
     */
    public static String readWordDoc(String path) {
        byte[] bytes;
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop stops at the first read that returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            AppLogger.e("doc " + path, e);
            return "";
        }
        // The same bytes are decoded twice. For bytes 48 00 69 00, UTF-16LE gives "Hi". ISO-8859-1
        // gives H, NUL, i, NUL, where every NUL breaks a run. A trailing odd byte decodes to an
        // unreadable character and only ends a run.
        String wide = runs(new String(bytes, StandardCharsets.UTF_16LE));
        String narrow = runs(new String(bytes, StandardCharsets.ISO_8859_1));
        // The tie goes to the UTF-16 result.
        return wide.length() >= narrow.length() ? wide : narrow;
    }

    /** Keeps runs of at least 4 readable characters, one run per line. */
    private static String runs(String decoded) {
        StringBuilder text = new StringBuilder();
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < decoded.length(); i++) {
            char c = decoded.charAt(i);
            // Only tab, CR, LF, printable ASCII and the two further listed ranges count. In the
            // ISO-8859-1 decoding every char is at most 0xFF, so only the ASCII part can match
            // there.
            boolean readable = c == '\r' || c == '\n' || c == '\t'
                    || (c >= 0x20 && c < 0x7F) || (c >= 0x3000 && c <= 0x9FFF) || (c >= 0xFF00 && c <= 0xFFEF);
            if (readable) {
                // CR becomes LF, so CRLF line ends come out as two newlines inside the run.
                run.append(c == '\r' ? '\n' : c);
            } else {
                // Length is counted after trimming. A run "ab \n" trims to "ab" (2 chars) and is
                // dropped, while "abcd" is kept and followed by a newline.
                if (run.toString().trim().length() >= 4) {
                    text.append(run.toString().trim()).append('\n');
                }
                run.setLength(0);
            }
        }
        // The final run is flushed here because no unreadable character follows it; it gets no
        // trailing newline.
        if (run.toString().trim().length() >= 4) {
            text.append(run.toString().trim());
        }
        return text.toString().trim();
    }

    /** Lets the XML parser read one zip entry without closing the zip. */
    private static final class NonClosing extends java.io.FilterInputStream {
        NonClosing(InputStream in) {
            super(in);
        }

        @Override
        public void close() {
        }
    }
}

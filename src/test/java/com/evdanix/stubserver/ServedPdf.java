package com.evdanix.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: checks that a file is a PDF a viewer can open (PdfRenderer can't run under Robolectric):
 * startxref points at the xref table, each entry at its object, the trailer's root is a catalog, one page,
 * and each stream is as long as its /Length says.
 */
public final class ServedPdf {
    private ServedPdf() {
    }

    public static void assertWellFormed(byte[] bytes) {
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF-1."));
        Matcher end = Pattern.compile("trailer\\s*<<(.*?)>>\\s*startxref\\s+(\\d+)\\s+%%EOF\\s*$", Pattern.DOTALL).matcher(pdf);
        assertTrue(pdf, end.find());
        int xref = Integer.parseInt(end.group(2));
        Matcher table = Pattern.compile("xref\\s+0 (\\d+)\\s+").matcher(pdf);
        assertTrue(table.find(xref) && table.start() == xref);
        int size = Integer.parseInt(table.group(1));
        for (int i = 1; i < size; i++) {
            String entry = pdf.substring(table.end() + 20 * i, table.end() + 20 * i + 20);
            assertTrue(entry, pdf.startsWith(i + " 0 obj", Integer.parseInt(entry.substring(0, 10))));
        }
        Matcher root = Pattern.compile("/Root (\\d+) 0 R").matcher(end.group(1));
        assertTrue(root.find());
        assertTrue(Pattern.compile("(?m)^" + root.group(1) + " 0 obj\\s*<< /Type /Catalog").matcher(pdf).find());
        assertEquals(1, pdf.split("/Type /Page\\b").length - 1);
        Matcher stream = Pattern.compile("/Length (\\d+) >>\\nstream\\n(.*?)\\nendstream", Pattern.DOTALL).matcher(pdf);
        while (stream.find()) {
            assertEquals(Integer.parseInt(stream.group(1)), stream.group(2).length());
        }
    }
}

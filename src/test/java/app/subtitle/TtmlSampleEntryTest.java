/*
 * Round-trips a TtmlSampleEntry through mp4parser. The entry is serialised with one BitRateBox
 * child and its header is checked. It is then parsed back from memory and serialised again.
 * Identical bytes on both passes show that every written string and the child survive parsing.
 */
package app.subtitle;

import static org.junit.Assert.assertEquals;

import com.coremedia.iso.PropertyBoxParserImpl;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.mp4parser.iso14496.part12.BitRateBox;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.Collections;

/**
 * Job: an mp4 "stpp" (TTML subtitle) sample entry is written as a box, then parsed back.
 */
public class TtmlSampleEntryTest {

    @Test
    public void writtenBoxParsesBack() throws Exception {
        TtmlSampleEntry entry = new TtmlSampleEntry();
        entry.setNamespace("http://www.w3.org/ns/ttml");
        entry.setSchemaLocation("http://www.w3.org/ns/ttml ttml.xsd");
        entry.setAuxiliaryMimeTypes("image/png");
        entry.setDataReferenceIndex(1);
        BitRateBox bitRate = new BitRateBox();
        bitRate.setAvgBitrate(8000);
        bitRate.setMaxBitrate(16000);
        entry.setBoxes(Collections.singletonList(bitRate));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entry.getBox(Channels.newChannel(out));
        byte[] bytes = out.toByteArray();
        assertEquals(entry.getSize(), bytes.length);
        // The first four bytes hold the box size in big-endian order (ByteBuffer's default). They
        // must equal both getSize() and the number of bytes actually written.
        assertEquals(bytes.length, ByteBuffer.wrap(bytes).getInt());
        assertEquals("stpp", new String(bytes, 4, 4, "ISO-8859-1"));

        MemoryDataSourceImpl source = new MemoryDataSourceImpl(bytes);
        ByteBuffer header = ByteBuffer.allocate(8);
        source.read(header);
        // The rewind moves the position back to 0, so parse sees the 8-byte header it was read
        // into. The remaining length passed on is the total minus those 8 bytes.
        header.rewind();
        TtmlSampleEntry parsed = new TtmlSampleEntry();
        parsed.parse(source, header, bytes.length - 8, new PropertyBoxParserImpl());

        ByteArrayOutputStream again = new ByteArrayOutputStream();
        parsed.getBox(Channels.newChannel(again));
        assertEquals(1, parsed.getDataReferenceIndex());
        assertEquals(1, parsed.getBoxes().size());
        BitRateBox child = (BitRateBox) parsed.getBoxes().get(0);
        assertEquals(8000, child.getAvgBitrate());
        assertEquals(16000, child.getMaxBitrate());
        // same strings, same child: byte for byte the same box
        assertEquals(new String(bytes, "ISO-8859-1"), new String(again.toByteArray(), "ISO-8859-1"));
    }
}

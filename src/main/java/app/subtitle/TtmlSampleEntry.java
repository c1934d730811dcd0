/*
 * Reads and writes an ISO media sample entry of type stpp. After six reserved bytes and a two-byte
 * data reference index, its body holds three zero-terminated UTF-8 strings (namespace, schema
 * location and auxiliary MIME types), followed by child boxes. getBox, getSize and parse must
 * agree on this layout, with each string taking its length plus one terminator byte.
 */
package app.subtitle;

import com.coremedia.iso.BoxParser;
import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;

import com.coremedia.iso.boxes.sampleentry.AbstractSampleEntry;
import com.googlecode.mp4parser.DataSource;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * Sample entry for TTML subtitles.
 */
public class TtmlSampleEntry extends AbstractSampleEntry {

    private String                  namespace;
    private String                  schemaLocation;
    private String                  auxiliaryMimeTypes;

    /**
     * All three strings start empty, so each one is written as a lone terminator byte.
     */
    public TtmlSampleEntry() {
        super("stpp");
        namespace = "";
        schemaLocation = "";
        auxiliaryMimeTypes = "";
    }

    public void setAuxiliaryMimeTypes(String auxiliaryMimeTypes) {
        this.auxiliaryMimeTypes = auxiliaryMimeTypes;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setSchemaLocation(String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    @Override
    public void getBox(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());

        // Eight bytes for the reserved field and index, plus each string and its terminator; the
        // first six bytes stay zero.
        final ByteBuffer buffer = ByteBuffer.allocate(namespace.length() + 8 + schemaLocation.length() + auxiliaryMimeTypes.length() + 3);
        ((Buffer) buffer).position(6);
        IsoTypeWriter.writeUInt16(buffer, this.dataReferenceIndex);
        IsoTypeWriter.writeZeroTermUtf8String(buffer, namespace);
        IsoTypeWriter.writeZeroTermUtf8String(buffer, schemaLocation);
        IsoTypeWriter.writeZeroTermUtf8String(buffer, auxiliaryMimeTypes);
        writableByteChannel.write((ByteBuffer) ((Buffer) buffer).rewind());
        writeContainer(writableByteChannel);
    }

    @Override
    public long getSize() {
        long size = getContainerSize() + (8 + namespace.length() + schemaLocation.length() + auxiliaryMimeTypes.length() + 3);

        // The header adds 8 bytes, or 16 when largeBox is set or the total would not fit a 32-bit
        // size; with empty strings and no children, 11 becomes 19.
        return size + (largeBox || size + 8 >= (1L << 32) ? 16 : 8);
    }

    @Override
    public void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        dataSource.read((ByteBuffer) ((Buffer) byteBuffer).rewind());
        ((Buffer) byteBuffer).position(6);
        dataReferenceIndex = IsoTypeReader.readUInt16(byteBuffer);
        final long postSampleEntryPos = dataSource.position();

        // read Strings defensively in order to deal with weirdly composed boxes
        final ByteBuffer stringsBuf = ByteBuffer.allocate(1024);
        // Reads up to 1024 bytes ahead, parses one string from them, then moves the source just
        // past that string's terminator, so each string must fit in that window. For namespace
        // abc, the next read starts at the saved position plus 4.
        dataSource.read((ByteBuffer) ((Buffer) stringsBuf).rewind());
        namespace = IsoTypeReader.readString((ByteBuffer) ((Buffer) stringsBuf).rewind());
        dataSource.position(postSampleEntryPos + 1 + namespace.length());
        dataSource.read((ByteBuffer) ((Buffer) stringsBuf).rewind());
        schemaLocation = IsoTypeReader.readString((ByteBuffer) ((Buffer) stringsBuf).rewind());
        dataSource.position(postSampleEntryPos + 1 + namespace.length() + schemaLocation.length() + 1);
        dataSource.read((ByteBuffer) ((Buffer) stringsBuf).rewind());
        auxiliaryMimeTypes = IsoTypeReader.readString((ByteBuffer) ((Buffer) stringsBuf).rewind());
        // Leaves the source at the first child box, past all three terminators.
        dataSource.position(postSampleEntryPos
                + namespace.length()
                + 1
                + schemaLocation.length()
                + 1
                + auxiliaryMimeTypes.length()
                + 1);


        initContainer(dataSource, contentSize - (header.remaining() + namespace.length() + 1 + schemaLocation.length() + 1 + auxiliaryMimeTypes.length() + 1), boxParser)
        ;
    }
}

// Stand-in for the B4J runtime's CompressedStreams: zlib and gzip through java.util.zip.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressedStreams {
	public byte[] CompressBytes(byte[] data, String compressMethod) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (OutputStream z = "gzip".equalsIgnoreCase(compressMethod) ? new GZIPOutputStream(out) : new DeflaterOutputStream(out)) {
			z.write(data);
		}
		return out.toByteArray();
	}

	public byte[] DecompressBytes(byte[] compressedData, String compressMethod) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(compressedData);
		try (InputStream z = "gzip".equalsIgnoreCase(compressMethod) ? new GZIPInputStream(in) : new InflaterInputStream(in)) {
			return z.readAllBytes();
		}
	}
}

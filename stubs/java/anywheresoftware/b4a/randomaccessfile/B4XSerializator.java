// Stand-in for the B4J runtime's B4XSerializator: objects, collections and custom types to zlib-compressed bytes and back.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class B4XSerializator {
	private static final int NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, BOOL = 6, BYTES = 7, MAP = 8, LIST = 9, TYPE = 10, SHORT = 11, BYTE = 12, CHAR = 13;

	public byte[] ConvertObjectToBytes(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bytes))) {
			write(out, o);
		}
		return bytes.toByteArray();
	}

	public Object ConvertBytesToObject(byte[] data) throws Exception {
		try (DataInputStream in = new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(data)))) {
			return read(in);
		}
	}

	private static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	private static void write(DataOutputStream out, Object o) throws IOException {
		if (o instanceof ObjectWrapper) o = ((ObjectWrapper<?>) o).getObjectOrNull();
		if (o == null) out.writeByte(NULL);
		else if (o instanceof String) { out.writeByte(STRING); writeString(out, (String) o); }
		else if (o instanceof Integer) { out.writeByte(INT); out.writeInt((Integer) o); }
		else if (o instanceof Long) { out.writeByte(LONG); out.writeLong((Long) o); }
		else if (o instanceof Double) { out.writeByte(DOUBLE); out.writeDouble((Double) o); }
		else if (o instanceof Float) { out.writeByte(FLOAT); out.writeFloat((Float) o); }
		else if (o instanceof Short) { out.writeByte(SHORT); out.writeShort((Short) o); }
		else if (o instanceof Byte) { out.writeByte(BYTE); out.writeByte((Byte) o); }
		else if (o instanceof Character) { out.writeByte(CHAR); out.writeChar((Character) o); }
		else if (o instanceof Boolean) { out.writeByte(BOOL); out.writeBoolean((Boolean) o); }
		else if (o instanceof byte[]) { out.writeByte(BYTES); out.writeInt(((byte[]) o).length); out.write((byte[]) o); }
		else if (o instanceof java.util.Map) {
			out.writeByte(MAP);
			out.writeInt(((java.util.Map<?, ?>) o).size());
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet()) {
				write(out, e.getKey());
				write(out, e.getValue());
			}
		} else if (o instanceof java.util.List) {
			out.writeByte(LIST);
			out.writeInt(((java.util.List<?>) o).size());
			for (Object v : (java.util.List<?>) o)
				write(out, v);
		} else {
			ArrayList<Field> fields = fields(o.getClass());
			// An Object array lands here. Arrays have no public fields, so it is refused with an
			// IOException. B4XSerializator itself supports arrays of objects.
			if (fields.isEmpty()) throw new IOException("Cannot serialize " + o.getClass().getName());
			out.writeByte(TYPE);
			writeString(out, o.getClass().getName());
			out.writeInt(fields.size());
			for (Field f : fields) {
				writeString(out, f.getName());
				try {
					write(out, f.get(o));
				} catch (IllegalAccessException e) {
					throw new IOException(e);
				}
			}
		}
	}

	/** The public instance fields of a custom type. */
	private static ArrayList<Field> fields(Class<?> c) {
		ArrayList<Field> l = new ArrayList<Field>();
		for (Field f : c.getFields())
			if (!Modifier.isStatic(f.getModifiers())) l.add(f);
		return l;
	}

	private static Object read(DataInputStream in) throws Exception {
		switch (in.readByte()) {
		case NULL: return null;
		case STRING: return readString(in);
		case INT: return in.readInt();
		case LONG: return in.readLong();
		case DOUBLE: return in.readDouble();
		case FLOAT: return in.readFloat();
		case SHORT: return in.readShort();
		case BYTE: return in.readByte();
		case CHAR: return in.readChar();
		case BOOL: return in.readBoolean();
		case BYTES: {
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return b;
		}
		case MAP: {
			Map.MyMap m = new Map.MyMap();
			for (int i = in.readInt(); i > 0; i--)
				m.put(read(in), read(in));
			return m;
		}
		case LIST: {
			int n = in.readInt();
			ArrayList<Object> l = new ArrayList<Object>(n);
			for (int i = 0; i < n; i++)
				l.add(read(in));
			return l;
		}
		case TYPE: {
			Class<?> c = Class.forName(readString(in));
			Object o = c.getDeclaredConstructor().newInstance();
			for (int i = in.readInt(); i > 0; i--) {
				Field f = c.getField(readString(in));
				Object v = read(in);
				if (ObjectWrapper.class.isAssignableFrom(f.getType()))
					v = AbsObjectWrapper.ConvertToWrapper((ObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance(), v);
				f.set(o, v);
			}
			return o;
		}
		default: throw new IOException("Unknown data");
		}
	}
}

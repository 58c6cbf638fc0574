// Stand-in for the B4J runtime's File keywords; DirAssets is the Files/ folder on the class path.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirTemp() {
		return System.getProperty("java.io.tmpdir");
	}

	/** The program's data folder under the user's home. */
	public static String DirData(String appName) {
		// The folder is always "." plus appName under user.home, created if absent. B4J's
		// File.DirData differs: it gives the roaming application data folder on Windows and
		// File.DirApp on other systems.
		java.io.File f = new java.io.File(System.getProperty("user.home"), "." + appName);
		f.mkdirs();
		return f.getPath();
	}

	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).toString();
	}

	public static String GetName(String path) {
		return new java.io.File(path).getName();
	}

	public static String GetFileParent(String path) {
		String p = new java.io.File(path).getParent();
		return p == null ? "" : p;
	}

	public static boolean Exists(String dir, String fileName) {
		if (ASSETS.equals(dir))
			return File.class.getClassLoader().getResource("Files/" + fileName) != null;
		return new java.io.File(dir, fileName).exists();
	}

	public static boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}

	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	private static InputStream open(String dir, String fileName) throws IOException {
		if (ASSETS.equals(dir)) {
			InputStream in = File.class.getClassLoader().getResourceAsStream("Files/" + fileName);
			if (in == null) throw new java.io.FileNotFoundException(fileName);
			return in;
		}
		return new FileInputStream(new java.io.File(dir, fileName));
	}

	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(open(dir, fileName));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		try (InputStream in = open(dirSource, fileSource); OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
			in.transferTo(out);
		}
	}

	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		in.transferTo(out);
		in.close();
	}

	public static String ReadString(String dir, String fileName) throws IOException {
		try (InputStream in = open(dir, fileName)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void WriteString(String dir, String fileName, String text) throws IOException {
		try (Writer w = writer(dir, fileName)) {
			w.write(text);
		}
	}

	private static Writer writer(String dir, String fileName) throws IOException {
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8));
	}

	public static List ReadList(String dir, String fileName) throws IOException {
		List l = new List();
		l.Initialize();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(open(dir, fileName), StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null)
				l.Add(line);
		}
		return l;
	}

	public static void WriteList(String dir, String fileName, List list) throws IOException {
		try (Writer w = writer(dir, fileName)) {
			for (int i = 0; i < list.getSize(); i++)
				w.write(BA.ObjectToString(list.Get(i)) + "\n");
		}
	}

	/** Reads a Java properties file; the keys keep the file's order. */
	@SuppressWarnings("serial")
	public static Map ReadMap(String dir, String fileName) throws IOException {
		final Map m = new Map();
		m.Initialize();
		Properties p = new Properties() {
			@Override
			public synchronized Object put(Object key, Object value) {
				m.Put(key, value);
				return super.put(key, value);
			}
		};
		try (Reader r = new InputStreamReader(open(dir, fileName), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		return m;
	}

	public static void WriteMap(String dir, String fileName, Map map) throws IOException {
		try (Writer w = writer(dir, fileName)) {
			w.write("#" + new java.util.Date() + "\n");
			for (int i = 0; i < map.getSize(); i++) {
				Properties p = new Properties();
				p.setProperty(BA.ObjectToString(map.GetKeyAt(i)), BA.ObjectToString(map.GetValueAt(i)));
				java.io.StringWriter sw = new java.io.StringWriter();
				p.store(sw, null);
				String s = sw.toString();
				w.write(s.substring(s.indexOf('\n') + 1));
			}
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
		public void Initialize(OutputStream out) {
			setObject(new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8)));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text + "\n");
		}

		public void WriteList(List list) throws IOException {
			for (int i = 0; i < list.getSize(); i++)
				WriteLine(BA.ObjectToString(list.Get(i)));
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		/** The next line, or null at the end. */
		public String ReadLine() throws IOException {
			return getObject().readLine();
		}

		public String ReadAll() throws IOException {
			StringBuilder sb = new StringBuilder();
			char[] buf = new char[8192];
			int n;
			while ((n = getObject().read(buf)) > 0) sb.append(buf, 0, n);
			return sb.toString();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}

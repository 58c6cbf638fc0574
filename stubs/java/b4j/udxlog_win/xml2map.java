// Stand-in for the B4X library Xml2Map: reads an XML document into nested Maps with the JDK's DOM parser.
package b4j.udxlog_win;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class xml2map extends B4AClass.ImplB4AClass {
	public String _initialize(BA ba) {
		this.ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.xml2map", this);
		return "";
	}

	/**
	 * The document as {root name: root value}. An element with attributes or child elements is a
	 * Map.MyMap (attributes under "Attributes", text beside children under "Text"), a text-only one a
	 * String. A child element that repeats, or that carries attributes (a record such as wpt or
	 * trkpt), is kept in a java.util.List, so one record and many read the same way.
	 */
	public Map _parse2(File.InputStreamWrapper in) throws Exception {
		Element root;
		try (InputStream s = in.getObject()) {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(s).getDocumentElement();
		}
		Map m = new Map();
		m.Initialize();
		m.Put(root.getTagName(), convert(root));
		return m;
	}

	@SuppressWarnings("unchecked")
	private static Object convert(Element e) {
		Map.MyMap m = new Map.MyMap();
		NamedNodeMap at = e.getAttributes();
		if (at.getLength() > 0) {
			Map.MyMap a = new Map.MyMap();
			for (int i = 0; i < at.getLength(); i++)
				a.put(at.item(i).getNodeName(), at.item(i).getNodeValue());
			m.put("Attributes", a);
		}
		StringBuilder text = new StringBuilder();
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.TEXT_NODE || c.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(c.getNodeValue());
				continue;
			}
			if (c.getNodeType() != Node.ELEMENT_NODE) continue;
			Element ce = (Element) c;
			Object v = convert(ce), old = m.get(ce.getTagName());
			if (old instanceof java.util.List) {
				((java.util.List<Object>) old).add(v);
			} else if (old != null || ce.hasAttributes()) {
				ArrayList<Object> l = new ArrayList<Object>();
				if (old != null) l.add(old);
				l.add(v);
				m.put(ce.getTagName(), l);
			} else
				m.put(ce.getTagName(), v);
		}
		String t = text.toString().trim();
		if (m.isEmpty()) return t;
		if (t.length() > 0) m.put("Text", t);
		return m;
	}
}

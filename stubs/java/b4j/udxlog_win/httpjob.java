// Stand-in for the B4X library HttpJob (jHttpUtils2): one request over java.net.http, sent after the caller returns; JobDone goes to the target.
package b4j.udxlog_win;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob extends B4AClass.ImplB4AClass {
	private static final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
			.followRedirects(HttpClient.Redirect.NORMAL).build();
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	private Object target;
	private Request request;
	private byte[] response;

	/** A file part of PostMultipart. */
	public static class _multipartfiledata {
		public boolean IsInitialized;
		public String Dir, FileName, KeyName, ContentType;

		public void Initialize() {
			IsInitialized = true;
			Dir = FileName = KeyName = ContentType = "";
		}
	}

	/** The pending request; its settings may change until the job is sent. */
	public static class Request {
		String method, url, contentType;
		byte[] body;
		int timeout = 30000;

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		public void setTimeout(int ms) {
			timeout = ms;
		}
	}

	public String _initialize(BA ba, String name, Object target) {
		this.ba = new BA("b4j.udxlog_win", "b4j.udxlog_win.httpjob", this);
		_jobname = name;
		this.target = target;
		return "";
	}

	public String _download(String link) {
		return send("GET", link, null, null);
	}

	public String _poststring(String link, String text) {
		return send("POST", link, text.getBytes(StandardCharsets.UTF_8), "application/x-www-form-urlencoded");
	}

	public String _postmultipart(String link, Map nameValues, List files) throws Exception {
		String boundary = "---------------------------" + Long.toHexString(System.nanoTime());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (nameValues != null && nameValues.IsInitialized())
			for (java.util.Map.Entry<Object, Object> e : nameValues.getObject().entrySet())
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ BA.ObjectToString(e.getValue()) + "\r\n").getBytes(StandardCharsets.UTF_8));
		if (files != null && files.IsInitialized())
			for (Object o : files.getObject()) {
				_multipartfiledata fd = (_multipartfiledata) o;
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fd.KeyName + "\"; filename=\""
						+ fd.FileName + "\"\r\nContent-Type: " + fd.ContentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				try (java.io.InputStream in = File.OpenInput(fd.Dir, fd.FileName).getObject()) {
					in.transferTo(out);
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return send("POST", link, out.toByteArray(), "multipart/form-data; boundary=" + boundary);
	}

	public Request _getrequest() {
		return request;
	}

	/** Keeps the request and sends it from the message loop, i.e. after the calling sub returns. */
	private String send(String method, String link, byte[] body, String contentType) {
		_success = false;
		_errormessage = "";
		response = null;
		final Request r = request = new Request();
		r.method = method;
		r.url = link;
		r.body = body;
		r.contentType = contentType;
		BA.runLater(new Runnable() {
			public void run() {
				start(r);
			}
		});
		return "";
	}

	/** The link, moved to the base URL of the setting udxlog.http.base when it is set. */
	private static URI target(String link) {
		URI u = URI.create(link.trim().replace(" ", "%20"));
		// Setting the system property udxlog.http.base sends every request to that base URL,
		// keeping only the link's path and query. The library has no such setting.
		String base = System.getProperty("udxlog.http.base");
		if (base == null || base.isEmpty()) return u;
		String q = u.getRawQuery();
		return URI.create(base.replaceAll("/+$", "") + u.getRawPath() + (q == null ? "" : "?" + q));
	}

	private void start(Request r) {
		try {
			HttpRequest.Builder b = HttpRequest.newBuilder(target(r.url)).timeout(Duration.ofMillis(r.timeout));
			if (r.body == null)
				b.GET();
			else
				b.header("Content-Type", r.contentType).POST(HttpRequest.BodyPublishers.ofByteArray(r.body));
			client.sendAsync(b.build(), HttpResponse.BodyHandlers.ofByteArray()).whenComplete((resp, err) -> {
				if (err != null)
					finish(r, false, null, String.valueOf(err.getCause() == null ? err : err.getCause()));
				else if (resp.statusCode() / 100 == 2)
					finish(r, true, resp.body(), "");
				else
					finish(r, false, null, "HTTP " + resp.statusCode() + ": " + new String(resp.body(), StandardCharsets.UTF_8));
			});
		} catch (Exception e) {
			finish(r, false, null, e.toString());
		}
	}

	/** Stores the outcome and raises JobDone(job) on the target from the message loop. */
	private void finish(final Request r, final boolean success, final byte[] body, final String error) {
		BA.runLater(new Runnable() {
			public void run() {
				if (r != request) return; // the job was restarted meanwhile
				_success = success;
				response = body;
				_errormessage = error;
				BA t = BA.targetBA(target);
				if (t != null) t.raiseEvent(httpjob.this, "jobdone", httpjob.this);
			}
		});
	}

	public String _getstring() {
		return new String(response, StandardCharsets.UTF_8);
	}

	public File.InputStreamWrapper _getinputstream() {
		File.InputStreamWrapper w = new File.InputStreamWrapper();
		w.setObject(new ByteArrayInputStream(response));
		return w;
	}

	public String _release() {
		response = null;
		return "";
	}
}

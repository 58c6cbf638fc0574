// Stand-in for the B4J runtime's SQL wrapper over sqlite-jdbc.
package anywheresoftware.b4j.objects;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<Connection> {
	private final ArrayList<Object[]> batch = new ArrayList<Object[]>();

	/** Opens dir/fileName; a file in DirAssets is opened from a copy in DirTemp. */
	public void InitializeSQLite(String dir, String fileName, boolean createIfNecessary) throws Exception {
		if (anywheresoftware.b4a.objects.streams.File.getDirAssets().equals(dir)) {
			String tmp = anywheresoftware.b4a.objects.streams.File.getDirTemp();
			anywheresoftware.b4a.objects.streams.File.Copy(dir, fileName, tmp, fileName);
			dir = tmp;
		}
		java.io.File f = new java.io.File(dir, fileName);
		if (!createIfNecessary && !f.exists())
			throw new java.io.FileNotFoundException(f.toString());
		Class.forName("org.sqlite.JDBC");
		setObject(DriverManager.getConnection("jdbc:sqlite:" + f.getPath()));
	}

	public boolean IsInitialized() {
		try {
			return getObjectOrNull() != null && !getObject().isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public void Close() throws SQLException {
		if (getObjectOrNull() != null)
			getObject().close();
		setObject(null);
	}

	private static Object arg(Object o) {
		if (o instanceof Boolean) return ((Boolean) o) ? 1 : 0;
		if (o instanceof anywheresoftware.b4a.ObjectWrapper) return ((anywheresoftware.b4a.ObjectWrapper<?>) o).getObjectOrNull();
		return o;
	}

	private PreparedStatement prepare(String query, Object[] args) throws SQLException {
		PreparedStatement ps = getObject().prepareStatement(query);
		if (args != null)
			for (int i = 0; i < args.length; i++)
				ps.setObject(i + 1, arg(args[i]));
		return ps;
	}

	private static Object[] array(List args) {
		return args == null || !args.IsInitialized() ? null : args.getObject().toArray();
	}

	public void ExecNonQuery(String query) throws SQLException {
		try (Statement st = getObject().createStatement()) {
			st.executeUpdate(query);
		}
	}

	public void ExecNonQuery2(String query, List args) throws SQLException {
		try (PreparedStatement ps = prepare(query, array(args))) {
			ps.executeUpdate();
		}
	}

	public ResultSetWrapper ExecQuery(String query) throws SQLException {
		return ExecQuery2(query, (List) null);
	}

	public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
		ResultSetWrapper r = new ResultSetWrapper();
		PreparedStatement ps = prepare(query, array(args));
		ps.closeOnCompletion();
		r.setObject(ps.executeQuery());
		return r;
	}

	/** The first column of the first row, null when there is no row. */
	public String ExecQuerySingleResult(String query) throws SQLException {
		return ExecQuerySingleResult2(query, (List) null);
	}

	public String ExecQuerySingleResult2(String query, List args) throws SQLException {
		try (PreparedStatement ps = prepare(query, array(args)); ResultSet rs = ps.executeQuery()) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	public void AddNonQueryToBatch(String query, List args) {
		batch.add(new Object[] { query, array(args) });
	}

	/**
	 * Runs the batch in one transaction; raises eventName_NonQueryComplete(success) later, with the
	 * returned object as sender.
	 */
	public Object ExecNonQueryBatch(final BA ba, final String eventName) {
		boolean ok = true;
		ArrayList<Object[]> items = new ArrayList<Object[]>(batch);
		batch.clear();
		// The whole batch runs here on the calling thread before this method returns, and only the
		// event is deferred. B4J's SQL instead executes the batch in the background.
		try {
			BeginTransaction();
			try {
				for (Object[] q : items)
					try (PreparedStatement ps = prepare((String) q[0], (Object[]) q[1])) {
						ps.executeUpdate();
					}
				TransactionSuccessful();
			} catch (SQLException e) {
				Rollback();
				throw e;
			}
		} catch (SQLException e) {
			ba.setLastException(e);
			ok = false;
		}
		final boolean success = ok;
		BA.runLater(() -> ba.raiseEvent(SQL.this, eventName + "_nonquerycomplete", success));
		return this;
	}

	public void BeginTransaction() throws SQLException {
		getObject().setAutoCommit(false);
	}

	public void TransactionSuccessful() throws SQLException {
		getObject().commit();
		getObject().setAutoCommit(true);
	}

	public void Rollback() throws SQLException {
		getObject().rollback();
		getObject().setAutoCommit(true);
	}

	public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
		public boolean NextRow() throws SQLException {
			return getObject().next();
		}

		public int getColumnCount() throws SQLException {
			return getObject().getMetaData().getColumnCount();
		}

		public String GetColumnName(int index) throws SQLException {
			return getObject().getMetaData().getColumnLabel(index + 1);
		}

		public String GetString(String column) throws SQLException {
			return getObject().getString(column);
		}

		public String GetString2(int index) throws SQLException {
			return getObject().getString(index + 1);
		}

		public int GetInt(String column) throws SQLException {
			return getObject().getInt(column);
		}

		public int GetInt2(int index) throws SQLException {
			return getObject().getInt(index + 1);
		}

		public long GetLong(String column) throws SQLException {
			return getObject().getLong(column);
		}

		public long GetLong2(int index) throws SQLException {
			return getObject().getLong(index + 1);
		}

		public double GetDouble(String column) throws SQLException {
			return getObject().getDouble(column);
		}

		public double GetDouble2(int index) throws SQLException {
			return getObject().getDouble(index + 1);
		}

		public byte[] GetBlob(String column) throws SQLException {
			return getObject().getBytes(column);
		}

		public byte[] GetBlob2(int index) throws SQLException {
			return getObject().getBytes(index + 1);
		}

		public void Close() throws SQLException {
			if (getObjectOrNull() != null) getObject().close();
		}
	}
}

/*
 * Gives the rest of the program a set of static helpers over SQLite connections wrapped by the B4J
 * SQL object. It covers creating, dropping and widening tables and keeping a version table. It
 * inserts, updates and deletes rows built from maps of column names to values. It returns queries
 * as maps, string arrays, delimited lines, JSON-style maps or HTML tables. Each method gets its
 * connection from the caller and, on its normal path, closes any cursor it opens before returning.
 * The column-type constants and the table stylesheet stay empty until _process_globals fills them,
 * so it has to run before _createtable, _getdbversion, _executejson or the HTML methods rely on
 * them.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.util.Arrays;

/**
 * Every member is static, so the class is used as a module and never needs an instance of its own.
 */
public class dbutils {
	/**
	 * Shared instance through which the methods read the constants and module references; since
	 * those fields are static, every access reaches the same values.
	 */
	public static dbutils mostCurrent = new dbutils();
	public static BA ba;
	public static Common __c;
	/**
	 * Column type names used as map values for _createtable and _getdbversion and as type tags in
	 * _executejson; _process_globals sets them to REAL, INTEGER and TEXT.
	 */
	public static String _db_real;
	public static String _db_integer;
	public static String _db_text;
	/**
	 * Stylesheet embedded in every HTML result; it stripes rows with the odd class and collapses
	 * any cell or header carrying the col_hid id.
	 */
	public static String _htmlcss;
	/**
	 * References to the program's other modules; of these, only _servicemodul is used here, for
	 * the date and comment formatting in the HTML and date-aware queries.
	 */
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static service_zusatz_info _service_zusatz_info;
	public static get_gma_refs _get_gma_refs;
	public static starter _starter;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static gpx_modul _gpx_modul;
	public static gpx_service _gpx_service;
	public static karte _karte;
	public static loc_service _loc_service;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		// Registers the module with the B4J runtime; when the runtime object is a ShellBA, the
		// SHELL and CREATE events are raised with this module's name before all fields are reset
		// to empty or null.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);
		ba.loadHtSubs(dbutils.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.dbutils", ba);
		}
		__c = null;
		_db_real = "";
		_db_integer = "";
		_db_text = "";
		_htmlcss = "";
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_service_zusatz_info = null;
		_get_gma_refs = null;
		_starter = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_gpx_modul = null;
		_gpx_service = null;
		_karte = null;
		_loc_service = null;
		_logcheck = null;
		_merge_service = null;
		_setup = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}

	/**
	 * Returns the class object the runtime uses to refer to this module.
	 */
	public static Class<?> getObject() {
		return dbutils.class;
	}

	public static String _addcolumnstotable(SQL _nsql, String _ntabelle, Map _ncolumns) throws Exception {
		int _i = 0;

		SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
		Map _scolumns = null;
		Common.LogImpl("818677761", "AddColumnsToTable", 0);
		_scolumns = new Map();
		_scolumns.Initialize();
		_rs = _nsql.ExecQuery("PRAGMA table_info ('" + (_ntabelle) + "')");
		while (_rs.NextRow()) {
			_scolumns.Put(_rs.GetString2((int) (1)), "-");
		}
		_rs.Close();
		{
			final int step9 = 1;
			final int limit9 = (_ncolumns.getSize() - 1);
			_i = 0;
			for (; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int) (0 + _i + step9))) {
				if (!(_scolumns.ContainsKey(_ncolumns.GetKeyAt((int) (_i))))) {
					_nsql.ExecNonQuery("ALTER TABLE " + (_ntabelle) + " ADD COLUMN " + (BA.ObjectToString(_ncolumns
							.GetKeyAt((int) (_i)))) + " " + (BA.ObjectToString(_ncolumns.GetValueAt((int) (_i)))));
				}
			}
		}
		;
		Common.LogImpl("818677788", "AddColumnsToTable Fin", 0);
		return "";
	}

	public static String _addcolumntotable(SQL _nsql, String _ntabelle, String _ncol_name, String _ncol_type)
			throws Exception {
		SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
		boolean _sexists = false;
		_rs = _nsql.ExecQuery("PRAGMA table_info ('" + (_ntabelle) + "')");
		_sexists = false;
		while (_rs.NextRow()) {
			Common.LogImpl("818612242", _rs.GetString2((int) (1)) + ":" + _rs.GetString2((int) (2)), 0);
			if ((_rs.GetString2((int) (1))).equals(_ncol_name)) {
				_sexists = true;
				break;
			}
		}
		_rs.Close();
		if (_sexists == false) {
			_nsql.ExecNonQuery("ALTER TABLE " + (_ntabelle) + " ADD COLUMN " + (_ncol_name) + " " + (_ncol_type));
		}
		return "";
	}

	/**
	 * Builds one CREATE TABLE IF NOT EXISTS from an ordered map of column name to type, bracketing
	 * each name, and marks the column whose name equals _npk as PRIMARY KEY. Example: {version:
	 * INTEGER} with pk "version" gives CREATE TABLE IF NOT EXISTS [DBVersion] ([version] INTEGER
	 * PRIMARY KEY). An existing table keeps its old columns, so added columns have to come through
	 * _addcolumnstotable.
	 */
	public static String _createtable(SQL _nsql, String _ntabelle, Map _ncolumns, String _npk) throws Exception {
		int _i = 0;
		String _query = "";
		String _sname = "";
		String _ftype = "";
		StringBuilderWrapper _sbtemp = new StringBuilderWrapper();
		_sbtemp.Initialize();
		_sbtemp.Append("(");
		{
			final int step5 = 1;
			final int limit5 = (_ncolumns.getSize() - 1);
			_i = 0;
			for (; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int) (0 + _i + step5))) {
				_ftype = "";
				_sname = BA.ObjectToString(_ncolumns.GetKeyAt((int) (_i)));
				_ftype = BA.ObjectToString(_ncolumns.GetValueAt((int) (_i)));
				// The separator is written only before the second and later columns, so the list
				// never starts with a comma.
				if (_i > 0)
					_sbtemp.Append(", ");
				_sbtemp.Append("[").Append(_sname).Append("] ").Append(_ftype);
				if ((_sname).equals(_npk))
					_sbtemp.Append(" PRIMARY KEY");
			}
		}
		;
		_sbtemp.Append(")");
		_query = "";
		_query = ("CREATE TABLE IF NOT EXISTS [" + (_ntabelle) + "] " + (_sbtemp.ToString()));
		Common.LogImpl("817301519", "CreateTable: " + _query, 0);
		_nsql.ExecNonQuery(_query);
		return "";
	}

	/**
	 * Looks the name up in sqlite_master as a bound parameter, limited to type 'table', and
	 * returns true at the first row. Any exception is caught and logged and the result stays
	 * false, so a failed query reads the same as a missing table.
	 */
	public static boolean _dbtableexists(SQL _nsql, String _tablename) throws Exception {
		int _i = 0;

		boolean _result = false;
		SQL.ResultSetWrapper _rstemp = new SQL.ResultSetWrapper();
		try {
			_rstemp = _nsql.ExecQuery2("SELECT name FROM sqlite_master WHERE type='table' AND name = ?",
					Common.ArrayToList(new Object[] { (Object) (_tablename) }));
			if (_rstemp.IsInitialized()) {
				_i = (int) (0);
				while (true) {
					if (!(_rstemp.NextRow()))
						break;
					_i = (int) (_i + 1);
					if (_i >= 1) {
						_result = true;
						break;
					}
				}
				// An open cursor keeps a read lock, and other connections could not write the file.
				_rstemp.Close();
			}
		} catch (Exception e6) {
			ba.setLastException(e6);

			Common.LogImpl("818808851", "DBTableExists failed.\n" + Common.LastException(ba).getMessage(), 0);
		}
		return _result;
	}

	/**
	 * Deletes rows where every key column equals its value: AND-joined, names bracketed, values
	 * bound as parameters in map order. An empty map logs and returns before touching the
	 * database, because the WHERE clause would otherwise be left without any condition.
	 */
	public static String _deleterecord(SQL _nsql, String _tablename, Map _wherefieldequals) throws Exception {
		int _i = 0;

		StringBuilderWrapper _sbsql = new StringBuilderWrapper();
		List _parameters = null;
		_sbsql.Initialize();
		_sbsql.Append("DELETE FROM [").Append(_tablename).Append("] WHERE ");
		if (_wherefieldequals.getSize() == 0) {
			Common.LogImpl("818415622", "WhereFieldEquals map empty!", 0);
			return "";
		}
		_parameters = new List();
		_parameters.Initialize();
		{
			final int step9 = 1;
			final int limit9 = (_wherefieldequals.getSize() - 1);
			_i = 0;
			for (; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int) (0 + _i + step9))) {
				Common.LogImpl("818415628", BA.ObjectToString(_wherefieldequals.GetKeyAt((int) (_i))) + "-"
						+ BA.ObjectToString(_wherefieldequals.GetValueAt((int) (_i))) + "-", 0);
				if (_i > 0)
					_sbsql.Append(" AND ");
				_sbsql.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt((int) (_i)))).Append("] = ?");
				_parameters.Add(_wherefieldequals.GetValueAt((int) (_i)));
			}
		}
		;
		Common.LogImpl("818415634", "DeleteRecord: " + _sbsql.ToString(), 0);
		_nsql.ExecNonQuery2(_sbsql.ToString(), _parameters);
		return "";
	}

	/**
	 * Variant that drops null and empty-string values from the condition, writes names without
	 * brackets and binds each value as a string. Example: {ID: "17", Band: ""} becomes DELETE FROM
	 * <table> WHERE ID = ? with ["17"].
	 */
	public static String _deleterecordneu(SQL _nsql, String _tablename, Map _wherefieldequals) throws Exception {
		int _i = 0;

		StringBuilderWrapper _sbsql = new StringBuilderWrapper();
		List _parameters = null;
		_sbsql.Initialize();
		_sbsql.Append("DELETE FROM ").Append(_tablename).Append(" WHERE ");
		if (_wherefieldequals.getSize() == 0) {
			Common.LogImpl("818350085", "WhereFieldEquals map empty!", 0);
			return "";
		}
		_parameters = new List();
		_parameters.Initialize();
		{
			final int step9 = 1;
			final int limit9 = (_wherefieldequals.getSize() - 1);
			_i = 0;
			for (; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int) (0 + _i + step9))) {
				// empty or null values are not part of the condition
				if (_wherefieldequals.GetValueAt((int) (_i)) != null
						&& !((_wherefieldequals.GetValueAt((int) (_i))).equals(""))) {
					// The AND is keyed on how many parameters exist, not on the loop index, so a
					// skipped first entry leaves no leading AND.
					if (_parameters.getSize() > 0)
						_sbsql.Append(" AND ");
					;
					_sbsql.Append(BA.ObjectToString(_wherefieldequals.GetKeyAt((int) (_i))));
					_sbsql.Append(" = ?");
					_parameters.Add(BA.ObjectToString(_wherefieldequals.GetValueAt((int) (_i))));
				}
			}
		}
		;
		// Second guard for a map that was not empty but whose values were all null or empty;
		// nothing is deleted then.
		if (_parameters.getSize() == 0) {
			Common.LogImpl("818350085", "WhereFieldEquals map empty!", 0);
			return "";
		}
		Common.LogImpl("818350097", "DeleteRecord: " + _sbsql.ToString(), 0);
		_nsql.ExecNonQuery2(_sbsql.ToString(), _parameters);
		return "";
	}

	/**
	 * A missing table is not an error because of IF EXISTS; the name is bracketed.
	 */
	public static String _droptable(SQL _nsql, String _ntabelle) throws Exception {
		String _query = "";
		_query = ("DROP TABLE IF EXISTS [" + (_ntabelle) + "]");
		Common.LogImpl("817367043", "DropTable: " + _query, 0);
		_nsql.ExecNonQuery(_query);
		return "";
	}

	/**
	 * Renders a query result as an HTML page using the shared stylesheet. Parameters are bound
	 * when _nparams is not null, and _nlimit caps the rows rendered, with 0 meaning all. The last
	 * result column gets the col_hid id, which the stylesheet collapses, and its cells are left
	 * empty, so a query can carry a trailing column that never shows. Rows 1, 3, 5 and so on get
	 * the odd class for striping.
	 */
	public static String _executehtml(SQL _nsql, String _nsqlquery, String[] _nparams, int _nlimit, boolean _show)
			throws Exception {
		StringBuilderWrapper _sbhtml = new StringBuilderWrapper();
		int _i = 0;

		int _recno = 0;
		SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
		if (_nparams != null)
			_rs = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparams));
		else
			_rs = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("818153485", "ExecuteHtml: " + _nsqlquery, 0);

		_sbhtml.Initialize();
		_sbhtml.Append("<html><body>").Append(Common.CRLF);
		_sbhtml.Append("<style type='text/css'>").Append(mostCurrent._htmlcss).Append("</style>").Append(Common.CRLF);
		_sbhtml.Append("<table><tr>").Append(Common.CRLF);
		{
			final int step6 = 1;
			final int limit6 = (_rs.getColumnCount() - 1);
			_i = 0;
			for (; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int) (0 + _i + step6))) {
				if (_i == _rs.getColumnCount() - 1)
					_sbhtml.Append("<th id='col_hid'>").Append(_rs.GetColumnName((int) (_i))).Append("</th>");
				else
					_sbhtml.Append("<th>").Append(_rs.GetColumnName((int) (_i))).Append("</th>");
			}
		}
		;
		_sbhtml.Append("</tr>").Append(Common.CRLF);
		_recno = (int) (0);
		while (_rs.NextRow()) {
			_recno = (int) (_recno + 1);
			// _recno already counts the row just read, so with _nlimit 5 the sixth row triggers
			// the break and five rows are rendered.
			if (_recno > _nlimit && _nlimit != 0)
				break;
			if (_recno % 2 == 0)
				_sbhtml.Append("<tr>");
			else
				_sbhtml.Append("<tr class='odd'>");
			{
				final int step15 = 1;
				final int limit15 = (_rs.getColumnCount() - 1);
				_i = 0;
				for (; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = ((int) (0 + _i + step15))) {
					if (_i == _rs.getColumnCount() - 1)
						_sbhtml.Append("<td id='col_hid'>");
					else {
						_sbhtml.Append("<td>");
						if (_show) {
							_sbhtml.Append("<a href='http://").Append(BA.NumberToString(_i)).Append(".");
							_sbhtml.Append(BA.NumberToString(_recno));
							_sbhtml.Append(".com'>").Append(_rs.GetString2((int) (_i))).Append("</a>");
						} else
							_sbhtml.Append(_rs.GetString2((int) (_i)));
					}
					_sbhtml.Append("</td>");
				}
			}
			;
			_sbhtml.Append("</tr>").Append(Common.CRLF);
		}
		_rs.Close();

		_sbhtml.Append("</table></body></html>");

		return _sbhtml.ToString();
	}

	/**
	 * Extends _executehtml for log listings. The header loop runs one step past the last result
	 * column to add a hidden Full Comment header, matching an extra hidden cell appended to every
	 * row. Columns 7, 8 and _datumcol get col_nowarp so they do not wrap. The second-to-last
	 * column holds the comment: if servicemodul._chkcommentcontadif accepts it, the cell shows
	 * _trenncomment(value, 2) and the hidden cell stays empty; otherwise the full text fills both.
	 */
	public static String _executehtmldatum(SQL _nsql, String _nsqlquery, String[] _nparams, int _nlimit, boolean _show,
			byte _datumcol) throws Exception {
		StringBuilderWrapper _sbhtml = new StringBuilderWrapper();
		int _i = 0;
		String _kommentar = "";
		String _spalte = "";
		int _recno = 0;
		SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
		Common.LogImpl("818481153", "DBUtils, ExecuteHTMLDatum", 0);
		_kommentar = "";
		if (_nparams != null)
			_rs = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparams));
		else
			_rs = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("818481165", "ExecuteHtml: " + _nsqlquery, 0);

		_sbhtml.Initialize();
		_sbhtml.Append("<html><body>").Append(Common.CRLF);
		_sbhtml.Append("<style type='text/css'>").Append(mostCurrent._htmlcss).Append("</style>").Append(Common.CRLF);
		_sbhtml.Append("<table><tr>").Append(Common.CRLF);
		{
			final int step6 = 1;
			final int limit6 = (_rs.getColumnCount());
			_i = 0;
			for (; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int) (0 + _i + step6))) {
				// Index columnCount-1 and columnCount are tested first, so those two headers stay
				// hidden even if the last column is 7, 8 or _datumcol.
				if (_i == _rs.getColumnCount() - 1)
					_sbhtml.Append("<th id='col_hid'>").Append(_rs.GetColumnName((int) (_i))).Append("</th>");
				else if (_i == _rs.getColumnCount())
					_sbhtml.Append("<th id='col_hid'>").Append("Full Comment").Append("</th>");
				else if (_i == 7 || _i == 8 || _i == _datumcol)
					_sbhtml.Append("<th id='col_nowarp'>").Append(_rs.GetColumnName((int) (_i))).Append("</th>");
				else
					_sbhtml.Append("<th>").Append(_rs.GetColumnName((int) (_i))).Append("</th>");
			}
		}
		;
		_sbhtml.Append("</tr>").Append(Common.CRLF);
		_recno = (int) (0);
		while (_rs.NextRow()) {
			_recno = (int) (_recno + 1);
			if (_recno > _nlimit && _nlimit != 0)
				break;
			// Reset for every row so one row's comment does not end up in the next row's hidden
			// cell.
			_kommentar = "";
			if (_recno % 2 == 0)
				_sbhtml.Append("<tr>");
			else
				_sbhtml.Append("<tr class='odd'>");
			{
				final int step17 = 1;
				final int limit17 = (_rs.getColumnCount() - 1);
				_i = 0;
				for (; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int) (0 + _i + step17))) {
					if (_i == _rs.getColumnCount() - 1)
						_sbhtml.Append("<td id='col_hid'>");
					else {
						_spalte = "";
						if (_i == _datumcol) {
							// Only text of exactly 8 characters goes through
							// servicemodul._datumformatieren; text of any other length is shown as
							// stored.
							if (((_rs.GetString2((int) (_i))).length()) == 8) {
								_spalte = mostCurrent._servicemodul._datumformatieren(_rs.GetString2((int) (_i)));
							} else
								_spalte = _rs.GetString2((int) (_i));
						} else if (_i == _rs.getColumnCount() - 2) {
							_spalte = "";
							if (mostCurrent._servicemodul._chkcommentcontadif(_rs.GetString2((int) (_i)))) {
								_spalte = (mostCurrent._servicemodul._trenncomment(_rs.GetString2((int) (_i)),
										(byte) (2)));
							} else {
								_kommentar = (_rs.GetString2((int) (_i)));
								_spalte = _kommentar;
							}
						} else
							_spalte = _rs.GetString2((int) (_i));
						if (_i == 7 || _i == 8 || _i == _datumcol)
							_sbhtml.Append("<td id='col_nowarp'>");
						else
							_sbhtml.Append("<td>");
						if (_show) {
							_sbhtml.Append("<a href='http://").Append(BA.NumberToString(_i)).Append(".");
							_sbhtml.Append(BA.NumberToString(_recno));
							_sbhtml.Append(".com'>").Append(_spalte).Append("</a>");
						} else
							_sbhtml.Append(_spalte);
					}
					_sbhtml.Append("</td>");
				}
			}
			;
			// This cell lies beyond the result columns and pairs with the Full Comment header.
			_sbhtml.Append("<td id='col_hid'>").Append(_kommentar).Append("</td>");
			_sbhtml.Append("</tr>").Append(Common.CRLF);
		}
		_rs.Close();

		_sbhtml.Append("</table></body></html>");
		Common.LogImpl("818481251", "DBUtils, ExecuteHTMLDatum Fin", 0);
		return _sbhtml.ToString();
	}

	/**
	 * Variant that shows every column, adds no hidden cells and renders every row. The last result
	 * column is read as a long and echoed in an extra DateTime column as the number followed by
	 * DateTime.Date and DateTime.Time of it, taken as ticks. The second-to-last column is shown
	 * only when servicemodul._chkcommentcontadif accepts it and stays empty otherwise. The date
	 * column is handled as in _executehtmldatum.
	 */
	public static String _executehtmldatum_full(SQL _nsql, String _nsqlquery, String[] _nparams, int _nlimit,
			boolean _show, byte _datumcol) throws Exception {
		StringBuilderWrapper _sbhtml = new StringBuilderWrapper();
		int _i = 0;

		int _recno = 0;
		SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
		String _spalte = "";
		long _id_spalte = 0L;
		_id_spalte = 0L;
		if (_nparams != null)
			_rs = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparams));
		else
			_rs = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("818546701", "ExecuteHtml: " + _nsqlquery, 0);

		_sbhtml.Initialize();
		_sbhtml.Append("<html><body>").Append(Common.CRLF);
		_sbhtml.Append("<style type='text/css'>").Append(mostCurrent._htmlcss).Append("</style>").Append(Common.CRLF);
		_sbhtml.Append("<table><tr>").Append(Common.CRLF);
		{
			final int step6 = 1;
			final int limit6 = (_rs.getColumnCount() - 1);
			_i = 0;
			for (; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int) (0 + _i + step6))) {
				_sbhtml.Append("<th>").Append(_rs.GetColumnName((int) (_i))).Append("</th>");
			}
		}
		;
		_sbhtml.Append("<th>").Append("DateTime").Append("</th>");
		_sbhtml.Append("</tr>").Append(Common.CRLF);
		_recno = (int) (0);
		while (_rs.NextRow()) {
			_recno = (int) (_recno + 1);
			if (_recno % 2 == 0)
				_sbhtml.Append("<tr>");
			else
				_sbhtml.Append("<tr class='odd'>");
			{
				final int step16 = 1;
				final int limit16 = (_rs.getColumnCount() - 1);
				_i = 0;
				for (; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int) (0 + _i + step16))) {
					if (_i == _rs.getColumnCount() - 1) {
						// Captured before the cell is written, so the same value still appears as
						// text in its own cell and again in the DateTime cell.
						_id_spalte = (long) (_rs.GetLong2((int) (_i)));
					}
					_spalte = "";
					if (_i == _datumcol) {
						if (((_rs.GetString2((int) (_i))).length()) == 8) {
							_spalte = mostCurrent._servicemodul._datumformatieren(_rs.GetString2((int) (_i)));
						} else
							_spalte = _rs.GetString2((int) (_i));
					} else if (_i == _rs.getColumnCount() - 2) {
						_spalte = "";
						if (_rs.GetString2((int) (_i)).contains("<gridsquare:")
								&& _rs.GetString2((int) (_i)).contains(">") && !((_spalte).equals(""))) {
							_spalte = _spalte + ", ";
						}
						if (mostCurrent._servicemodul._chkcommentcontadif(_rs.GetString2((int) (_i)))) {
							_spalte = _rs.GetString2((int) (_i));
						}
					} else
						_spalte = _rs.GetString2((int) (_i));
					_sbhtml.Append("<td>");
					if (_show) {
						_sbhtml.Append("<a href='http://").Append(BA.NumberToString(_i)).Append(".");
						_sbhtml.Append(BA.NumberToString(_recno));
						_sbhtml.Append(".com'>").Append(_spalte).Append("</a>");
					} else
						_sbhtml.Append(_spalte);
					_sbhtml.Append("</td>");
				}
			}
			;
			_sbhtml.Append("<td>");
			_sbhtml.Append(BA.NumberToString(_id_spalte) + "-" + (DateTime.Date((long) (_id_spalte))) + "-"
					+ (DateTime.Time((long) (_id_spalte))));
			_sbhtml.Append("</td>");
			_sbhtml.Append("</tr>").Append(Common.CRLF);
		}
		_rs.Close();

		_sbhtml.Append("</table></body></html>");
		return _sbhtml.ToString();
	}

	/**
	 * Builds {"root": list of row maps} for JSON output. _ntypes needs one type tag per result
	 * column. Each tag is matched against _db_text, _db_integer and _db_real: switchObjectToInt
	 * returns the index of the first match, so 0 stores a string, 1 a long and 2 a double under
	 * the column name. A tag matching none is logged and that column is left out of the row.
	 * _nlimit works as in _executehtml.
	 */
	public static Map _executejson(SQL _nsql, String _nsqlquery, String[] _nparams, int _nlimit, List _ntypes)
			throws Exception {
		SQL.ResultSetWrapper _rs = null;
		List _root = null;
		Map _row = null;
		int _recno = 0;
		Map _res = new Map();
		int _i = 0;
		_root = new List();
		if (_nparams != null)
			_rs = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparams));
		else
			_rs = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("818087944", "ExecuteJSON: " + _nsqlquery, 0);

		_root.Initialize();
		_recno = (int) (0);
		while (_rs.NextRow()) {
			_recno = (int) (_recno + 1);
			if (_recno > _nlimit && _nlimit != 0)
				break;
			_row = new Map();
			_row.Initialize();
			{
				final int step9 = 1;
				final int limit9 = (_rs.getColumnCount() - 1);
				_i = 0;
				for (; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int) (0 + _i + step9))) {
					switch (BA.switchObjectToInt(_ntypes.Get((int) (_i)), mostCurrent._db_text, mostCurrent._db_integer,
							mostCurrent._db_real)) {
					case 0: {
						_row.Put(_rs.GetColumnName((int) (_i)), (Object) (_rs.GetString2((int) (_i))));
						break;
					}
					case 1: {
						_row.Put(_rs.GetColumnName((int) (_i)), (Object) (_rs.GetLong2((int) (_i))));
						break;
					}
					case 2: {
						_row.Put(_rs.GetColumnName((int) (_i)), (Object) (_rs.GetDouble2((int) (_i))));
						break;
					}
					default: {
						Common.LogImpl("818087966", "Invalid type: " + BA.ObjectToString(_ntypes.Get((int) (_i))), 0);
						break;
					}
					}
				}
			}
			;
			_root.Add(_row.getObject());
		}
		_rs.Close();
		_res.Initialize();
		_res.Put("root", _root.getObject());
		return _res;
	}

	/**
	 * Returns only the first row, as a map from lower-cased column name to string value, with null
	 * and empty values stored as "". With no row it logs and returns a Map wrapping Null rather
	 * than an empty map.
	 */
	public static Map _executemap(SQL _nsql, String _nsqlquery, String[] _nparms) throws Exception {
		int _i = 0;

		SQL.ResultSetWrapper _rse = new SQL.ResultSetWrapper();
		Map _res = null;
		if (_nparms != null)
			_rse = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparms));
		else
			_rse = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("817956871", "ExecuteMap: " + _nsqlquery, 0);

		// Advances to the first row and stops there, leaving the cursor on it for the column loop
		// below; _i ends at 0 for no rows and 1 otherwise.
		_i = (int) (0);
		while (_rse.NextRow()) {
			_i = (int) (_i + 1);
			if (_i >= 1)
				break;
		}
		if (_i == 0) {
			Common.LogImpl("817956879", "nix gefunden", 0);
			_rse.Close();
			return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) Common.Null);
		} else {
			_res = new Map();
			_res.Initialize();
			{
				final int step8 = 1;
				final int limit8 = (_rse.getColumnCount() - 1);
				_i = 0;
				for (; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int) (0 + _i + step8))) {
					String s = _rse.GetString2((int) (_i));
					if (s == null || (s.toLowerCase()).equals("")) {
						_res.Put((Object) (_rse.GetColumnName((int) (_i)).toLowerCase()), "");
					} else
						_res.Put((Object) (_rse.GetColumnName((int) (_i)).toLowerCase()),
								(Object) (_rse.GetString2((int) (_i))));
				}
			}
			;
			_rse.Close();
			return _res;
		}
	}

	/**
	 * Same result as _executemap, with no log lines.
	 */
	public static Map _executemap_nolog(SQL _nsql, String _nsqlquery, String[] _nparms) throws Exception {
		int _i = 0;

		SQL.ResultSetWrapper _rse = new SQL.ResultSetWrapper();
		Map _res = null;
		if (_nparms != null)
			_rse = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparms));
		else
			_rse = _nsql.ExecQuery(_nsqlquery);
		_i = (int) (0);
		while (_rse.NextRow()) {
			_i = (int) (_i + 1);
			if (_i >= 1)
				break;
		}
		if (_i == 0) {
			_rse.Close();
			return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) Common.Null);
		} else {
			_res = new Map();
			_res.Initialize();
			{
				final int step8 = 1;
				final int limit8 = (_rse.getColumnCount() - 1);
				_i = 0;
				for (; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int) (0 + _i + step8))) {
					String s = _rse.GetString2((int) (_i));
					if (s == null || (s.toLowerCase()).equals("")) {
						_res.Put((Object) (_rse.GetColumnName((int) (_i)).toLowerCase()), "");
					} else
						_res.Put((Object) (_rse.GetColumnName((int) (_i)).toLowerCase()),
								(Object) (_rse.GetString2((int) (_i))));
				}
			}
			;
			_rse.Close();
			return _res;
		}
	}

	/**
	 * Reads up to _nlimit rows (0 for all) into a list of String arrays, one element per column,
	 * and turns null values and the text "null" in any letter case into "".
	 */
	public static List _executememorytable(SQL _nsql, String _nsqlquery, String[] _nparams, int _nlimit)
			throws Exception {
		List _res = null;
		SQL.ResultSetWrapper _rse = new SQL.ResultSetWrapper();
		String[] _t = null;
		String _s = "";
		int _i = 0;
		Common.LogImpl("817629185", _nsqlquery, 0);
		if (_nparams != null)
			_rse = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparams));
		else
			_rse = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("817629192", "ExecuteMemoryTable: " + _nsqlquery, 0);

		_res = new List();
		_res.Initialize();

		_i = (int) (0);
		while (_rse.NextRow()) {
			_i = (int) (_i + 1);
			// The test runs before the row is stored, so _nlimit 3 yields exactly three arrays.
			if (_i > _nlimit && _nlimit != 0)
				break;

			_t = new String[_rse.getColumnCount()];
			Arrays.fill(_t, "");

			{
				final int step12 = 1;
				final int limit12 = (_rse.getColumnCount() - 1);
				int j = 0;
				for (; (step12 > 0 && j <= limit12) || (step12 < 0 && j >= limit12); j = ((int) (0 + j + step12))) {
					_s = _rse.GetString2((int) (j));
					try {
						if (_s == null || (_s.toLowerCase()).equals("null")) {
							_s = "";
						}
						;
					} catch (Exception e16) {
						ba.setLastException(e16);
						Common.LogImpl("817629207", "Fehler bei ExecutememoryTable, Str. Auslesen", 0);
					}
					;
					_t[(int) (j)] = _s;
				}
			}
			;
			_res.Add(_t);
		}
		_rse.Close();
		return _res;
	}

	/**
	 * Collects column 0 of every row as strings, binding the parameters when they are given.
	 */
	public static List _executememorytable_1(SQL _nsql, String _nsqlquery, String[] _nparams, int _nlimit)
			throws Exception {
		List _res = null;
		SQL.ResultSetWrapper _rse = new SQL.ResultSetWrapper();

		if (_nparams != null)
			_rse = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparams));
		else
			_rse = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("817694727", "ExecuteMemoryTable: " + _nsqlquery, 0);

		_res = new List();
		_res.Initialize();

		while (_rse.NextRow()) {
			_res.Add((Object) (_rse.GetString2((int) (0))));
		}
		_rse.Close();
		return _res;
	}

	/**
	 * Appends rows to the caller's list _aus instead of returning a new one, so several queries
	 * can fill one list; values are stored as read, nulls included.
	 */
	public static String _executememorytable_add(SQL _nsql, String _nsqlquery, String[] _nparams, int _nlimit, List _aus)
			throws Exception {
		SQL.ResultSetWrapper _rse = new SQL.ResultSetWrapper();
		String[] _t = null;

		if (_nparams != null)
			_rse = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparams));
		else
			_rse = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("817760263", "ExecuteMemoryTable: " + _nsqlquery, 0);

		while (_rse.NextRow()) {
			_t = new String[_rse.getColumnCount()];
			Arrays.fill(_t, "");

			{
				final int step11 = 1;
				final int limit11 = (_rse.getColumnCount() - 1);
				int j = 0;
				for (; (step11 > 0 && j <= limit11) || (step11 < 0 && j >= limit11); j = ((int) (0 + j + step11))) {
					_t[(int) (j)] = _rse.GetString2((int) (j));
				}
			}
			;
			_aus.Add(_t);
		}
		_rse.Close();
		return "";
	}

	/**
	 * Returns delimited lines: the first entry is the header of column names joined by _ntrenner,
	 * and each later entry is one row with null or "null" written as empty.
	 */
	public static List _executememorytable_csv(SQL _nsql, String _nsqlquery, String[] _nparams, int _nlimit,
			String _ntrenner) throws Exception {
		SQL.ResultSetWrapper _rse = new SQL.ResultSetWrapper();
		List _res = null;
		StringBuilderWrapper _sbtemp = new StringBuilderWrapper();
		String _s = "";
		int _i = 0;
		String _trenner = "";
		_trenner = _ntrenner;
		if (_nparams != null)
			_rse = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparams));
		else
			_rse = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("817891335", "ExecuteMemoryTable: " + _nsqlquery, 0);

		_res = new List();
		_res.Initialize();
		_sbtemp.Initialize();
		{
			final int step10 = 1;
			final int limit10 = (_rse.getColumnCount() - 1);
			_i = 0;
			for (; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int) (0 + _i + step10))) {
				_sbtemp.Append(_rse.GetColumnName((int) (_i)));
				if (_i < _rse.getColumnCount() - 1)
					_sbtemp.Append(_trenner);
			}
		}
		;
		_res.Add(_sbtemp.ToString());

		while (_rse.NextRow()) {
			_sbtemp.Initialize();
			{
				final int step17 = 1;
				final int limit17 = (_rse.getColumnCount() - 1);
				_i = 0;
				for (; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = ((int) (0 + _i + step17))) {
					_s = _rse.GetString2((int) (_i));
					if (_s == null || (_s.toLowerCase()).equals("null")) {
						_s = "";
					}
					;
					_sbtemp.Append(_s);
					if (_i < _rse.getColumnCount() - 1)
						_sbtemp.Append(_trenner);
				}
			}
			;
			_res.Add(_sbtemp.ToString());

			// The size includes the header line and the test runs after the add, so _nlimit 2
			// stops once the list holds the header plus two rows; 0 or less means all rows.
			if (_res.getSize() > _nlimit && _nlimit > 0)
				break;
		}
		_rse.Close();
		return _res;
	}

	/**
	 * Like _executememorytable, except that the column at index _datumcol goes through
	 * servicemodul._datumformatieren when its text has exactly 8 characters; null and "null"
	 * become "".
	 */
	public static List _executememorytable_datum(SQL _nsql, String _nsqlquery, String[] _nparams, byte _datumcol,
			int _nlimit) throws Exception {
		SQL.ResultSetWrapper _rse = new SQL.ResultSetWrapper();
		List _res = null;
		String[] _t = null;
		String _s = "";

		if (_nparams != null)
			_rse = _nsql.ExecQuery2(_nsqlquery, Common.ArrayToList(_nparams));
		else
			_rse = _nsql.ExecQuery(_nsqlquery);
		Common.LogImpl("817825799", "ExecuteMemoryTable: " + _nsqlquery, 0);

		_res = new List();
		_res.Initialize();

		while (_rse.NextRow()) {
			_t = new String[_rse.getColumnCount()];
			Arrays.fill(_t, "");

			{
				final int step11 = 1;
				final int limit11 = (_rse.getColumnCount() - 1);
				int j = 0;
				for (; (step11 > 0 && j <= limit11) || (step11 < 0 && j >= limit11); j = ((int) (0 + j + step11))) {

					if (j == _datumcol) {
						if (((_rse.GetString2((int) (j))).length()) == 8) {
							_s = mostCurrent._servicemodul._datumformatieren(_rse.GetString2((int) (j)));
						} else
							_s = _rse.GetString2((int) (j));
					} else {
						_s = _rse.GetString2((int) (j));
					}
					if (_s == null || (_s.toLowerCase()).equals("null")) {
						_t[(int) (j)] = "";
					} else
						_t[(int) (j)] = _s;
				}
			}
			;
			_res.Add(_t);
			// Checked after the add with >=, so _nlimit 3 stops right after the third row; 0 or
			// less reads all rows.
			if (_res.getSize() >= _nlimit && _nlimit > 0)
				break;
		}
		_rse.Close();
		return _res;
	}

	public static boolean _existcolumnintable(SQL _nsql, String _ntabelle, String _cname) throws Exception {
		SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
		boolean _result = false;

		_rs = _nsql.ExecQuery("PRAGMA table_info ('" + (_ntabelle) + "')");
		_result = false;
		while (_rs.NextRow()) {
			if ((_rs.GetString2((int) (1))).equals(_cname)) {
				_result = true;
				break;
			}
		}
		_rs.Close();
		return _result;
	}

	/**
	 * Reads the schema version from a DBVersion table. If the table is absent, it is created with
	 * an INTEGER version column as primary key, seeded with 1, and 1 is returned, so a fresh
	 * database starts at version 1. Single results come back as text and go through
	 * Double.parseDouble before the cast to int.
	 */
	public static int _getdbversion(SQL _nsql) throws Exception {
		int _version = 0;
		Map _columns = null;
		_version = (int) (0);
		if ((int) (Double.parseDouble(_nsql.ExecQuerySingleResult(
				"SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'"))) > 0) {
			_version = (int) (Double.parseDouble(_nsql.ExecQuerySingleResult("SELECT version FROM DBVersion")));
		} else {
			_columns = new Map();
			_columns.Initialize();
			_columns.Put("version", mostCurrent._db_integer);
			_createtable(_nsql, "DBVersion", _columns, "version");
			_nsql.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
			_version = (int) (1);
		}
		;
		return _version;
	}

	/**
	 * Inserts each map of the list as one row, with keys as column names and values bound as
	 * parameters, all inside one transaction. Every row builds its own statement, so the maps may
	 * have different key sets. If any insert throws, the exception is logged and the whole batch
	 * is rolled back; the method still returns "" without rethrowing.
	 */
	public static String _insertmaps(SQL _nsql, String _ntabelle, List _dataandcolumns) throws Exception {
		StringBuilderWrapper _sbquery = new StringBuilderWrapper();
		StringBuilderWrapper _namesb = new StringBuilderWrapper();
		StringBuilderWrapper _questionsb = new StringBuilderWrapper();
		int _i = 0;
		List _parameters = null;

		Map _columns = null;
		String _key = "";
		int _j = 0;
		Object _value = null;
		// Refuses a list that holds the same map object twice; only the first two items are
		// compared, and in that case nothing is inserted.
		if ((_dataandcolumns.getSize() > 1) && _dataandcolumns.Get((int) (0)).equals(_dataandcolumns.Get((int) (1)))) {
			Common.LogImpl("817432580",
					"Same Map found twice in list. Each item in the list should include a different map object.", 0);
			return "";
		}
		_nsql.BeginTransaction();

		try {

			{
				int step20 = 1;
				int limit20 = (_dataandcolumns.getSize() - 1);
				_i = 0;
				for (; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int) (0 + _i + step20))) {
					_sbquery.Initialize();
					_namesb.Initialize();
					_questionsb.Initialize();
					_parameters = new List();
					_parameters.Initialize();
					_sbquery.Append("INSERT INTO [" + _ntabelle + "] (");
					_columns = ((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
							(Map.MyMap) (_dataandcolumns.Get((int) (_i)))));
					{
						final int step30 = 1;
						final int limit30 = (_columns.getSize() - 1);
						_j = 0;
						for (; (step30 > 0 && _j <= limit30) || (step30 < 0 && _j >= limit30); _j = ((int) (0 + _j
								+ step30))) {
							_key = BA.ObjectToString(_columns.GetKeyAt((int) (_j)));
							_value = _columns.GetValueAt((int) (_j));
							if (_j > 0) {
								_namesb.Append(", ");
								_questionsb.Append(", ");
							}
							_namesb.Append("[").Append(_key).Append("]");
							_questionsb.Append("?");
							_parameters.Add(_value);
						}
					}
					;
					_sbquery.Append(_namesb.ToString()).Append(") VALUES (").Append(_questionsb.ToString())
							.Append(")");
					// Only the first statement is logged, together with the batch size.
					if (_i == 0) {
						Common.LogImpl("817432611", "InsertMaps (first query out of "
								+ BA.NumberToString(_dataandcolumns.getSize()) + "): " + _sbquery.ToString(), 0);
					}
					_nsql.ExecNonQuery2(_sbquery.ToString(), _parameters);
				}
			}
			;
			_nsql.TransactionSuccessful();
		} catch (Exception e22) {
			ba.setLastException(e22);
			Common.LogImpl("817432622", BA.ObjectToString(Common.LastException(ba)), 0);
			_nsql.Rollback();
		}

		return "";
	}

	/**
	 * Fills the module constants that the table, version, JSON and HTML methods read. In the
	 * stylesheet, col_hid collapses a cell and col_nowarp stops wrapping, the two ids the HTML
	 * methods assign.
	 */
	public static String _process_globals() throws Exception {
		mostCurrent._db_real = "";
		mostCurrent._db_integer = "";
		mostCurrent._db_text = "";
		mostCurrent._db_real = "REAL";
		mostCurrent._db_integer = "INTEGER";
		mostCurrent._db_text = "TEXT";
		mostCurrent._htmlcss = "";
		mostCurrent._htmlcss = "table {width: auto;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }#col_hid { visibility: collapse; }#col_nowarp { white-space:nowrap; }a { text-decoration:none; color: #000;}";
		return "";
	}

	/**
	 * Updates every row of DBVersion, which _getdbversion creates with a single row.
	 */
	public static String _setdbversion(SQL _nsql, int _nversion) throws Exception {
		_nsql.ExecNonQuery2("UPDATE DBVersion set version = ?", Common.ArrayToList(new Object[] { (Object) (_nversion) }));
		return "";
	}

	/**
	 * Copies every row of a query on _qsql into table log of _nsql, one INSERT per row without a
	 * transaction; an empty query means SELECT * FROM log. A column named ID in any case is left
	 * out, and when _squelle is not empty, Quelle and Quell_ID receive the source name and that
	 * ID. The result has Error "0" on success, "1" when the query failed, and "2" when reading or
	 * inserting stopped partway. It also has Count of rows read, which includes a row whose insert
	 * failed; rows inserted before a failure remain.
	 */
	public static Map _sql_to_sql(SQL _qsql, SQL _nsql, String _squery, String _squelle) throws Exception {
		SQL.ResultSetWrapper _qrs = new SQL.ResultSetWrapper();
		String[] _data = null;
		String[] _name = null;
		Map _resultmap = null;
		String _returnvalue = "";
		int _count = 0;
		int _i = 0;
		StringBuilderWrapper _sbquery = new StringBuilderWrapper();
		StringBuilderWrapper _sbname = new StringBuilderWrapper();
		StringBuilderWrapper _sbdata = new StringBuilderWrapper();
		List _parameters = null;
		String _id = "";
		Common.LogImpl("818874369", "SQL_to_SQL", 0);
		_returnvalue = BA.NumberToString(0);
		_resultmap = new Map();
		_count = (int) (0);
		_resultmap.Initialize();
		if ((_squery).equals(""))
			_squery = "SELECT * FROM log";
		try {
			Common.LogImpl("818874381", "Query: " + _squery, 0);
			_qrs = _qsql.ExecQuery(_squery);
		} catch (Exception e16) {
			ba.setLastException(e16);
			Common.LogImpl("818874384", BA.ObjectToString(Common.LastException(ba)), 0);
			_returnvalue = BA.NumberToString(1);
		}
		;
		if (_returnvalue.equals(BA.NumberToString(0))) {
			try {
				_name = new String[_qrs.getColumnCount()];
				Arrays.fill(_name, "");
				_data = new String[(int) (20)];
				Arrays.fill(_data, "");
				_id = "";
				while (_qrs.NextRow()) {
					_count = (int) (_count + 1);

					_data = new String[_qrs.getColumnCount()];
					Arrays.fill(_data, "");
					{
						final int step21 = 1;
						final int limit21 = (_qrs.getColumnCount() - 1);
						_i = 0;
						for (; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int) (0 + _i
								+ step21))) {
							_name[(int) (_i)] = _qrs.GetColumnName((int) (_i));
							_data[(int) (_i)] = _qrs.GetString2((int) (_i));
						}
					}
					;
					_sbname.Initialize();
					_sbdata.Initialize();
					_parameters = new List();
					_parameters.Initialize();

					{
						final int step27 = 1;
						final int limit27 = (_qrs.getColumnCount() - 1);
						_i = 0;
						for (; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int) (0 + _i
								+ step27))) {
							// Null values and the literal text "null" are stored as empty strings.
							if (_data[(int) (_i)] == null || (_data[(int) (_i)]).equals("null"))
								_data[(int) (_i)] = "";

							if ((_name[(int) (_i)].toUpperCase()).equals("ID")) {
								_id = _data[(int) (_i)];
							} else {
								_sbname.Append(_name[(int) (_i)]);
								_sbdata.Append("?");
								_parameters.Add((Object) (_data[(int) (_i)]));
								if (_i < _qrs.getColumnCount() - 1) {
									_sbname.Append(",");
									_sbdata.Append(",");
								}
							}
						}
					}
					;
					if ((_squelle).equals("") == false) {
						_sbname.Append(", Quelle, Quell_ID");
						_sbdata.Append(",?,?");
						_parameters.Add((Object) (Common.SmartStringFormatter("", (Object) (_squelle))));
						_parameters.Add((Object) (Common.SmartStringFormatter("", (Object) (_id))));
						// Cleared so that a row without an ID column cannot carry the previous
						// row's ID into Quell_ID.
						_id = "";
					}
					_sbquery.Initialize();
					_sbquery.Append("INSERT INTO log (" + BA.ObjectToString(_sbname) + ") VALUES ("
							+ BA.ObjectToString(_sbdata) + ")");
					Common.LogImpl("818874428", "To: " + BA.NumberToString(_count) + "-" + _sbquery.ToString(), 0);
					_nsql.ExecNonQuery2(_sbquery.ToString(), _parameters);
				}
				_qrs.Close();

			} catch (Exception e99) {
				ba.setLastException(e99);
				Common.LogImpl("818874433", BA.ObjectToString(Common.LastException(ba)), 0);
				_returnvalue = BA.NumberToString(2);
			}
			;
		}

		_resultmap.Put((Object) ("Error"), (Object) (_returnvalue));
		_resultmap.Put((Object) ("Count"), (Object) (_count));
		return _resultmap;
	}

	/**
	 * Starts the resumable copy, which runs synchronously up to its Sleep, so the attach, insert
	 * and detach have finished when this call returns.
	 */
	public static void _sql_to_sql_qsl(SQL _nachsql, String _qphat, String _qdatei, String _squery, String _squelle)
			throws Exception {
		new ResumableSub_SQL_to_SQL_QSL(null, _nachsql, _qphat, _qdatei, _squery, _squelle).resume(ba, null);
	}

	/**
	 * State machine of the resumable sub: state 0 does the copy and sleeps 200 ms, state 1 ends
	 * it, and -1 marks it finished.
	 */
	public static class ResumableSub_SQL_to_SQL_QSL extends BA.ResumableSub {
		public ResumableSub_SQL_to_SQL_QSL(dbutils parent, SQL _nachsql, String _qphat, String _qdatei,
				String _squery, String _squelle) {
			this.parent = parent;
			this._nachsql = _nachsql;
			this._qphat = _qphat;
			this._qdatei = _qdatei;
			this._squery = _squery;
			this._squelle = _squelle;
		}

		dbutils parent;
		SQL _nachsql;
		String _qphat;
		String _qdatei;
		String _squery;
		String _squelle;
		String _stmpquery = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					this.state = -1;
					// The source file, directory _qphat plus file _qdatei, is attached as qDB so
					// that a single INSERT … SELECT can read its log table.
					_nachsql.ExecNonQuery2("ATTACH DATABASE ? AS qDB",
							Common.ArrayToList(new Object[] { (Object) (Common.File.Combine(_qphat, _qdatei)) }));
					// numeric Band values are converted to band names
					_stmpquery = "INSERT INTO log \n"
							+ "      (Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,Quell_ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,BandCng, Quelle)\n"
							+ "SELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,\n"
							+ "CASE\n"
							+ "\tWHEN Band LIKE '%m' then Band\n"
							+ "\tWHEN CAST(Band as INT) >=1800 AND CAST(Band as INT) <=2000  THEN '160m'\n"
							+ "\tWHEN CAST(Band as INT) >=3500 AND CAST(Band as INT) <=3800  THEN '80m'\n"
							+ "\tWHEN CAST(Band as INT) >=5351 AND CAST(Band as INT) <=5366  THEN '60m'\n"
							+ "\tWHEN CAST(Band as INT) >=7000 AND CAST(Band as INT) <=7200  THEN '40m'\n"
							+ "\tWHEN CAST(Band as INT) >=10100 AND CAST(Band as INT) <=10150  THEN '30m'\n"
							+ "\tWHEN CAST(Band as INT) >=14000 AND CAST(Band as INT) <=14350  THEN '20m'\n"
							+ "\tWHEN CAST(Band as INT) >=18068 AND CAST(Band as INT) <=18168  THEN '17m'\n"
							+ "\tWHEN CAST(Band as INT) >=21000 AND CAST(Band as INT) <=21450  THEN '15m'\n"
							+ "\tWHEN CAST(Band as INT) >=24890 AND CAST(Band as INT) <=24990 THEN '12m'\n"
							+ "\tWHEN CAST(Band as INT) >=28000 AND CAST(Band as INT) <=29700  THEN '10m'\n"
							+ "\tWHEN CAST(Band as INT) >=50000 AND CAST(Band as INT) <=51000  THEN '6m'\n"
							+ "\tWHEN CAST(Band as INT) >=70150 AND CAST(Band as INT) <=72800  THEN '4m'\n"
							+ "\tWHEN CAST(Band as INT) >=144000 AND CAST(Band as INT) <=146000  THEN '2m'\n"
							+ "\tWHEN CAST(Band as INT) >=430000 AND CAST(Band as INT) <=440000  THEN '70cm'\n"
							+ "\tWHEN CAST(Band as INT) >=1240000 AND CAST(Band as INT) <=1300000  THEN '23cm'\n"
							+ "\tWHEN CAST(Band as INT) >=2320000 AND CAST(Band as INT) <=2450000  THEN '13cm'\n"
							+ "\tWHEN CAST(Band as INT) >=3400000 AND CAST(Band as INT) <=3475000  THEN '9cm'\n"
							+ "ELSE\n"
							+ "\tBand\n"
							+ "END BandChange,\n"
							+ "?\n"
							+ "FROM qDB.log WHERE "
							+ Common.SmartStringFormatter("", (Object) (_squery.replace("SELECT * FROM log WHERE", "")))
							+ "";
					// The WHERE clause is the caller's query with the text "SELECT * FROM log
					// WHERE" removed, so _squery has to start with exactly that; "SELECT * FROM
					// log WHERE Mode = 'CW'" reads the qDB.log rows with Mode 'CW'. The source ID
					// goes to Quell_ID, Band is copied as stored, its converted form goes to
					// BandCng, and _squelle is bound to Quelle. Example: '14074' casts to 14074,
					// which lies within 14000–14350, so BandCng becomes '20m'. Text already ending
					// in m, such as '70cm', passes through, and values outside every range are
					// copied unchanged.
					try {
					_nachsql.ExecNonQuery2(_stmpquery, Common.ArrayToList(
							new Object[] { (Object) (Common.SmartStringFormatter("", (Object) (_squelle))) }));
					} finally {
					// Runs in finally so the alias is released even when the insert throws; a
					// later ATTACH under qDB on the same connection would otherwise fail.
					_nachsql.ExecNonQuery("DETACH DATABASE 'qDB'");
					}
					// Pauses 200 ms before the sub completes; state 1 then only ends it.
					Common.Sleep(ba, this, 200);
					this.state = 1;
					return;
				case 1:
					this.state = -1;
					;
					if (true)
						return;
				}
			}
		}
	}

	/**
	 * Sets one column to _newvalue on rows matching all WHERE pairs. The new value is the first
	 * parameter, followed by the WHERE values in placeholder order. An empty WHERE map logs and
	 * returns without updating.
	 */
	public static String _updaterecord(SQL _nsql, String _tablename, String _fieldtoupdate, Object _newvalue,
			Map _wherefieldequals) throws Exception {
		int _i = 0;

		StringBuilderWrapper _sbsql = new StringBuilderWrapper();
		List _parameters = null;
		_sbsql.Initialize();
		_sbsql.Append("UPDATE [").Append(_tablename).Append("] SET [").Append(_fieldtoupdate)
				.Append("] = ? WHERE ");
		if (_wherefieldequals.getSize() == 0) {
			Common.LogImpl("817498118", "WhereFieldEquals map empty!", 0);
			return "";
		}
		_parameters = new List();
		_parameters.Initialize();
		_parameters.Add(_newvalue);
		{
			final int step12 = 1;
			final int limit12 = (_wherefieldequals.getSize() - 1);
			_i = 0;
			for (; (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int) (0 + _i + step12))) {
				if (_i > 0)
					_sbsql.Append(" AND ");
				_sbsql.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt((int) (_i)))).Append("] = ?");
				_parameters.Add(_wherefieldequals.GetValueAt((int) (_i)));
			}
		}
		;
		Common.LogImpl("817498129", "UpdateRecord: " + _sbsql.ToString(), 0);
		_nsql.ExecNonQuery2(_sbsql.ToString(), _parameters);
		return "";
	}

	/**
	 * Sets several columns at once; both maps must be non-empty, or the method logs and returns.
	 * Example: fields {QSL_SND: "Y", QSL_RCV: "N"} with where {ID: 5} give UPDATE [log] SET
	 * [QSL_SND]=?,[QSL_RCV]=? WHERE [ID] = ? with parameters [Y, N, 5].
	 */
	public static String _updaterecord2(SQL _nsql, String _tablename, Map _fields, Map _wherefieldequals)
			throws Exception {
		int _i = 0;

		StringBuilderWrapper _sbsql = new StringBuilderWrapper();
		List _parameters = null;
		if (_wherefieldequals.getSize() == 0) {
			Common.LogImpl("817563650", "WhereFieldEquals map empty!", 0);
			return "";
		}
		if (_fields.getSize() == 0) {
			Common.LogImpl("817563654", "Fields empty", 0);
			return "";
		}
		_sbsql.Initialize();
		_sbsql.Append("UPDATE [").Append(_tablename).Append("] SET ");
		_parameters = new List();
		_parameters.Initialize();
		{
			final int step9 = 1;
			final int limit9 = (_fields.getSize() - 1);
			_i = 0;
			for (; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int) (0 + _i + step9))) {
				// A comma follows every field except the last, so the SET list ends cleanly before
				// WHERE.
				if (_i != (_fields.getSize() - 1)) {
					_sbsql.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt((int) (_i)))).Append("]=").Append("?")
							.Append(",");
				} else
					_sbsql.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt((int) (_i)))).Append("]=").Append("?");
				_parameters.Add(_fields.GetValueAt((int) (_i)));
			}
		}
		;
		_sbsql.Append(" WHERE ");
		{
			final int step16 = 1;
			final int limit16 = (_wherefieldequals.getSize() - 1);
			_i = 0;
			for (; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int) (0 + _i + step16))) {
				if (_i > 0)
					_sbsql.Append(" AND ");
				_sbsql.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt((int) (_i)))).Append("] = ?");
				_parameters.Add(_wherefieldequals.GetValueAt((int) (_i)));
			}
		}
		;
		Common.LogImpl("817563679", "UpdateRecord: " + _sbsql.ToString(), 0);
		_nsql.ExecNonQuery2(_sbsql.ToString(), _parameters);
		return "";
	}
}

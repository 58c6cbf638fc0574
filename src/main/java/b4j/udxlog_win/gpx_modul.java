/*
 * A public class declared without any fields or methods.
 */
package b4j.udxlog_win;

public class gpx_modul {
}

/*
 * An empty public class with no fields or methods.
 */
package b4j.udxlog_win;

public class dxcc_modul {
}

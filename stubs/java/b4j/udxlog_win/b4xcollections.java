// Stand-in for the B4X library b4xcollections (only a field type here).
package b4j.udxlog_win;

public class b4xcollections {
}

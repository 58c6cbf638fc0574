// Stand-in for the B4X library xuiviewsutils (only a field type here).
package b4j.udxlog_win;

public class xuiviewsutils {
}

// Stand-in for the B4X library module HttpUtils2Service (only a field type here; httpjob does the work).
package b4j.udxlog_win;

public class httputils2service {
}

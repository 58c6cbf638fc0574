// Stand-in for the B4X library BCToast: the program only creates one and calls none of its members.
package b4j.udxlog_win;

public class bctoast {
}

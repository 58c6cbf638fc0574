/*
 * Declares an empty public class, with no fields, methods or behaviour.
 */
package b4j.udxlog_win;

public class merge_service {
}

// Stand-in for the B4J library dateutils (only a field type here).
package b4j.example;

public class dateutils {
}

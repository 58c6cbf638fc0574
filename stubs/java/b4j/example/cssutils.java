// Stand-in for the B4J library cssutils (only a field type here).
package b4j.example;

public class cssutils {
}

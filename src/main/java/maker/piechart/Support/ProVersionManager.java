/*
 * Declares an empty public class with no fields or methods.
 */
package maker.piechart.Support;

public class ProVersionManager {
}

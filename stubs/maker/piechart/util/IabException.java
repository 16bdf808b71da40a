// Stand-in for the store's in-app billing exception (see IabHelper).
package maker.piechart.util;

public class IabException extends Exception {
    public IabException(String message) {
        super(message);
    }
}

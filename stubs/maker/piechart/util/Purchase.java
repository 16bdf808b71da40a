// Stand-in for the store's in-app billing purchase (see IabHelper).
package maker.piechart.util;

public class Purchase {
    String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}

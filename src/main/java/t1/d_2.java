package t1;

/**
 * A named sentinel object: it is compared by identity and shows its name.
 */
public final class d_2 {
    public final String symbol;

    public d_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}

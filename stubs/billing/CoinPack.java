/*
 * Stand-in for the app store's billing service, which is not rebuilt here: the one coin pack on
 * sale. A purchase answers unpaid unless a test's own call has set it paid.
 */
package billing;

public final class CoinPack {
	public static final String TITLE = "Coin pack";
	public static final String PRICE = "$0.99";
	public static final int COINS = 100;
	private static boolean paid;

	/** For tests only: how the next purchases answer. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Asks to buy the pack; true when it is paid. */
	public static boolean purchase() {
		return paid;
	}
}

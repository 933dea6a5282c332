/**
 * 
 * 表示牌面的類別。得到牌面真正的花色和數字。
 */
public final class CardFace {

	/**
	 * CardFace物件的基礎值 base value of CardFace object
	 */
	int value;

	/**
	 * 名称：CardFace
	 * 说明：建立新的CardFace表示輸入的牌的值的類別。
	 * 参数：v:int,牌在 [1, 54] 中的值
	 */
	public CardFace(int v) {
		value = v;
	}

	/**
	 * 名称：getSuit
	 * 说明：求花色。1,5,9,13...為1，2,6,10,14...為2，
	 *      3,7,11,15...為3，4,8,12,16...為4，53為5，54為6
	 * 参数：N/A
	 */
	public final int getSuit() {
		// Example: value 6 gives (6-1)%4+1 = 2, and the two jokers, 53 and 54, get suits 5 and 6.
		return value == 53
				? 5
				: (value == 54 ? 6 : (value - 1) % 4 + 1);
	}

	/**
	 * 名称：getRank
	 * 说明：求數字
	 * 参数：N/A
	 */
	public final int getRank() {
		// return rank value
		if (value % 4 == 0) {
			// value is a multiple of 4
			if (value / 4 + 2 == 15) {
				// make the 2 (big 2) the biggest rank
				// return the 2 with rank of 16
				return 16;
			} else if (value / 4 + 2 == 14) {
				// return the ace with rank of 14
				return 14;
			}
			else {
				// Multiples of 4 end each group of four. Example: value 4 gives 4/4+2 = 3, the
				// same rank as values 1 to 3; value 52 gives 15, which is returned as 16.
				return value / 4 + 2;
			}
		} else {
			// value is not a multiple of 4
			if ((value - value % 4) / 4 + 3 == 14) {
				// return the ace with rank of 14
				return 14;
			} else if ((value - value % 4) / 4 + 3 == 15) {
				// make the 2 (big 2) the biggest rank
				// return the 2 with rank of 16
				return 16;
			} else if (value == 53) {
				// return the small joker as rank 18
				return 18;
			} else if (value == 54) {
				// return the big joker as rank 19
				return 19;
			} else {
				// Example: value 45 gives (45-1)/4+3 = 14, an ace. Values 53 and 54 both give 16
				// here, so they only reach the joker checks above because 14 and 15 are tested
				// first.
				return ((value - value % 4) / 4 + 3);
			}
		}
	}
}

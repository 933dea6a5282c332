import java.util.Vector;

/**
 * 
 * 鬥地主的牌型規則和電腦出牌的類別。Every method leaves its arguments unchanged and returns a
 * new Vector of the same CardFace objects. Ranks are CardFace.getRank(): 3 to 14, 16 the two, 18
 * and 19 the jokers; sequences use 3 to 14 only.
 * Types: 0 not a legal play, 1 single, 2 pair, 3 rocket, 4 triple, 5 triple with one, 6 bomb,
 * 7 straight, 8 triple with a pair, 9 pair sequence, 10 airplane, 11 four with two.
 */
public final class CardRules {

    /**
     * Cards of each rank, indexed by rank, each group lowest value first.
     */
    private static Vector[] byRank(Vector cards) {
        // Twenty slots let every rank up to 19 index directly. Slots 0 to 2, 15 and 17 stay empty,
        // which lets a rank of 0 mean none elsewhere.
        Vector[] groups = new Vector[20];
        for (int i = 0; i < 20; i++) {
            groups[i] = new Vector();
        }
        // Sorting first leaves each group lowest value first, so take always removes the lowest
        // cards of a rank.
        Vector sorted = byValue(cards, false);
        for (int i = 0; i < sorted.size(); i++) {
            CardFace card = (CardFace) sorted.elementAt(i);
            groups[card.getRank()].addElement(card);
        }
        return groups;
    }

    /**
     * Insertion sort, quadratic in the number of cards. Ascending order puts an equal value after
     * those already placed; descending order puts it before them.
     */
    private static Vector byValue(Vector cards, boolean highFirst) {
        Vector sorted = new Vector(cards.size());
        for (int i = 0; i < cards.size(); i++) {
            CardFace card = (CardFace) cards.elementAt(i);
            int at = 0;
            while (at < sorted.size() && (((CardFace) sorted.elementAt(at)).value > card.value) == highFirst) {
                at++;
            }
            sorted.insertElementAt(card, at);
        }
        return sorted;
    }

    /**
     * Number of consecutive ranks from start, at most up to the ace, holding at least min cards.
     */
    private static int runLength(Vector[] groups, int start, int min) {
        int length = 0;
        // The bound keeps twos and jokers out of every sequence. A start above 14, or an empty
        // start such as 0, gives 0. Example: groups holding 10, J, Q, K, A and 2 give 5 from 10.
        while (start + length <= 14 && groups[start + length].size() >= min) {
            length++;
        }
        return length;
    }

    /**
     * Moves count cards of each rank from start to start + length - 1 out of groups into play.
     */
    private static void take(Vector[] groups, int start, int length, int count, Vector play) {
        // Each group must hold count cards, or elementAt(0) throws. Only the groups lose cards,
        // not the Vector they were built from.
        for (int r = start; r < start + length; r++) {
            for (int i = 0; i < count; i++) {
                play.addElement(groups[r].elementAt(0));
                groups[r].removeElementAt(0);
            }
        }
    }

    private static boolean hasRocket(Vector[] groups) {
        return groups[18].size() == 1 && groups[19].size() == 1;
    }

    /**
     * The lowest rank (from 3 on) whose group holds exactly size cards, or 0.
     */
    private static int lowestOfSize(Vector[] groups, int size) {
        for (int r = 3; r < 20; r++) {
            if (groups[r].size() == size) {
                return r;
            }
        }
        return 0;
    }

    /**
     * Moves a triple's extra cards into play: the lowest spare single (a lone card outside the
     * rocket), or else the lowest spare pair, if there is one.
     */
    private static void takeSpare(Vector[] groups, Vector play) {
        int extra = lowestOfSize(groups, 1);
        // A lone small joker is skipped when the big one is also there, since together they form
        // the rocket. As 18 is then the lowest single, the lowest pair is tried next.
        if (extra == 0 || extra == 18 && hasRocket(groups)) {
            extra = lowestOfSize(groups, 2);
        }
        if (extra != 0) {
            // Takes the whole group: one card for a single, two for a pair.
            take(groups, extra, 1, groups[extra].size(), play);
        }
    }

    /**
     * 名称：comboType
     * 说明：求牌型，不合法的牌為0。
     * 参数：cards:Vector，CardFace物件
     */
    public static int comboType(Vector cards) {
        int n = cards.size();
        Vector[] groups = byRank(cards);
        int low = 0;
        int most = 0;
        int kinds = 0;
        for (int r = 3; r < 20; r++) {
            if (groups[r].size() > 0) {
                low = low == 0 ? r : low;
                most = Math.max(most, groups[r].size());
                kinds++;
            }
        }
        if (n == 0) {
            return 0;
        }
        // Checked before kinds, as the jokers are two ranks.
        if (n == 2 && hasRocket(groups)) {
            return 3;
        }
        if (kinds == 1) {
            // 1 single, 2 pair, 4 triple, 6 bomb
            return n == 3 ? 4 : (n == 4 ? 6 : n);
        }
        // Four cards with a triple leave exactly one other card.
        if (n == 4 && most == 3) {
            return 5;
        }
        if (n == 5 && most == 3 && kinds == 2) {
            return 8;
        }
        // The run from the lowest rank must cover every card. It stops before the two, so J Q K A
        // 2 is no straight.
        if (n >= 5 && most == 1 && runLength(groups, low, 1) == n) {
            return 7;
        }
        // At least three pairs are needed, so 3 3 4 4 alone is not a play.
        if (n >= 6 && most == 2 && runLength(groups, low, 2) * 2 == n) {
            return 9;
        }
        if (airplane(groups, n) != null) {
            return 10;
        }
        // Six cards are the four with any two others. Eight cards are the four and two more ranks
        // with no single, so two pairs. Two fours make only two kinds and are refused.
        if (most == 4 && (n == 6 || n == 8 && kinds == 3 && lowestOfSize(groups, 1) == 0)) {
            return 11;
        }
        return 0;
    }

    /**
     * {lowest rank, number of triples} of an airplane of n cards: two or more consecutive triples,
     * bare, with as many single cards or with as many pairs. null when the cards are none.
     */
    private static int[] airplane(Vector[] groups, int n) {
        // Runs start at the king at the highest, so the highest run ends at the ace. Each start
        // tries its longest run first, and the first fit gives the lowest start.
        for (int start = 3; start < 14; start++) {
            for (int k = runLength(groups, start, 3); k >= 2; k--) {
                int rest = n - 3 * k;
                // Pairs need every rank's count outside the run to be even, so a four outside
                // counts as two pairs. Example: 3 3 3 4 4 4 8 8 9 9 gives k 2 and rest 4, with two
                // each of 8 and 9.
                boolean pairs = rest == 2 * k;
                for (int r = 3; r < 20 && pairs; r++) {
                    pairs = (groups[r].size() - (r >= start && r < start + k ? 3 : 0)) % 2 == 0;
                }
                // With rest equal to k, the extra cards may be any k cards, so 3 3 3 4 4 4 8 8 is
                // an airplane too.
                if (rest == 0 || rest == k || pairs) {
                    return new int[] {start, k};
                }
            }
        }
        return null;
    }

    /**
     * The rank a play is compared by: the rank of the triples or of the four where there are extra
     * cards, the lowest rank of a sequence.
     */
    private static int mainRank(Vector cards, int type) {
        Vector[] groups = byRank(cards);
        if (type == 10) {
            // Airplanes compare by the lowest triple's rank, found by the same search comboType
            // uses.
            return airplane(groups, cards.size())[0];
        }
        // The rank with the most cards wins, the lowest on a tie. A sequence gives its lowest
        // rank, and a four with two pairs gives the four's rank.
        int best = 3;
        for (int r = 3; r < 20; r++) {
            if (groups[r].size() > groups[best].size()) {
                best = r;
            }
        }
        return best;
    }

    public static boolean isBomb(Vector cards) {
        return comboType(cards) == 6;
    }

    public static boolean isRocket(Vector cards) {
        return comboType(cards) == 3;
    }

    /**
     * 名称：beats
     * 说明：candidate是否為合法的牌，並可以壓過table。The rocket beats everything, a bomb every
     *      non-bomb and every lower bomb; otherwise the same type and size with a higher main rank.
     * 参数：table:Vector，桌上的牌
     *      candidate:Vector，要出的牌（可以是整手牌）
     */
    public static boolean beats(Vector table, Vector candidate) {
        int type = comboType(candidate);
        int tableType = comboType(table);
        // An illegal candidate never beats, and nothing beats the rocket.
        if (type == 0 || tableType == 3) {
            return false;
        }
        // An empty or illegal table takes any legal play.
        if (tableType == 0 || type == 3 || type == 6 && tableType != 6) {
            return true;
        }
        // The size check keeps a four with two singles from meeting one with two pairs, and keeps
        // sequences of different lengths apart.
        return type == tableType && candidate.size() == table.size()
                && mainRank(candidate, type) > mainRank(table, tableType);
    }

    /**
     * 名称：higherCards
     * 说明：求手牌中能壓過table的最小的牌：同牌型同張數，否則最小的炸彈，否則火箭，都沒有則為空。
     * 参数：table:Vector，桌上的牌
     *      hand:Vector，手牌
     */
    public static Vector higherCards(Vector table, Vector hand) {
        int type = comboType(table);
        // A bomb, rocket, empty or illegal table skips straight to the bomb and rocket search. On
        // an empty table only a bomb or the rocket comes back.
        if (type != 0 && type != 3 && type != 6) {
            Vector[] tableGroups = byRank(table);
            int n = table.size();
            int low = mainRank(table, type);
            // Cards per rank in the table's main part. This is fixed at 3 for airplanes, whose
            // lowest rank may hold a four.
            int size = type == 10 ? 3 : tableGroups[low].size();
            // Ranks in the main part. Example: 3 3 4 4 5 5 gives size 2 and length 3.
            int length = type == 10 ? airplane(tableGroups, n)[1] : (type == 7 || type == 9 ? n / size : 1);
            int extraGroups = type == 10 ? length : (type == 11 ? 2 : 1);
            // Cards per extra group. Examples: a triple with one gives (4 - 3) / 1 = 1; a four
            // with two pairs gives (8 - 4) / 2 = 2; a bare triple or a single gives 0.
            int extraSize = (n - size * length) / extraGroups;
            for (int start = low + 1; start < 20; start++) {
                // Rebuilt at each start, as take empties the groups it uses.
                Vector[] groups = byRank(hand);
                // A group holding more cards than needed still qualifies, so a single may come out
                // of a bomb or the rocket.
                if (length > 1 ? runLength(groups, start, size) < length : groups[start].size() < size) {
                    continue;
                }
                Vector play = new Vector();
                take(groups, start, length, size, play);
                // Extra cards are the lowest of the rest, one group a rank, and break no bomb.
                for (int r = 3; r < 20 && extraSize > 0 && play.size() < n; r++) {
                    if ((r < start || r >= start + length) && groups[r].size() >= extraSize
                            && groups[r].size() < 4 && !(r >= 18 && hasRocket(groups))) {
                        take(groups, r, 1, extraSize, play);
                    }
                }
                // Too few extra cards leave a play of another size or of no legal type, which
                // beats refuses. The next rank up is then tried.
                if (beats(table, play)) {
                    return play;
                }
            }
        }
        // Bombs are tried lowest first. beats passes over those not above a bomb on the table.
        Vector[] groups = byRank(hand);
        for (int r = 3; r < 20; r++) {
            if (groups[r].size() == 4 && beats(table, groups[r])) {
                return groups[r];
            }
        }
        Vector rocket = new Vector();
        if (hasRocket(groups)) {
            // Both jokers are present here, as take requires.
            take(groups, 18, 2, 1, rocket);
        }
        // An empty rocket Vector is type 0 and never beats, so a new empty Vector comes back.
        return beats(table, rocket) ? rocket : new Vector();
    }

    /**
     * 名称：choosePlay
     * 说明：電腦出牌。kind 0 leads: the whole hand when it is one play, else the play built on the
     *      lowest rank outside bombs and the rocket (the longest straight from there, else the
     *      longest pair sequence, else its single, pair or triple with the lowest spare single or
     *      pair), else the lowest bomb, else the rocket. kind 7 gives the longest straight, or empty.
     * 参数：hand:Vector，手牌
     *      kind:int，0 或 7
     */
    public static Vector choosePlay(Vector hand, int kind) {
        Vector play = new Vector();
        Vector[] groups = byRank(hand);
        if (kind == 7) {
            int best = 0;
            // A five-card straight starts at 10 at the highest. best starts at 0, whose run is
            // always 0. Only a strictly longer run replaces it, so ties keep the lowest start.
            for (int r = 3; r <= 10; r++) {
                if (runLength(groups, r, 1) >= 5 && runLength(groups, r, 1) > runLength(groups, best, 1)) {
                    best = r;
                }
            }
            if (best != 0) {
                take(groups, best, runLength(groups, best, 1), 1, play);
            }
            return play;
        }
        if (hand.size() == 0) {
            return play;
        }
        if (comboType(hand) != 0) {
            // The whole hand, as a new Vector.
            return mergeCards(play, hand);
        }
        int low = 0;
        // Walks downward so low ends at the lowest rank holding one to three cards outside the
        // rocket.
        for (int r = 19; r >= 3; r--) {
            if (groups[r].size() > 0 && groups[r].size() < 4 && !(r >= 18 && hasRocket(groups))) {
                low = r;
            }
        }
        // Only bombs and the rocket are left. With no bomb the hand is the rocket alone, so take
        // finds both jokers.
        if (low == 0) {
            low = lowestOfSize(groups, 4);
            if (low != 0) {
                take(groups, low, 1, 4, play);
            } else {
                take(groups, 18, 2, 1, play);
            }
            return play;
        }
        // Read before take empties the group.
        int count = groups[low].size();
        if (runLength(groups, low, 1) >= 5) {
            take(groups, low, runLength(groups, low, 1), 1, play);
        } else if (runLength(groups, low, 2) >= 3) {
            take(groups, low, runLength(groups, low, 2), 2, play);
        } else {
            take(groups, low, 1, count, play);
        }
        // A straight or pair sequence has at least five cards, so only a lone triple gets a spare.
        if (count == 3 && play.size() == 3) {
            takeSpare(groups, play);
        }
        return play;
    }

    /**
     * 名称：mergeCards
     * 说明：hand中不在cards裏的牌，依hand的次序：出牌後剩下的手牌。
     * 参数：cards:Vector，要出的牌
     *      hand:Vector，手牌
     */
    public static Vector mergeCards(Vector cards, Vector hand) {
        Vector rest = new Vector();
        for (int i = 0; i < hand.size(); i++) {
            if (!cards.contains(hand.elementAt(i))) {
                rest.addElement(hand.elementAt(i));
            }
        }
        return rest;
    }

    /**
     * The same cards by value, highest first.
     */
    public static Vector cardsByValue(Vector hand) {
        return byValue(hand, true);
    }

    /**
     * 名称：sortCards
     * 说明：按牌型排序：四張、三張、兩張、一張的組，同樣大小的組按點數從大到小，同點數的牌按值從大到小。
     * 参数：cards:Vector，要排序的牌
     */
    public static Vector sortCards(Vector cards) {
        Vector[] groups = byRank(cards);
        Vector sorted = new Vector(cards.size());
        for (int size = 4; size > 0; size--) {
            for (int r = 19; r >= 3; r--) {
                // The guard emits each group only in the pass for its size. Counting down gives
                // the highest value first within a rank.
                for (int i = groups[r].size() - 1; i >= 0 && groups[r].size() == size; i--) {
                    sorted.addElement(groups[r].elementAt(i));
                }
            }
        }
        return sorted;
    }

    /**
     * Lays the hand out play by play: the rocket, bombs, straights, triples each followed by its
     * extra single or pair, pairs, singles, each kind from the lowest rank up. plays[0] receives
     * the number of plays.
     */
    private static Vector split(Vector hand, int[] plays) {
        Vector[] groups = byRank(hand);
        Vector laid = new Vector(hand.size());
        // The rocket and bombs go first so straights and triples never use their cards.
        if (hasRocket(groups)) {
            take(groups, 18, 2, 1, laid);
            plays[0]++;
        }
        for (int r = 3; r < 20; r++) {
            if (groups[r].size() == 4) {
                take(groups, r, 1, 4, laid);
                plays[0]++;
            }
        }
        // Straights of five start at 10 at the highest.
        for (int r = 3; r <= 10; r++) {
            int length = runLength(groups, r, 1);
            if (length >= 5) {
                take(groups, r, length, 1, laid);
                plays[0]++;
                // The same rank may start another straight.
                r--;
            }
        }
        // Triples are laid before pairs and singles so a spare is still there to take. A triple
        // and its spare count as one play.
        for (int size = 3; size > 0; size--) {
            for (int r = 3; r < 20; r++) {
                if (groups[r].size() != size) {
                    continue;
                }
                take(groups, r, 1, size, laid);
                plays[0]++;
                if (size == 3) {
                    takeSpare(groups, laid);
                }
            }
        }
        return laid;
    }

    /**
     * 名称：compactHand
     * 说明：把手牌按handStrength的拆法一手一手排好。
     * 参数：hand:Vector，手牌
     */
    public static Vector compactHand(Vector hand) {
        return split(hand, new int[1]);
    }

    /**
     * 名称：handStrength
     * 说明：手牌的手數減去控制牌（每張2、每張王、每個炸彈）。越小越強。
     * 参数：hand:Vector，手牌
     */
    public static int handStrength(Vector hand) {
        int[] plays = new int[1];
        // Only the play count is used here.
        split(hand, plays);
        Vector[] groups = byRank(hand);
        // Each two and each joker counts, the rocket's jokers included, plus one per bomb.
        // Example: a rocket, one two and one bomb give 4.
        int controls = groups[16].size() + groups[18].size() + groups[19].size();
        for (int r = 3; r < 20; r++) {
            if (groups[r].size() == 4) {
                controls++;
            }
        }
        return plays[0] - controls;
    }

    /**
     * Sum of getRank() - 3 over the cards: a three counts 0, the big joker 16.
     */
    public static int totalPower(Vector cards) {
        int power = 0;
        for (int i = 0; i < cards.size(); i++) {
            // A two adds 13 and the small joker 15.
            power += ((CardFace) cards.elementAt(i)).getRank() - 3;
        }
        return power;
    }
}

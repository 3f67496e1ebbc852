package module.cmtalk;

import com.privovio.chipk.internal.Stock;

import java.util.ArrayList;
import java.util.List;

import variable.HitItem;

/**
 * Finds stocks in text: the ids and names of the known stocks that a chat message mentions, and
 * the stock a key stands for.
 */
public class StockParser {
    private final List<Stock> mStocks;

    public StockParser(List<Stock> stocks) {
        mStocks = stocks;
    }

    /**
     * Every place in the text where a stock id or name appears, as the stock's id and name with
     * the span of text it covers. A longer match wins over a shorter one that overlaps it.
     */
    public ArrayList<HitItem> parse(String text) {
        ArrayList<HitItem> hits = new ArrayList<>();
        if (text == null || text.isEmpty()) return hits;
        boolean[] taken = new boolean[text.length()];
        ArrayList<HitItem> candidates = new ArrayList<>();
        for (Stock stock : mStocks) {
            addMatches(candidates, text, stock.getId(), stock);
            addMatches(candidates, text, stock.getName(), stock);
        }
        candidates.sort((a, b) -> (b.endIndex - b.startIndex) - (a.endIndex - a.startIndex));
        for (HitItem candidate : candidates) {
            boolean free = true;
            for (int i = candidate.startIndex; i < candidate.endIndex; i++) {
                if (taken[i]) {
                    free = false;
                    break;
                }
            }
            if (!free) continue;
            for (int i = candidate.startIndex; i < candidate.endIndex; i++) taken[i] = true;
            hits.add(candidate);
        }
        hits.sort((a, b) -> a.startIndex - b.startIndex);
        return hits;
    }

    /** The stock whose id is exactly this key, as a one-item list; empty when there is none. */
    public ArrayList<HitItem> parseKeys(String key) {
        ArrayList<HitItem> hits = new ArrayList<>();
        for (Stock stock : mStocks) {
            if (stock.getId().equals(key)) {
                hits.add(new HitItem(stock.getId(), stock.getName(), 0, key.length()));
                break;
            }
        }
        return hits;
    }

    private static void addMatches(List<HitItem> out, String text, String word, Stock stock) {
        // Ids and names shorter than two characters would match inside ordinary words.
        if (word == null || word.length() < 2) return;
        int from = text.indexOf(word);
        while (from >= 0) {
            int end = from + word.length();
            boolean digitBefore = from > 0 && Character.isDigit(text.charAt(from - 1));
            boolean digitAfter = end < text.length() && Character.isDigit(text.charAt(end));
            // "2330" inside "123304" is not the stock 2330.
            if (!(digitBefore || digitAfter)) out.add(new HitItem(stock.getId(), stock.getName(), from, end));
            from = text.indexOf(word, end);
        }
    }
}

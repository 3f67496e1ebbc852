/*
 * Holds one dated row of cost values and Bollinger band levels, which AdditionalKDataCache fills
 * from cost data. It also provides a copy method and a readable string form.
 */
package module.chipk.memorycache;

public class AdditionalKData {
    public String date;
    public Double foreignHoldingCost;
    public Double entrustHoldingCost;
    public Double financingCost;
    public Double bollingerBandsTop;
    public Double bollingerBandsBottom;
    public Double bollingerBandsAvg;
    public Double mainCost;

    /**
     * Copies every field by reference. Because String and Double are immutable, the new object
     * shares no mutable state with the original, so changing one row's fields never alters the
     * other.
     */
    public AdditionalKData deepCopy() {
        AdditionalKData newObj = new AdditionalKData();
        newObj.date = date;
        newObj.foreignHoldingCost = foreignHoldingCost;
        newObj.entrustHoldingCost = entrustHoldingCost;
        newObj.financingCost = financingCost;
        newObj.bollingerBandsTop = bollingerBandsTop;
        newObj.bollingerBandsAvg = bollingerBandsAvg;
        newObj.bollingerBandsBottom = bollingerBandsBottom;
        newObj.mainCost = mainCost;
        return newObj;
    }

    @Override
    public String toString() {
        // Any field left null prints as "null".
        return "AdditionalKData{" +
                "Date='" + date + '\'' +
                ", ForeignHoldingCost=" + foreignHoldingCost +
                ", EntrustHoldingCost=" + entrustHoldingCost +
                ", FinancingCost=" + financingCost +
                ", BollingerBandsTop=" + bollingerBandsTop +
                ", BollingerBandsBottom=" + bollingerBandsBottom +
                ", BollingerBandsAvg=" + bollingerBandsAvg +
                ", MainCost=" + mainCost +
                '}';
    }
}

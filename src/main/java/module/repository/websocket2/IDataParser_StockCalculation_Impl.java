/*
 * Converts between a 12-string row and a StockCalculation record. parse and toOrigin use the same
 * layout, with each field at a fixed index. Numeric text goes through PrimitiveParser, and a null
 * result becomes the MIN_VALUE constant of the field's type.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_StockCalculation_Impl implements IDataParser {
  /**
   * The list needs at least 12 elements, because openPrice is read from index 11, the last
   * position used.
   */
  @NotNull
  @Override
  public Base parse(@NotNull List<String> origin) {
    Long _dealTimeInMillisOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(0));
    final long dealTimeInMillis = _dealTimeInMillisOrNull==null?Long.MIN_VALUE:_dealTimeInMillisOrNull;
    Long _serialNumberOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(1));
    final long serialNumber = _serialNumberOrNull==null?Long.MIN_VALUE:_serialNumberOrNull;
    // A null transaction type falls back to Byte.MIN_VALUE, which is -128.
    Byte _transactionTypeOrNull = PrimitiveParser.INSTANCE.parseByteOrNull(origin.get(2));
    final byte transactionType = _transactionTypeOrNull==null?Byte.MIN_VALUE:_transactionTypeOrNull;
    Double _closePriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(3));
    final double closePrice = _closePriceOrNull==null?Double.MIN_VALUE:_closePriceOrNull;
    // dealAmount is a long read from index 4, between double price fields; for example, text
    // "1500" yields 1500.
    Long _dealAmountOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(4));
    final long dealAmount = _dealAmountOrNull==null?Long.MIN_VALUE:_dealAmountOrNull;
    // In the row, lowest price (index 5) comes before highest price (index 6), but the constructor
    // takes highest before lowest.
    Double _lowestPriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(5));
    final double lowestPrice = _lowestPriceOrNull==null?Double.MIN_VALUE:_lowestPriceOrNull;
    Double _highestPriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(6));
    final double highestPrice = _highestPriceOrNull==null?Double.MIN_VALUE:_highestPriceOrNull;
    final String commKey = origin.get(7);
    Double _priceChangedOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(8));
    final double priceChanged = _priceChangedOrNull==null?Double.MIN_VALUE:_priceChangedOrNull;
    Double _priceChangedPercentageOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(9));
    final double priceChangedPercentage = _priceChangedPercentageOrNull==null?Double.MIN_VALUE:_priceChangedPercentageOrNull;
    Long _totalVolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(10));
    final long totalVolume = _totalVolumeOrNull==null?Long.MIN_VALUE:_totalVolumeOrNull;
    Double _openPriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(11));
    final double openPrice = _openPriceOrNull==null?Double.MIN_VALUE:_openPriceOrNull;
    // The constructor takes key, close, deal amount, total volume, change percentage, change,
    // time, type, serial, highest, lowest and open, which is not the row order.
    Base result = new StockCalculation(
        commKey,
        closePrice,
        dealAmount,
        totalVolume,
        priceChangedPercentage,
        priceChanged,
        dealTimeInMillis,
        transactionType,
        serialNumber,
        highestPrice,
        lowestPrice,
        openPrice
    );
    return result;
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull Base data) {
    // The cast throws ClassCastException for other record types.
    StockCalculation _castedData = (StockCalculation)data;
    // The fields are written back in row order, from deal time at index 0 to open price at index
    // 11.
    List<String> result = Arrays.asList(String.valueOf(_castedData.getDealTimeInMillis()),String.valueOf(_castedData.getSerialNumber()),String.valueOf(_castedData.getTransactionType()),String.valueOf(_castedData.getClosePrice()),String.valueOf(_castedData.getDealAmount()),String.valueOf(_castedData.getLowestPrice()),String.valueOf(_castedData.getHighestPrice()),_castedData.getCommKey(),String.valueOf(_castedData.getPriceChanged()),String.valueOf(_castedData.getPriceChangedPercentage()),String.valueOf(_castedData.getTotalVolume()),String.valueOf(_castedData.getOpenPrice()));
    return result;
  }
}

/*
 * Converts between an 11-string row and a SporadicStockTick. It reads each field from a fixed
 * index, and toOrigin writes the fields back at those same indices. A null from PrimitiveParser
 * becomes the MIN_VALUE constant of the field's primitive type.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_SporadicStockTick_Impl implements IDataParser {
  /**
   * The list needs at least 11 elements, because index 10 is the last one read; anything after it
   * is ignored.
   */
  @NotNull
  @Override
  public Base parse(@NotNull List<String> origin) {
    Long _tickTimeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(0));
    final long tickTime = _tickTimeOrNull==null?Long.MIN_VALUE:_tickTimeOrNull;
    // The serial number is parsed as an int, so its fallback is Integer.MIN_VALUE, unlike the long
    // serial numbers read by the entrust and calculation parsers.
    Integer _serialNumberOrNull = PrimitiveParser.INSTANCE.parseIntOrNull(origin.get(1));
    final int serialNumber = _serialNumberOrNull==null?Integer.MIN_VALUE:_serialNumberOrNull;
    // A null from the parser gives Byte.MIN_VALUE, which is -128.
    Byte _transactionTypeOrNull = PrimitiveParser.INSTANCE.parseByteOrNull(origin.get(2));
    final byte transactionType = _transactionTypeOrNull==null?Byte.MIN_VALUE:_transactionTypeOrNull;
    Double _tickPriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(3));
    final double tickPrice = _tickPriceOrNull==null?Double.MIN_VALUE:_tickPriceOrNull;
    Long _tickVolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(4));
    final long tickVolume = _tickVolumeOrNull==null?Long.MIN_VALUE:_tickVolumeOrNull;
    Double _bidPriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(5));
    final double bidPrice = _bidPriceOrNull==null?Double.MIN_VALUE:_bidPriceOrNull;
    Double _askPriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(6));
    final double askPrice = _askPriceOrNull==null?Double.MIN_VALUE:_askPriceOrNull;
    // The key sits at index 7, between the quote prices and the change figures, and is passed
    // through without parsing.
    final String commKey = origin.get(7);
    Double _priceChangeOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(8));
    final double priceChange = _priceChangeOrNull==null?Double.MIN_VALUE:_priceChangeOrNull;
    Double _priceChangePercentageOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(9));
    final double priceChangePercentage = _priceChangePercentageOrNull==null?Double.MIN_VALUE:_priceChangePercentageOrNull;
    Long _totalVolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(10));
    final long totalVolume = _totalVolumeOrNull==null?Long.MIN_VALUE:_totalVolumeOrNull;
    // The constructor order differs from the row order: serial number and key come first, while
    // tick time and transaction type come near the end.
    Base result = new SporadicStockTick(
        serialNumber,
        commKey,
        tickPrice,
        tickVolume,
        totalVolume,
        priceChangePercentage,
        priceChange,
        tickTime,
        transactionType,
        bidPrice,
        askPrice
    );
    return result;
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull Base data) {
    // The cast throws ClassCastException for any record that is not a SporadicStockTick.
    SporadicStockTick _castedData = (SporadicStockTick)data;
    // The fields go back in row order, from tick time at index 0 to total volume at index 10, in a
    // fixed-size list.
    List<String> result = Arrays.asList(String.valueOf(_castedData.getTickTime()),String.valueOf(_castedData.getSerialNumber()),String.valueOf(_castedData.getTransactionType()),String.valueOf(_castedData.getTickPrice()),String.valueOf(_castedData.getTickVolume()),String.valueOf(_castedData.getBidPrice()),String.valueOf(_castedData.getAskPrice()),_castedData.getCommKey(),String.valueOf(_castedData.getPriceChange()),String.valueOf(_castedData.getPriceChangePercentage()),String.valueOf(_castedData.getTotalVolume()));
    return result;
  }
}

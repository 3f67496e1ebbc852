/*
 * Converts between a SporadicStockCalculation message and a list of eighteen strings. parse reads
 * every index in turn and replaces any number PrimitiveParser cannot read with its type's
 * MIN_VALUE. It then builds the message through a constructor whose argument order differs from
 * the list order. toOrigin writes the fields back at the same indexes parse reads, so the two
 * methods must change together when a field is added or moved.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class IDataParser_SporadicStockCalculation_Impl implements
    IDataParser {
  /**
   * The list needs at least eighteen entries; a shorter list makes get throw
   * IndexOutOfBoundsException, and entries past index 17 are ignored.
   */
  @NotNull
  @Override
  public ChannelEvent.Message.Base parse(@NotNull final List<String> originData) {

    // Index 0 holds neutral volume and index 1 holds the deal time in milliseconds; neither
    // position follows the constructor order.
    final Long neutralVolumeLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(0));
    final long neutralVolume = neutralVolumeLong == null ? Long.MIN_VALUE : neutralVolumeLong;

    final Long dealTimeInMillisLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(1));
    final long dealTimeInMillis = dealTimeInMillisLong == null ? Long.MIN_VALUE : dealTimeInMillisLong;

    final Integer serialNumberInt = PrimitiveParser.INSTANCE.parseIntOrNull(originData.get(2));
    final int serialNumber = serialNumberInt == null ? Integer.MIN_VALUE : serialNumberInt;

    // transactionType is read as a byte; whenever parseByteOrNull gives null, it becomes
    // Byte.MIN_VALUE, which is -128.
    final Byte transactionTypeByte = PrimitiveParser.INSTANCE.parseByteOrNull(originData.get(3));
    final byte transactionType = transactionTypeByte == null ? Byte.MIN_VALUE : transactionTypeByte;

    final Long bidVolumeLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(4));
    final long bidVolume = bidVolumeLong == null ? Long.MIN_VALUE : bidVolumeLong;

    // Every price field falls back to Double.MIN_VALUE, the smallest positive double, so a missing
    // price reads as a value just above zero rather than as a negative marker.
    final Double closePriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(5));
    final double closePrice = closePriceDouble == null ? Double.MIN_VALUE : closePriceDouble;

    // tickVolume (index 6) and totalVolume (index 16) are both longs. An unreadable entry becomes
    // Long.MIN_VALUE, which toOrigin writes back as "-9223372036854775808".
    final Long tickVolumeLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(6));
    final long tickVolume = tickVolumeLong == null ? Long.MIN_VALUE : tickVolumeLong;

    final Double averagePriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(7));
    final double averagePrice = averagePriceDouble == null ? Double.MIN_VALUE : averagePriceDouble;

    final Long askVolumeLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(8));
    final long askVolume = askVolumeLong == null ? Long.MIN_VALUE : askVolumeLong;

    final Double dealBidPriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(9));
    final double dealBidPrice = dealBidPriceDouble == null ? Double.MIN_VALUE : dealBidPriceDouble;

    final Double dealAskPriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(10));
    final double dealAskPrice = dealAskPriceDouble == null ? Double.MIN_VALUE : dealAskPriceDouble;

    final Double lowestPriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(11));
    final double lowestPrice = lowestPriceDouble == null ? Double.MIN_VALUE : lowestPriceDouble;

    final Double highestPriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(12));
    final double highestPrice = highestPriceDouble == null ? Double.MIN_VALUE : highestPriceDouble;

    // commKey sits in the middle of the list at index 13 and is taken as the raw string.
    final String commKey = originData.get(13);

    final Double priceChangedDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(14));
    final double priceChanged = priceChangedDouble == null ? Double.MIN_VALUE : priceChangedDouble;

    final Double priceChangedPercentageDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(15));
    final double priceChangedPercentage = priceChangedPercentageDouble == null ? Double.MIN_VALUE : priceChangedPercentageDouble;

    final Long totalVolumeLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(16));
    final long totalVolume = totalVolumeLong == null ? Long.MIN_VALUE : totalVolumeLong;

    final Double openPriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(17));
    final double openPrice = openPriceDouble == null ? Double.MIN_VALUE : openPriceDouble;

    // The constructor starts with commKey and closePrice and ends with the three volumes and
    // averagePrice. Matching each local to its parameter by name, not by list position, keeps
    // every value in the right field.
    return new SporadicStockCalculation(commKey,closePrice,tickVolume,totalVolume,priceChangedPercentage,priceChanged,dealTimeInMillis,transactionType,serialNumber,highestPrice,lowestPrice,openPrice,dealBidPrice,dealAskPrice,bidVolume,askVolume,neutralVolume,averagePrice);
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull final ChannelEvent.Message.Base data) {
    final SporadicStockCalculation sporadicStockCalculation = (SporadicStockCalculation) data;
    // Example: a message with neutral volume 120 and serial number 45 produces "120" at index 0
    // and "45" at index 2, where parse reads them back.
    return Arrays.asList(
        String.valueOf(sporadicStockCalculation.getNeutralVolume()),
        String.valueOf(sporadicStockCalculation.getDealTimeInMillis()),
        String.valueOf(sporadicStockCalculation.getSerialNumber()),
        String.valueOf(sporadicStockCalculation.getTransactionType()),
        String.valueOf(sporadicStockCalculation.getBidVolume()),
        String.valueOf(sporadicStockCalculation.getClosePrice()),
        String.valueOf(sporadicStockCalculation.getTickVolume()),
        String.valueOf(sporadicStockCalculation.getAveragePrice()),
        String.valueOf(sporadicStockCalculation.getAskVolume()),
        String.valueOf(sporadicStockCalculation.getDealBidPrice()),
        String.valueOf(sporadicStockCalculation.getDealAskPrice()),
        String.valueOf(sporadicStockCalculation.getLowestPrice()),
        String.valueOf(sporadicStockCalculation.getHighestPrice()),
        sporadicStockCalculation.getCommKey(),
        String.valueOf(sporadicStockCalculation.getPriceChanged()),
        String.valueOf(sporadicStockCalculation.getPriceChangedPercentage()),
        String.valueOf(sporadicStockCalculation.getTotalVolume()),
        String.valueOf(sporadicStockCalculation.getOpenPrice())
    );
  }
}

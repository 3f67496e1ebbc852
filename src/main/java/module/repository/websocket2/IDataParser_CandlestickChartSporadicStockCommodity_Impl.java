/*
 * Converts between a candlestick chart message and its list form of six strings. parse reads fixed
 * indexes and turns any number PrimitiveParser cannot read into its type's MIN_VALUE. toOrigin
 * writes the fields back in the same index order, so readable values survive a round trip.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class IDataParser_CandlestickChartSporadicStockCommodity_Impl implements
    IDataParser {
  /**
   * The list needs at least six entries; a shorter list makes get throw IndexOutOfBoundsException.
   */
  @NotNull
  @Override
  public ChannelEvent.Message.Base parse(@NotNull final List<String> originData) {
    final Integer serialNumberInt = PrimitiveParser.INSTANCE.parseIntOrNull(originData.get(0));
    final int serialNumber = serialNumberInt == null ? Integer.MIN_VALUE : serialNumberInt;

    final Long volumeLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(1));
    final long volume = volumeLong == null ? Long.MIN_VALUE : volumeLong;

    final Double closePriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(2));
    // Double.MIN_VALUE is the smallest positive double, not a negative number, so an unreadable
    // price becomes a tiny value just above zero.
    final double closePrice = closePriceDouble == null ? Double.MIN_VALUE : closePriceDouble;

    final Long timeInMillisLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(3));
    final long timeInMillis = timeInMillisLong == null ? Long.MIN_VALUE : timeInMillisLong;

    final String commKey = originData.get(4);

    final Integer indexInt = PrimitiveParser.INSTANCE.parseIntOrNull(originData.get(5));
    final int index = indexInt == null ? Integer.MIN_VALUE : indexInt;

    // The constructor order differs from the list order: commKey and index come second and third
    // here.
    return new CandlestickChartSporadicStockCommodity(serialNumber,commKey,index,volume,closePrice,timeInMillis);
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull final ChannelEvent.Message.Base data) {
    final CandlestickChartSporadicStockCommodity candlestickChartSporadicStockCommodity = (CandlestickChartSporadicStockCommodity) data;
    // Example: serial 7, volume 300 and close 52.5 give "7", "300" and "52.5" at indexes 0 to 2.
    return Arrays.asList(
        String.valueOf(candlestickChartSporadicStockCommodity.getSerialNumber()),
        String.valueOf(candlestickChartSporadicStockCommodity.getVolume()),
        String.valueOf(candlestickChartSporadicStockCommodity.getClosePrice()),
        String.valueOf(candlestickChartSporadicStockCommodity.getTimeInMillis()),
        candlestickChartSporadicStockCommodity.getCommKey(),
        String.valueOf(candlestickChartSporadicStockCommodity.getIndex())
    );
  }
}

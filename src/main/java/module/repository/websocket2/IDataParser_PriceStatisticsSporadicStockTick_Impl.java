/*
 * Converts between a PriceStatisticsSporadicStockTick message and a list of six strings. parse
 * reads fixed indexes and toOrigin writes the fields back in that same order. Any numeric entry
 * PrimitiveParser cannot read becomes its type's MIN_VALUE.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class IDataParser_PriceStatisticsSporadicStockTick_Impl implements
    IDataParser {
  /**
   * The list needs at least six entries, in this order: neutral volume, serial number, bid volume,
   * tick price, ask volume and commodity key.
   */
  @NotNull
  @Override
  public ChannelEvent.Message.Base parse(@NotNull final List<String> originData) {
    // Neutral volume leads the list, while the constructor takes it fifth.
    final Long neutralVolumeLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(0));
    final long neutralVolume = neutralVolumeLong == null ? Long.MIN_VALUE : neutralVolumeLong;

    final Integer serialNumberInt = PrimitiveParser.INSTANCE.parseIntOrNull(originData.get(1));
    final int serialNumber = serialNumberInt == null ? Integer.MIN_VALUE : serialNumberInt;

    final Long bidVolumeLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(2));
    final long bidVolume = bidVolumeLong == null ? Long.MIN_VALUE : bidVolumeLong;

    final Double tickPriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(3));
    final double tickPrice = tickPriceDouble == null ? Double.MIN_VALUE : tickPriceDouble;

    final Long askVolumeLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(4));
    final long askVolume = askVolumeLong == null ? Long.MIN_VALUE : askVolumeLong;

    // commKey is the last entry and is passed through unparsed.
    final String commKey = originData.get(5);

    return new PriceStatisticsSporadicStockTick(serialNumber,commKey,bidVolume,askVolume,neutralVolume,tickPrice);
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull final ChannelEvent.Message.Base data) {
    // The cast throws ClassCastException for any other message type.
    final PriceStatisticsSporadicStockTick priceStatisticsSporadicStockTick = (PriceStatisticsSporadicStockTick) data;
    return Arrays.asList(
        String.valueOf(priceStatisticsSporadicStockTick.getNeutralVolume()),
        String.valueOf(priceStatisticsSporadicStockTick.getSerialNumber()),
        String.valueOf(priceStatisticsSporadicStockTick.getBidVolume()),
        String.valueOf(priceStatisticsSporadicStockTick.getTickPrice()),
        String.valueOf(priceStatisticsSporadicStockTick.getAskVolume()),
        priceStatisticsSporadicStockTick.getCommKey()
        );
  }
}

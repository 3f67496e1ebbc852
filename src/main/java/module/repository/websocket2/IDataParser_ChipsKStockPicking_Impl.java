/*
 * Converts between a ChipsKStockPicking message and a list of eight strings. parse reads each
 * index and replaces any number PrimitiveParser returns as null with its type's MIN_VALUE.
 * toOrigin writes the same fields back at the same indexes, so parse reverses toOrigin for
 * readable values.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class IDataParser_ChipsKStockPicking_Impl implements IDataParser {
  /**
   * The list must hold at least eight entries or get throws IndexOutOfBoundsException; any extra
   * entries are ignored.
   */
  @NotNull
  @Override
  public ChannelEvent.Message.Base parse(@NotNull final List<String> originData) {
    final Integer serialNumberInt = PrimitiveParser.INSTANCE.parseIntOrNull(originData.get(0));
    final int serialNumber = serialNumberInt == null ? Integer.MIN_VALUE : serialNumberInt;

    final Long timeInMillisLong = PrimitiveParser.INSTANCE.parseLongOrNull(originData.get(1));
    final long timeInMillis = timeInMillisLong == null ? Long.MIN_VALUE : timeInMillisLong;

    // The stock id is kept as the raw string, with no parsing.
    final String stockId = originData.get(2);

    final Double priceChangedDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(3));
    final double priceChanged = priceChangedDouble == null ? Double.MIN_VALUE : priceChangedDouble;

    final Double priceChangedPercentageDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(4));
    final double priceChangedPercentage = priceChangedPercentageDouble == null ? Double.MIN_VALUE : priceChangedPercentageDouble;

    final Integer realtimeConditionInt = PrimitiveParser.INSTANCE.parseIntOrNull(originData.get(5));
    // Both condition fields are read as ints. An empty or non-numeric entry becomes
    // Integer.MIN_VALUE, and toOrigin writes back that number rather than the original text.
    final int realtimeCondition = realtimeConditionInt == null ? Integer.MIN_VALUE : realtimeConditionInt;

    final Integer chipConditionInt = PrimitiveParser.INSTANCE.parseIntOrNull(originData.get(6));
    final int chipCondition = chipConditionInt == null ? Integer.MIN_VALUE : chipConditionInt;

    final Double closePriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(7));
    // The close price is the last entry, at index 7.
    final double closePrice = closePriceDouble == null ? Double.MIN_VALUE : closePriceDouble;

    // The constructor takes stockId first and serialNumber last, while the list holds serialNumber
    // at index 0 and stockId at index 2.
    return new ChipsKStockPicking(stockId,closePrice,timeInMillis,priceChanged,priceChangedPercentage,realtimeCondition,chipCondition,serialNumber);
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull final ChannelEvent.Message.Base data) {
    final ChipsKStockPicking chipsKStockPicking = (ChipsKStockPicking) data;
    return Arrays.asList(
        String.valueOf(chipsKStockPicking.getSerialNumber()),
        String.valueOf(chipsKStockPicking.getTimeInMillis()),
        chipsKStockPicking.getStockId(),
        String.valueOf(chipsKStockPicking.getPriceChanged()),
        String.valueOf(chipsKStockPicking.getPriceChangedPercentage()),
        String.valueOf(chipsKStockPicking.getRealtimeCondition()),
        String.valueOf(chipsKStockPicking.getChipCondition()),
        String.valueOf(chipsKStockPicking.getClosePrice())
    );
  }
}

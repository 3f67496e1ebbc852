/*
 * Converts between a SporadicStockCommodity message and a list of five strings: reference price,
 * name, key, limit up and limit down. parse turns unreadable prices into Double.MIN_VALUE, and
 * toOrigin writes the fields back in the same order.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class IDataParser_SporadicStockCommodity_Impl implements
    IDataParser {
  /**
   * The list needs at least five entries or get throws IndexOutOfBoundsException.
   */
  @NotNull
  @Override
  public ChannelEvent.Message.Base parse(@NotNull final List<String> originData) {
    final Double refPriceDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(0));
    final double refPrice = refPriceDouble == null ? Double.MIN_VALUE : refPriceDouble;

    // The name and the key are both taken as raw strings, with no parsing.
    final String commName = originData.get(1);

    final String commKey = originData.get(2);

    final Double limitUpDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(3));
    final double limitUp = limitUpDouble == null ? Double.MIN_VALUE : limitUpDouble;

    final Double limitDownDouble = PrimitiveParser.INSTANCE.parseDoubleOrNull(originData.get(4));
    final double limitDown = limitDownDouble == null ? Double.MIN_VALUE : limitDownDouble;

    // The constructor takes the key and name first, the reverse of their list order, then the
    // three prices.
    return new SporadicStockCommodity(commKey,commName,refPrice,limitUp,limitDown);
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull final ChannelEvent.Message.Base data) {
    final SporadicStockCommodity sporadicStockCommodity = (SporadicStockCommodity) data;
    return Arrays.asList(
        String.valueOf(sporadicStockCommodity.getRefPrice()),
        sporadicStockCommodity.getCommName(),
        sporadicStockCommodity.getCommKey(),
        String.valueOf(sporadicStockCommodity.getLimitUp()),
        String.valueOf(sporadicStockCommodity.getLimitDown())
    );
  }
}

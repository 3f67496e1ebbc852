/*
 * Converts between a five-string row and a StockCommodity. toOrigin uses the same fixed positions
 * as parse: reference price at 0, name at 1, key at 2, upper limit at 3 and lower limit at 4. A
 * null from the parser for a price becomes Double.MIN_VALUE.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_StockCommodity_Impl implements IDataParser {
  @NotNull
  @Override
  public Base parse(@NotNull List<String> origin) {
    Double _refPriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(0));
    final double refPrice = _refPriceOrNull==null?Double.MIN_VALUE:_refPriceOrNull;
    // The name and key are copied straight from the list, so only the three prices go through
    // PrimitiveParser.
    final String commName = origin.get(1);
    final String commKey = origin.get(2);
    Double _limitUpOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(3));
    final double limitUp = _limitUpOrNull==null?Double.MIN_VALUE:_limitUpOrNull;
    Double _limitDownOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(4));
    final double limitDown = _limitDownOrNull==null?Double.MIN_VALUE:_limitDownOrNull;
    Base result = new StockCommodity(
        commKey,
        commName,
        refPrice,
        limitUp,
        limitDown
    );
    return result;
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull Base data) {
    // The cast throws ClassCastException for other record types.
    StockCommodity _castedData = (StockCommodity)data;
    // Arrays.asList gives a fixed-size list, so callers cannot add or remove elements.
    List<String> result = Arrays.asList(String.valueOf(_castedData.getRefPrice()),_castedData.getCommName(),_castedData.getCommKey(),String.valueOf(_castedData.getLimitUp()),String.valueOf(_castedData.getLimitDown()));
    return result;
  }
}

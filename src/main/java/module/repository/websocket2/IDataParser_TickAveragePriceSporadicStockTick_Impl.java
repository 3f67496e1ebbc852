/*
 * Converts between a four-string row and a TickAveragePriceSporadicStockTick. The serial number is
 * at 0, the average price at 1, the key at 2 and the index at 3, and toOrigin writes them back at
 * those positions.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_TickAveragePriceSporadicStockTick_Impl implements IDataParser {
  @NotNull
  @Override
  public Base parse(@NotNull List<String> origin) {
    Integer _serialNumberOrNull = PrimitiveParser.INSTANCE.parseIntOrNull(origin.get(0));
    final int serialNumber = _serialNumberOrNull==null?Integer.MIN_VALUE:_serialNumberOrNull;
    Double _averagePriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(1));
    final double averagePrice = _averagePriceOrNull==null?Double.MIN_VALUE:_averagePriceOrNull;
    final String commKey = origin.get(2);
    // The index is an int with Integer.MIN_VALUE as its fallback; for example, text "3" yields 3.
    Integer _indexOrNull = PrimitiveParser.INSTANCE.parseIntOrNull(origin.get(3));
    final int index = _indexOrNull==null?Integer.MIN_VALUE:_indexOrNull;
    // The constructor takes serial number, key, index and then average price, so the average price
    // and the index trade places compared with the row.
    Base result = new TickAveragePriceSporadicStockTick(
        serialNumber,
        commKey,
        index,
        averagePrice
    );
    return result;
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull Base data) {
    // The cast throws ClassCastException for other record types.
    TickAveragePriceSporadicStockTick _castedData = (TickAveragePriceSporadicStockTick)data;
    List<String> result = Arrays.asList(String.valueOf(_castedData.getSerialNumber()),String.valueOf(_castedData.getAveragePrice()),_castedData.getCommKey(),String.valueOf(_castedData.getIndex()));
    return result;
  }
}

/*
 * Converts between a 23-string row and a SporadicStockEntrust record that holds five bid and five
 * ask price/volume levels. parse reads each field from a fixed index and turns numeric text into a
 * primitive through PrimitiveParser, using the type's MIN_VALUE constant whenever the parser
 * returns null. toOrigin writes the same 23 positions in the same order, so its output lines up
 * index for index with what parse reads.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base;
import com.privovio.additionalinformation.util.PrimitiveParser;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.List;

public final class IDataParser_SporadicStockEntrust_Impl implements IDataParser {
  /**
   * The list needs at least 23 elements, because the last read is index 22; with a standard List a
   * shorter one makes get throw IndexOutOfBoundsException, and elements after index 22 are
   * ignored.
   */
  @NotNull
  @Override
  public Base parse(@NotNull List<String> origin) {
    // Each numeric field is parsed to a boxed value and then unboxed with a fallback, so a null
    // from the parser becomes Long.MIN_VALUE here instead of a NullPointerException on unboxing.
    Long _serialNumberOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(0));
    final long serialNumber = _serialNumberOrNull==null?Long.MIN_VALUE:_serialNumberOrNull;
    Long _timeInMillisOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(1));
    final long timeInMillis = _timeInMillisOrNull==null?Long.MIN_VALUE:_timeInMillisOrNull;
    // The key is passed through without parsing, so whatever sits at index 2 reaches the record
    // unchanged.
    final String commKey = origin.get(2);
    Double _bid1PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(3));
    // The price fallback is Double.MIN_VALUE, the smallest positive double, not a negative number;
    // for example, text "12.5" yields 12.5, while a null from the parser yields Double.MIN_VALUE.
    final double bid1Price = _bid1PriceOrNull==null?Double.MIN_VALUE:_bid1PriceOrNull;
    Long _bid1VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(4));
    final long bid1Volume = _bid1VolumeOrNull==null?Long.MIN_VALUE:_bid1VolumeOrNull;
    Double _ask1PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(5));
    final double ask1Price = _ask1PriceOrNull==null?Double.MIN_VALUE:_ask1PriceOrNull;
    Long _ask1VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(6));
    final long ask1Volume = _ask1VolumeOrNull==null?Long.MIN_VALUE:_ask1VolumeOrNull;
    // After index 2 the row holds the levels in the order 1, 3, 2, 5, 4, each as bid price, bid
    // volume, ask price, ask volume. Level 3 therefore fills indices 7 to 10 and level 2 fills
    // indices 11 to 14.
    Double _bid3PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(7));
    final double bid3Price = _bid3PriceOrNull==null?Double.MIN_VALUE:_bid3PriceOrNull;
    Long _bid3VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(8));
    final long bid3Volume = _bid3VolumeOrNull==null?Long.MIN_VALUE:_bid3VolumeOrNull;
    Double _ask3PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(9));
    final double ask3Price = _ask3PriceOrNull==null?Double.MIN_VALUE:_ask3PriceOrNull;
    Long _ask3VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(10));
    final long ask3Volume = _ask3VolumeOrNull==null?Long.MIN_VALUE:_ask3VolumeOrNull;
    Double _bid2PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(11));
    final double bid2Price = _bid2PriceOrNull==null?Double.MIN_VALUE:_bid2PriceOrNull;
    Long _bid2VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(12));
    final long bid2Volume = _bid2VolumeOrNull==null?Long.MIN_VALUE:_bid2VolumeOrNull;
    Double _ask2PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(13));
    final double ask2Price = _ask2PriceOrNull==null?Double.MIN_VALUE:_ask2PriceOrNull;
    Long _ask2VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(14));
    final long ask2Volume = _ask2VolumeOrNull==null?Long.MIN_VALUE:_ask2VolumeOrNull;
    Double _bid5PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(15));
    final double bid5Price = _bid5PriceOrNull==null?Double.MIN_VALUE:_bid5PriceOrNull;
    Long _bid5VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(16));
    final long bid5Volume = _bid5VolumeOrNull==null?Long.MIN_VALUE:_bid5VolumeOrNull;
    Double _ask5PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(17));
    final double ask5Price = _ask5PriceOrNull==null?Double.MIN_VALUE:_ask5PriceOrNull;
    Long _ask5VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(18));
    final long ask5Volume = _ask5VolumeOrNull==null?Long.MIN_VALUE:_ask5VolumeOrNull;
    Double _bid4PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(19));
    final double bid4Price = _bid4PriceOrNull==null?Double.MIN_VALUE:_bid4PriceOrNull;
    Long _bid4VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(20));
    final long bid4Volume = _bid4VolumeOrNull==null?Long.MIN_VALUE:_bid4VolumeOrNull;
    Double _ask4PriceOrNull = PrimitiveParser.INSTANCE.parseDoubleOrNull(origin.get(21));
    final double ask4Price = _ask4PriceOrNull==null?Double.MIN_VALUE:_ask4PriceOrNull;
    Long _ask4VolumeOrNull = PrimitiveParser.INSTANCE.parseLongOrNull(origin.get(22));
    final long ask4Volume = _ask4VolumeOrNull==null?Long.MIN_VALUE:_ask4VolumeOrNull;
    // The constructor takes all five bids in ascending level order, then all five asks, and
    // finally time and serial number, so its arguments are reordered from the row layout.
    Base result = new SporadicStockEntrust(
        commKey,
        bid1Price,
        bid1Volume,
        bid2Price,
        bid2Volume,
        bid3Price,
        bid3Volume,
        bid4Price,
        bid4Volume,
        bid5Price,
        bid5Volume,
        ask1Price,
        ask1Volume,
        ask2Price,
        ask2Volume,
        ask3Price,
        ask3Volume,
        ask4Price,
        ask4Volume,
        ask5Price,
        ask5Volume,
        timeInMillis,
        serialNumber
    );
    return result;
  }

  @NotNull
  @Override
  public List<String> toOrigin(@NotNull Base data) {
    // The cast throws ClassCastException for any other Base subtype.
    SporadicStockEntrust _castedData = (SporadicStockEntrust)data;
    // Arrays.asList returns a fixed-size list, so add or remove throws
    // UnsupportedOperationException. Numbers go through String.valueOf, so a Long.MIN_VALUE
    // fallback is written as "-9223372036854775808".
    List<String> result = Arrays.asList(String.valueOf(_castedData.getSerialNumber()),String.valueOf(_castedData.getTimeInMillis()),_castedData.getCommKey(),String.valueOf(_castedData.getBid1Price()),String.valueOf(_castedData.getBid1Volume()),String.valueOf(_castedData.getAsk1Price()),String.valueOf(_castedData.getAsk1Volume()),String.valueOf(_castedData.getBid3Price()),String.valueOf(_castedData.getBid3Volume()),String.valueOf(_castedData.getAsk3Price()),String.valueOf(_castedData.getAsk3Volume()),String.valueOf(_castedData.getBid2Price()),String.valueOf(_castedData.getBid2Volume()),String.valueOf(_castedData.getAsk2Price()),String.valueOf(_castedData.getAsk2Volume()),String.valueOf(_castedData.getBid5Price()),String.valueOf(_castedData.getBid5Volume()),String.valueOf(_castedData.getAsk5Price()),String.valueOf(_castedData.getAsk5Volume()),String.valueOf(_castedData.getBid4Price()),String.valueOf(_castedData.getBid4Volume()),String.valueOf(_castedData.getAsk4Price()),String.valueOf(_castedData.getAsk4Volume()));
    return result;
  }
}

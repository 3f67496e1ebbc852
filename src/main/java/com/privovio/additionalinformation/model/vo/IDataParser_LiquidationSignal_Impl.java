/*
 * Converts a LiquidationSignal to and from a list of strings. toOrigin writes the market type at
 * index 0 and the flow group at index 1, and parse reads those same two indexes back as ints.
 */
package com.privovio.additionalinformation.model.vo;

import androidx.annotation.Keep;

import com.privovio.additionalinformation.model.datamanager.IDataParser;
import com.privovio.additionalinformation.util.PrimitiveParser;

import java.util.Arrays;
import java.util.List;

@Keep
public final class IDataParser_LiquidationSignal_Impl implements IDataParser {
  @Override
  public ChannelEvent.Message.Base parse(List<String> target) {
    // A null or unparsable entry becomes Integer.MIN_VALUE, so ["3","x"] yields the values 3 and
    // MIN_VALUE. Fewer than two entries throws IndexOutOfBoundsException.
    return new LiquidationSignal(PrimitiveParser.INSTANCE.parseIntOrNull(target.get(0)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(target.get(0)),PrimitiveParser.INSTANCE.parseIntOrNull(target.get(1)) == null ? Integer.MIN_VALUE : PrimitiveParser.INSTANCE.parseIntOrNull(target.get(1)));
  }

  @Override
  public List<String> toOrigin(ChannelEvent.Message.Base value) {
    // A MIN_VALUE field is written as "-2147483648", which parse reads back to the same value.
    return Arrays.asList(String.valueOf(((LiquidationSignal)value).getMarketType()),String.valueOf(((LiquidationSignal)value).getFlowGroup()));
  }
}

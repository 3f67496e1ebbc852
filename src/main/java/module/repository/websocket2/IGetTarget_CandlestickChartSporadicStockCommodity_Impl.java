/*
 * Returns the commKey of a CandlestickChartSporadicStockCommodity record as its target string.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base;

import org.jetbrains.annotations.NotNull;

public final class IGetTarget_CandlestickChartSporadicStockCommodity_Impl implements IGetTarget {
  @NotNull
  @Override
  public String getTarget(@NotNull Base data) {
    // The cast throws ClassCastException when given any other Base subtype.
    CandlestickChartSporadicStockCommodity _data = (CandlestickChartSporadicStockCommodity)data;
    return _data.getCommKey();
  }
}

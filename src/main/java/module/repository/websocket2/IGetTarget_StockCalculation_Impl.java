/*
 * Returns the commKey of a StockCalculation record as its target string.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base;

import org.jetbrains.annotations.NotNull;

public final class IGetTarget_StockCalculation_Impl implements IGetTarget {
  @NotNull
  @Override
  public String getTarget(@NotNull Base data) {
    // The cast throws ClassCastException for other record types.
    StockCalculation _data = (StockCalculation)data;
    return _data.getCommKey();
  }
}

/*
 * Returns the stock id of a ChipsKStockPicking record as its target string, unlike the other
 * target readers here, which use commKey.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base;

import org.jetbrains.annotations.NotNull;

public final class IGetTarget_ChipsKStockPicking_Impl implements IGetTarget {
  @NotNull
  @Override
  public String getTarget(@NotNull Base data) {
    // The cast throws ClassCastException for other record types.
    ChipsKStockPicking _data = (ChipsKStockPicking)data;
    return _data.getStockId();
  }
}

/*
 * Returns the commKey of a SporadicStockEntrust record as its target string.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;
import com.privovio.additionalinformation.model.vo.ChannelEvent.Message.Base;

import org.jetbrains.annotations.NotNull;

public final class IGetTarget_SporadicStockEntrust_Impl implements IGetTarget {
  @NotNull
  @Override
  public String getTarget(@NotNull Base data) {
    // The cast throws ClassCastException when given any other Base subtype.
    SporadicStockEntrust _data = (SporadicStockEntrust)data;
    return _data.getCommKey();
  }
}

/*
 * Returns a SporadicStockTick message's serial number as its comparison value; any other message
 * type makes the cast throw ClassCastException.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.ComparisonProvider;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

import org.jetbrains.annotations.NotNull;

public final class ComparisonProvider_SporadicStockTick_Impl implements ComparisonProvider {
  @Override
  public long get(@NotNull final ChannelEvent.Message.Base it) {
    return ((SporadicStockTick) it).getSerialNumber();
  }
}

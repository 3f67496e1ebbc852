/*
 * Judges whether two SporadicStockTick messages are consecutive: the difference of their total
 * volumes must equal the tick volume of the message that compareTo ranks greater, or of newModel
 * when the two compare equal.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.datamanager.ContinuityDefinition;
import com.privovio.additionalinformation.model.vo.ChannelEvent;

import org.jetbrains.annotations.NotNull;

public final class ContinuityDefinition_SporadicStockTick_Impl implements ContinuityDefinition {
  @Override
  public boolean define(@NotNull final ChannelEvent.Message.Base model, @NotNull final ChannelEvent.Message.Base newModel) {
    final int difference = model.compareTo(newModel);
    // Example: totals 1000 and 1030 with a tick volume of 30 give true. Math.abs makes the order
    // of the subtraction irrelevant.
    if(difference > 0) {
      long tickVolume = ((SporadicStockTick) newModel).getTotalVolume() - ((SporadicStockTick) model).getTotalVolume();
      return ((SporadicStockTick) model).getTickVolume() == Math.abs(tickVolume);
    } else {
      long tickVolume = ((SporadicStockTick) model).getTotalVolume() - ((SporadicStockTick) newModel).getTotalVolume();
      return ((SporadicStockTick) newModel).getTickVolume() == Math.abs(tickVolume);
    }
  }
}

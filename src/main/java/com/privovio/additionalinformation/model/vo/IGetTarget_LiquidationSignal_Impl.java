/*
 * Keys a LiquidationSignal by its market type as a string. Any other message type fails the cast.
 */
package com.privovio.additionalinformation.model.vo;

import androidx.annotation.Keep;

import com.privovio.additionalinformation.model.datamanager.IGetTarget;

@Keep
public final class IGetTarget_LiquidationSignal_Impl implements IGetTarget {
  @Override
  public String getTarget(ChannelEvent.Message.Base value) {
    return String.valueOf(((LiquidationSignal)value).getMarketType());
  }
}

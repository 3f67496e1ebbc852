/*
 * Describes the liquidation-signal channel: two fixed column names, an empty key path, and
 * constant data-type and provider-type strings. Both lists are built lazily on first request and
 * cached, and every later caller receives the same mutable list instance.
 */
package com.privovio.additionalinformation.model.vo;

import androidx.annotation.Keep;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class ISubscribeChannel_LiquidationSignal_Impl implements ISubscribeChannel {
  /**
   * Volatile lets the unsynchronized null check see a fully built list that another thread has
   * published.
   */
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    }
    // The second null check inside the lock keeps two racing threads from each building a list.
    synchronized(this) {
      if(_columnNames_Impl == null) {
        List<String> columnNames = new ArrayList<String>();
        columnNames.add("市場類型");
        columnNames.add("流程群組");
        // The list is filled before it is assigned to the field, so no reader ever sees it partly
        // built.
        _columnNames_Impl = columnNames;
      }
      return _columnNames_Impl;
    }
  }

  @Override
  public List<String> getKeyNamePath() {
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    }
    synchronized(this) {
      if(_keyNamePath_Impl == null) {
        _keyNamePath_Impl = new ArrayList<String>();
      }
      return _keyNamePath_Impl;
    }
  }

  @Override
  public String getDataType() {
    return "ILiquidationSignal";
  }

  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}

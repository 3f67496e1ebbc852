/*
 * Describes one real-time subscription channel through fixed values: twelve column names in a set
 * order, an empty key path, a data type name and a provider type name. Both lists are built on the
 * first request while holding the instance lock. After that they are read from volatile fields
 * without locking.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ISubscribeChannel_StockCalculation_Impl implements ISubscribeChannel {
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @NotNull
  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    }
    synchronized(this) {
      // Rechecked under the lock because another thread may have published the list after the
      // unlocked check failed.
      if(_columnNames_Impl == null) {
        // Filled before it is published, so the unlocked fast path never sees a partial list.
        List<String> columnNames = new ArrayList<>();
        columnNames.add("交易時間");
        columnNames.add("傳輸序號");
        columnNames.add("內外盤旗標");
        columnNames.add("即時成交價");
        columnNames.add("即時成交量");
        columnNames.add("最低價");
        columnNames.add("最高價");
        columnNames.add("標的");
        columnNames.add("漲跌");
        columnNames.add("漲跌幅");
        columnNames.add("累計成交量");
        columnNames.add("開盤價");
        _columnNames_Impl = columnNames;
      }
      return _columnNames_Impl;
    }
  }

  @NotNull
  @Override
  public List<String> getKeyNamePath() {
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    }
    synchronized(this) {
      if(_keyNamePath_Impl == null) {
        // Created empty, so this getter returns a non-null list with no entries rather than null.
        _keyNamePath_Impl = new ArrayList<>();
      }
      return _keyNamePath_Impl;
    }
  }

  @NotNull
  @Override
  public String getDataType() {
    return "StockCalculation";
  }

  @NotNull
  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}

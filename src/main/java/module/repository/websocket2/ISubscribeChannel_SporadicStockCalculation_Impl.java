/*
 * Describes one real-time subscription channel through fixed values: eighteen column names in a
 * set order, a two-entry key path, a data type name and a provider type name. Both lists are built
 * on the first request while holding the instance lock. After that they are read from volatile
 * fields without locking.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ISubscribeChannel_SporadicStockCalculation_Impl implements ISubscribeChannel {
  /**
   * Null until the first getColumnNames call builds it; volatile so a reader that sees it non-null
   * also sees the filled list.
   */
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @NotNull
  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    }
    synchronized(this) {
      // Rechecked under the lock because another thread may have built the list after the unlocked
      // check failed.
      if(_columnNames_Impl == null) {
        // Filled before it is published, so the unlocked fast path never sees a partial list.
        List<String> columnNames = new ArrayList<>();
        columnNames.add("中立總量");
        columnNames.add("交易時間");
        columnNames.add("傳輸序號");
        columnNames.add("內外盤旗標");
        columnNames.add("內盤總量");
        columnNames.add("即時成交價");
        columnNames.add("即時成交量");
        columnNames.add("均價");
        columnNames.add("外盤總量");
        columnNames.add("成交委買價");
        columnNames.add("成交委賣價");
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
    // Uses the same double-checked pattern as getColumnNames, so later calls return the one cached
    // list instance.
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    }
    synchronized(this) {
      if(_keyNamePath_Impl == null) {
        List<String> keyNamePath = new ArrayList<>();
        keyNamePath.add("Commodity");
        keyNamePath.add("CommKey");
        _keyNamePath_Impl = keyNamePath;
      }
      return _keyNamePath_Impl;
    }
  }

  @NotNull
  @Override
  public String getDataType() {
    return "SporadicStockCalculation";
  }

  @NotNull
  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}

package module.repository.websocket2;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Channel descriptor for the "SporadicStockCalculation" data type; column and key-path lists are
 * built lazily on first request and then shared by every caller.
 */
public final class ISubscribeChannel_SporadicStockCalculation_Impl implements ISubscribeChannel {
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @NotNull
  @Override
  public List<String> getColumnNames() {
    // Fast path without locking; the field is volatile so a non-null read sees a list reference
    // published after construction.
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    }
    // Double-checked locking: the null test is repeated under the lock so two threads racing here
    // build the list only once.
    synchronized(this) {
      if(_columnNames_Impl == null) {
        // The list is assigned to the field before it is filled, so a thread on the unlocked fast
        // path can see it partly populated; keep the additions before publication if this is
        // changed.
        _columnNames_Impl = new ArrayList<>();
        _columnNames_Impl.add("中立總量");
        _columnNames_Impl.add("交易時間");
        _columnNames_Impl.add("傳輸序號");
        _columnNames_Impl.add("內外盤旗標");
        _columnNames_Impl.add("內盤總量");
        _columnNames_Impl.add("即時成交價");
        _columnNames_Impl.add("即時成交量");
        _columnNames_Impl.add("均價");
        _columnNames_Impl.add("外盤總量");
        _columnNames_Impl.add("成交委買價");
        _columnNames_Impl.add("成交委賣價");
        _columnNames_Impl.add("最低價");
        _columnNames_Impl.add("最高價");
        _columnNames_Impl.add("標的");
        _columnNames_Impl.add("漲跌");
        _columnNames_Impl.add("漲跌幅");
        _columnNames_Impl.add("累計成交量");
        _columnNames_Impl.add("開盤價");
      }
      // Every call returns the same mutable list instance, so a caller that modifies it changes it
      // for all later callers.
      return _columnNames_Impl;
    }
  }

  @NotNull
  @Override
  public List<String> getKeyNamePath() {
    // Key path is two levels, "Commodity" then "CommKey", built with the same double-checked
    // pattern as the column names.
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    }
    synchronized(this) {
      if(_keyNamePath_Impl == null) {
        _keyNamePath_Impl = new ArrayList<>();
        _keyNamePath_Impl.add("Commodity");
        _keyNamePath_Impl.add("CommKey");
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

package module.repository.websocket2;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Channel descriptor for "StockCalculation", a 12-column subset of the sporadic calculation
 * columns without the aggregate inner/outer volume fields.
 */
public final class ISubscribeChannel_StockCalculation_Impl implements ISubscribeChannel {
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @NotNull
  @Override
  public List<String> getColumnNames() {
    // Volatile read lets initialized callers skip the lock.
    if (_columnNames_Impl != null) {
      return _columnNames_Impl;
    }
    synchronized(this) {
      if(_columnNames_Impl == null) {
        // Published before being filled; readers outside the lock can see fewer than 12 entries
        // during the first call.
        _columnNames_Impl = new ArrayList<>();
        _columnNames_Impl.add("交易時間");
        _columnNames_Impl.add("傳輸序號");
        _columnNames_Impl.add("內外盤旗標");
        _columnNames_Impl.add("即時成交價");
        _columnNames_Impl.add("即時成交量");
        _columnNames_Impl.add("最低價");
        _columnNames_Impl.add("最高價");
        _columnNames_Impl.add("標的");
        _columnNames_Impl.add("漲跌");
        _columnNames_Impl.add("漲跌幅");
        _columnNames_Impl.add("累計成交量");
        _columnNames_Impl.add("開盤價");
      }
      return _columnNames_Impl;
    }
  }

  @NotNull
  @Override
  public List<String> getKeyNamePath() {
    // Unlike the sporadic channels, this key path is always empty once initialized.
    if (_keyNamePath_Impl != null) {
      return _keyNamePath_Impl;
    }
    synchronized(this) {
      if(_keyNamePath_Impl == null) {
        // Created empty and never filled, so callers get a non-null list with no key segments.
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

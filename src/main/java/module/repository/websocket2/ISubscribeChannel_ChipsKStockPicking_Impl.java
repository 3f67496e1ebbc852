/*
 * Describes the ChipsKStockPicking subscription channel: eight column headers, an empty key-name
 * path, and fixed data-type and provider-type strings. Both lists are built on first request under
 * double-checked locking. After that, every caller gets the same mutable instance.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ISubscribeChannel_ChipsKStockPicking_Impl implements ISubscribeChannel {
  /**
   * volatile lets threads on the unlocked fast path see the fully built list. Because the field is
   * public, any non-null value assigned from outside is returned as-is.
   */
  public volatile List<String> _columnNames_Impl;

  public volatile List<String> _keyNamePath_Impl;

  @Override
  public List<String> getColumnNames() {
    if (_columnNames_Impl != null) return _columnNames_Impl;
    synchronized(this) {
      if(_columnNames_Impl == null) {
        // Filled before it is published, so the unlocked fast path never sees a partial list.
        List<String> columnNames = new ArrayList();
        columnNames.add("傳輸序號");
        columnNames.add("時間");
        columnNames.add("標的");
        columnNames.add("漲跌");
        columnNames.add("漲跌幅");
        columnNames.add("符合的即時條件");
        columnNames.add("符合的盤後條件");
        columnNames.add("股價");
        _columnNames_Impl = columnNames;
      }
      return _columnNames_Impl;
    }
  }

  @Override
  public List<String> getKeyNamePath() {
    if (_keyNamePath_Impl != null) return _keyNamePath_Impl;
    synchronized(this) {
      if(_keyNamePath_Impl == null) {
        // The key-name path is an empty list, created once and then shared.
        _keyNamePath_Impl = new ArrayList();
      }
      return _keyNamePath_Impl;
    }
  }

  @NotNull
  @Override
  public String getDataType() {
    return "ChipsKStockPicking";
  }

  @NotNull
  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}

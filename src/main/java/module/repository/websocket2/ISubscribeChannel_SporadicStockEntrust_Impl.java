/*
 * Describes one real-time subscription channel through fixed values: twenty-three column names in
 * a set order, a two-entry key path, a data type name and a provider type name. Both lists are
 * built on the first request while holding the instance lock. After that they are read from
 * volatile fields without locking.
 */
package module.repository.websocket2;

import com.privovio.additionalinformation.model.remote.ISubscribeChannel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ISubscribeChannel_SporadicStockEntrust_Impl implements ISubscribeChannel {
  /**
   * Null until the first getColumnNames call builds it; volatile so a reader that sees it non-null
   * also sees the whole list.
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
      // Rechecked under the lock because another thread may have published the list after the
      // unlocked check failed.
      if(_columnNames_Impl == null) {
        // Filled before it is published, so the unlocked fast path never sees a partial list.
        List<String> columnNames = new ArrayList<>();
        // Callers get the columns in exactly this insertion order, so adding or moving a name here
        // shifts the position of every name after it.
        columnNames.add("傳輸序號");
        columnNames.add("揭示時間");
        columnNames.add("標的");
        columnNames.add("第一買進價");
        columnNames.add("第一買進量");
        columnNames.add("第一賣出價");
        columnNames.add("第一賣出量");
        columnNames.add("第三買進價");
        columnNames.add("第三買進量");
        columnNames.add("第三賣出價");
        columnNames.add("第三賣出量");
        columnNames.add("第二買進價");
        columnNames.add("第二買進量");
        columnNames.add("第二賣出價");
        columnNames.add("第二賣出量");
        columnNames.add("第五買進價");
        columnNames.add("第五買進量");
        columnNames.add("第五賣出價");
        columnNames.add("第五賣出量");
        columnNames.add("第四買進價");
        columnNames.add("第四買進量");
        columnNames.add("第四賣出價");
        columnNames.add("第四賣出量");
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
    return "SporadicStockEntrust";
  }

  @NotNull
  @Override
  public String getProviderType() {
    return "IRealtimeProvider";
  }
}

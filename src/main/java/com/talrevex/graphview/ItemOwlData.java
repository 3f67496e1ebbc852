/*
 * Holds rows of strings with a header list and reads cells by column name rather than by position.
 * getIndex maps a name to its position through Title, and the cell getters wrap the lookup and the
 * parse in a try, so a null Title, a missing column, a bad index or an unparsable number yields
 * "0", "" or 0 instead of throwing. addItem overwrites a row that has the same 日期 value instead of
 * appending a second one. A separate SparseArray of rows is read by getMapValue using the same
 * column names.
 */
package com.talrevex.graphview;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ItemOwlData {
    private ArrayList<String> Title;
    private ArrayList<ArrayList<String>> Data;
    private SparseArray<ArrayList<String>> listData;
    /**
     * Caches name-to-column lookups and is cleared by setTitle, so a new column order is looked
     * up again.
     */
    private Map<String, Integer> index = new HashMap<String, Integer>();

    public void setTitle(ArrayList<String> title) {
        this.Title = title;
        index.clear();
    }

    public ArrayList<String> getTitle() {
        return Title;
    }


    /**
     * Appending leaves earlier positions unchanged, so the cache stays valid; names that were not
     * found were never cached, so they are found once added.
     */
    public void addTitle(String name) {
        if (Title == null) {
            Title = new ArrayList<String>();
        }
        Title.add(name);
    }

    /**
     * Reads the row's 日期 through the current Title and scans all rows for it; a match is
     * overwritten in place, otherwise the row goes to the end.
     */
    public void addItem(ArrayList<String> data) {
        if (Data == null) {
            Data = new ArrayList<ArrayList<String>>();
        }
        int position = getPositionByDate(getDate(data));
        if(position == -1){
            Data.add(data);
        }else{
            updateItem(position, data);
        }
    }

    /**
     * Does nothing while there are no rows; otherwise position must lie within 0 to getCount() - 1
     * or ArrayList.set throws.
     */
    public void updateItem(int position, ArrayList<String> data) {
        if (Data == null) {
            return ;
        }
        Data.set(position, data);
    }

    /**
     * Inserts without the 日期 check, so duplicate dates can occur; position may range from 0 to
     * getCount().
     */
    public void addItem(int position, ArrayList<String> data) {
        if (Data == null) {
            Data = new ArrayList<ArrayList<String>>();
        }
        Data.add(position, data);
    }

    /**
     * Keeps the caller's list reference, so later addItem calls modify that same list.
     */
    public void setData(ArrayList<ArrayList<String>> data) {
        this.Data = data;
    }

    public void setMapData(SparseArray<ArrayList<String>> data) {
        this.listData = data;
    }

    public void reverse() {
        if (Data == null) {
            return;
        }
        Collections.reverse(Data);
    }

    /**
     * Returns null at or past the end; a negative position makes ArrayList.get throw.
     */
    public ArrayList<String> getPosition(int position){
        if (position >= getCount()) {
            return null;
        }
        return Data.get(position);
    }

    /**
     * Linear scan using equals that returns the first matching position, or -1.
     */
    public int getPositionByDate(String date) {
        for (int i = 0; i < getCount(); i++) {
            if (getDate(i).equals(date)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Throws NullPointerException until rows exist through addItem or setData.
     */
    public int getCount() {
        return Data.size();
    }

    /**
     * Returns the cached position, or scans Title and caches the first match. An absent name
     * returns -1 uncached and is scanned again on the next call; callers then pass -1 to List.get,
     * which throws, so their catch returns the default.
     */
    private int getIndex(String name) throws Exception {
        if (index.containsKey(name)) {
            return index.get(name);
        } else {
            if (Title == null) {
                throw new Exception("Title Null Error");
            }
            for (int i = 0; i < Title.size(); i++) {
                if (name.equals(Title.get(i))) {
                    index.put(name, i);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True only when Title contains 年月; with a null Title getIndex throws, the stack trace is
     * printed, and the result is false.
     */
    public boolean haveYear() {
        try {
            if (getIndex("年月") != -1) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public String getDataValue(int position, String str) {
        try {
            return Data.get(position).get(getIndex(str));
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * keyName is parsed as an int and used as a SparseArray key; a non-numeric name or an absent
     * key gives "0".
     */
    public String getMapValue(String keyName, String str) {
        try {
            return listData.get(Integer.valueOf(keyName)).get(getIndex(str));
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Here position is an index into the SparseArray's entries in ascending key order, not a key.
     */
    public String getMapValue(int position, String str) {
        try {
            return listData.valueAt(position).get(getIndex(str));
        } catch (Exception e) {
            return "0";
        }
    }

    public String getYear(int position) {
        try {
            return Data.get(position).get(getIndex("年月"));
        } catch (Exception e) {
            return "";
        }
    }

    public String getYear(ArrayList<String> data) {
        try {
            return data.get(getIndex("年月"));
        } catch (Exception e) {
            return "";
        }
    }

    public String getDate(int position) {
        try {
            return Data.get(position).get(getIndex("日期"));
        } catch (Exception e) {
            return "";
        }
    }

    public String getDate(ArrayList<String> data) {
        try {
            return data.get(getIndex("日期"));
        } catch (Exception e) {
            return "";
        }
    }

    public String getSymbol(int position) {
        try {
            return Data.get(position).get(getIndex("股票代號"));
        } catch (Exception e) {
            return "";
        }
    }

    public String getSymbol(ArrayList<String> data) {
        try {
            return data.get(getIndex("股票代號"));
        } catch (Exception e) {
            return "";
        }
    }

    public String getName(int position) {
        try {
            return Data.get(position).get(getIndex("股票名稱"));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The numeric getters return 0 when the cell is absent or does not parse.
     */
    public float getOpen(int position) {
        try {
            return Float.valueOf(Data.get(position).get(getIndex("開盤價")));
        } catch (Exception e) {
            return 0;
        }
    }

    public float getHeight(int position) {
        try {
            return Float.valueOf(Data.get(position).get(getIndex("最高價")));
        } catch (Exception e) {
            return 0;
        }
    }

    public float getLow(int position) {
        try {
            return Float.valueOf(Data.get(position).get(getIndex("最低價")));
        } catch (Exception e) {
            return 0;
        }
    }

    public float getClose(int position) {
        try {
            return Float.valueOf(Data.get(position).get(getIndex("收盤價")));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A volume with a decimal point or outside the int range fails Integer.valueOf and gives 0.
     */
    public int getAmount(int position) {
        try {
            return Integer.valueOf(Data.get(position).get(getIndex("成交量")));
        } catch (Exception e) {
            return 0;
        }
    }

    public String getUpDown(int position) {
        try {
            return Data.get(position).get(getIndex("漲跌"));
        } catch (Exception e) {
            return "";
        }
    }

    public float getRate(int position) {
        try {
            return Float.valueOf(Data.get(position).get(getIndex("漲幅")));
        } catch (Exception e) {
            return 0;
        }
    }

    public float getOpen(ArrayList<String> data) {
        try {
            return Float.valueOf(data.get(getIndex("開盤價")));
        } catch (Exception e) {
            return 0;
        }
    }

    public float getHeight(ArrayList<String> data) {
        try {
            return Float.valueOf(data.get(getIndex("最高價")));
        } catch (Exception e) {
            return 0;
        }
    }

    public float getLow(ArrayList<String> data) {
        try {
            return Float.valueOf(data.get(getIndex("最低價")));
        } catch (Exception e) {
            return 0;
        }
    }

    public float getClose(ArrayList<String> data) {
        try {
            return Float.valueOf(data.get(getIndex("收盤價")));
        } catch (Exception e) {
            return 0;
        }
    }

    public int getAmount(ArrayList<String> data) {
        try {
            return Integer.valueOf(data.get(getIndex("成交量")));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unlike getUpDown by position, which returns the raw string, this overload parses the value
     * to float and falls back to 0.
     */
    public float getUpDown(ArrayList<String> data) {
        try {
            return Float.valueOf(data.get(getIndex("漲跌")));
        } catch (Exception e) {
            return 0;
        }
    }

    public float getRate(ArrayList<String> data) {
        try {
            return Float.valueOf(data.get(getIndex("漲幅")));
        } catch (Exception e) {
            return 0;
        }
    }

}

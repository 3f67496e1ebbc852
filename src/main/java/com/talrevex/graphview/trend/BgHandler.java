/*
 * Draws the static layer of a trend chart: horizontal price grid lines, price and volume labels,
 * hourly time labels and the MACD scale lines. onMeasure runs first and splits the view into a
 * price band (half the height), a volume band and a MACD band (a quarter each) and a time strip,
 * and places the price label column according to showLVPrice. Each trendDraw recomputes the
 * visible high, low and largest volume in drawDrawLine, which also sets the grid spacing. The
 * price-label methods then read those results, so drawDrawLine must run before them. Likewise
 * setMACDSpace must run before drawLevelLine.
 */
package com.talrevex.graphview.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.talrevex.graphview.GraphBase;
import com.talrevex.graphview.utils.DrawUtil;
import com.project.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 背景格線與markNav畫面設定之繪圖
 */
public class BgHandler extends GraphBase {
	/**
	 * Modes for showBGLine: GONE skips grid drawing after prices are computed, CENTER draws only
	 * grid line index 2, and ALL or any other value draws every line.
	 */
	public static final int ALL = 0;
	public static final int GONE = 1;
	public static final int CENTER = 2;
	/**
	 * Inclusive index window of the items scanned for high, low and volume, set by
	 * setHeightLowPrice and reused by setMACDSpace.
	 */
	int rangeStart, rangeEnd;
	// 背景畫筆
	Paint paintLine, paintText;
	Paint paintPillar;
	// 量體高度與最高量的比值
	float amountSpace;
	// 最高量
	int maxAmount;

	// 格線數量
	int level = 5;
	/**
	 * Vertical pixel gap between price grid lines, set in drawDrawLine and reused by both
	 * price-label methods.
	 */
	float space;
	// 價格格線y座標
	SparseArray<Float> linesY = new SparseArray<Float>();
	/**
	 * Size in dp; dp2px converts it for the paint, and DrawUtil.getWH is passed it directly to
	 * measure text.
	 */
	int textSize = 10;
	// 畫量體線判斷
	boolean isShowAmount = false;
	// 顯示時間判斷
	boolean isShowTime = true;
	// 顯示MACD判斷
	boolean showMACD = false;
	// 顯示左右價格開關
	int showLVPrice = -1;
	// 設定丟入螢幕與價格格線顯示方式
	int showBGLine = 0;
	// 最高與最低值多偏移一格判斷
	boolean offSetMaxMin = false;
	// 最高與最低值多偏移幾格
	int offSetNum = 2;
	// 量體高度
	float amountEndY, amountStartX, amountStartY;
	// 開盤與時間座標
	float drawStartX, drawEndX, drawStartY, timeStartX, timeStartY, timeEndY;
	// 價格x座標
	float priceStartX, priceEndX, priceMarge, priceStartY;
	// MACD高度與原點
	float macdMax, macdMin, macdStartX, macdStartY, pointSpacePositive = 0,
			pointSpaceNegative = 0;
	// level MACD
	int levelMACD = 4;
	/**
	 * numStartY is the bottom of the MACD band and numEndY its top, so numStartY - numEndY is the
	 * band height; zeroLevel records the y of the middle MACD line.
	 */
	float levelSpace, zeroLevel, numStartX, numStartY, numEndY;
	/**
	 * Pixel width of one visible item across the MACD band; the pillar stroke is 30% of it.
	 */
	float wSpace;
	/**
	 * Price step between grid lines in hundredths, rounded up, as computed in drawPriceText2.
	 */
	float pointSpace2;

	/**
	 * Both constructors call init so the paints exist before any setter touches them.
	 */
	public BgHandler(Context context) {
		super(context);
		init();

	}

	public BgHandler(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Grid paint defaults to a 1dp red line and text paint to white at textSize dp.
	 */
	private void init() {
		paintLine = new Paint();
		paintLine.setAntiAlias(true);
		paintLine.setStyle(Style.FILL);
		paintLine.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
		paintLine.setColor(Color.RED);

		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
		paintText.setTextSize(DrawUtil.dp2px(mContext, textSize));
		paintText.setColor(Color.WHITE);
	}

	/**
	 * Keeps the field and the paint in step, because text is both drawn with the paint and
	 * measured through textSize.
	 */
	public void setTextSize(int size) {
		textSize = size;
		paintText.setTextSize(DrawUtil.dp2px(mContext, size));
	}

	/**
	 * In onMeasure, -1 reserves no price column, 1 places it at the left margin and 0 places it at
	 * the right edge.
	 */
	public void showLVPrice(int isShowLVPrice) {
		showLVPrice = isShowLVPrice;
	}

	public void showMACD(boolean isShowMACD) {
		showMACD = isShowMACD;
	}

	public void setTrendBGLine(int color) {
		paintLine.setColor(color);
	}

	/**
	 * Only switches the dashes on: 10px drawn, 5px gap, phase 1. Passing false leaves the current
	 * style as it is.
	 */
	public void setDottedLine(boolean enable) {
		if (enable) {
			paintLine.setStyle(Style.STROKE);

			DashPathEffect dashPathEffect = new DashPathEffect(new float[] {
					10, 5, 10, 5 }, 1);
			paintLine.setPathEffect(dashPathEffect);
		}

	}

	public void showBGLine(int mode) {
		showBGLine = mode;
	}

	/**
	 * These setters only change fields; the band layout read here is fixed by the last onMeasure
	 * call.
	 */
	@Override
	public void trendDraw(Canvas canvas) {
		// 繪製背景區
		drawDrawLine(canvas);
		// Time labels are drawn only when the chart is not scrolled.
		if (!haveScroll) {
			// 繪製時間文字
			drawTimeText(canvas);
		}
		// priceMode 1 uses right-aligned labels and priceMode 0 uses labels in the measured
		// column; any other mode draws no price text.
		if (showLVPrice != -1) {
			// 繪製價格文字
			if (priceMode == 1) {
				// 繪製價格文字
				drawPriceText2(canvas);
			}
			if (priceMode == 0) {
				// 繪製價格文字
				drawPriceText(canvas);
			}
		}
		// 繪製MACD
		if (showMACD) {
			setMACDSpace();
			drawLevelLine(canvas);
		}
	}

	/**
	 * 繪製時間文字
	 * 
	 * @param canvas
	 */
	private void drawTimeText(Canvas canvas) {
		// Hiding the time also skips the minuteSpace update below.
		if (!isShowTime) {
			return;
		}
		// 以 270 分鐘的交易時段換算每分鐘寬度
		minuteSpace = (realViewX - leftRightMarge - priceMarge)
				/ 270.0f;

		float x = timeStartX;
		float y = timeStartY;

		String[] timeArr = { "0900", "1000", "1100", "1200", "1300", "1400" };

		for (int i = 0; i < timeArr.length; i++) {

			int h = Integer.valueOf(timeArr[i]) / 100;
			int m = Integer.valueOf(timeArr[i]) % 100;

			// Minutes since 09:00; for "1100", h=11 and m=0, so r=120 and x = timeStartX + 120 *
			// minuteSpace.
			int r = h * 60 + m - (9 * 60);

			x = timeStartX + (minuteSpace * r);
			y = timeStartY;

			// 14 點不繪製時間文字
			if (h != 14) {
				// Only the two-digit hour is drawn, e.g. "09".
				String content = String.format("%02d", h);
				canvas.drawText(content, x, y, paintText);

			}
		}

	}

	/**
	 * Finds the MACD extremes over the visible items and derives the scaling used by
	 * drawLevelLine. Any exception, such as a non-numeric value, is swallowed and the previous
	 * values are kept.
	 */
	private void setMACDSpace() {
		if(itemMACD==null)return;
		try {
			float max = Float.MIN_VALUE, min = Float.MAX_VALUE;
			int start = 0, end = showItemCount;
			// Loop offsets are relative to rangeStart. Near the end the window is moved back: with
			// 100 items, rangeStart 90 and showItemCount 20, end = 9 and start = -11, so indexes
			// 79 to 99 are scanned.
			if (rangeStart + showItemCount > itemData.getCount() - 1) {
				end = itemData.getCount() - 1 - rangeStart;
				start = end - showItemCount;
			}
			if (rangeStart == 0) {
				start = 0;
			}
			// The bound is inclusive, so up to showItemCount + 1 items are scanned.
			for (int i = start; i <= end; i++) {
				float tempMax, tempMin,tempN;
				ArrayList<String> positon = itemData.getPosition(rangeStart + i);
				String id="";
				if(itemData.haveYear()){
					id=itemData.getYear(positon);
				}else{
					id=itemData.getDate(positon);
				}
				// Ids longer than four characters are looked up by key; shorter ones fall back to
				// lookup by item index.
				if (id.length()>4) {
					tempMax = Float.valueOf(itemMACD.getMapValue(id,
							"MACD"));
					tempMin = Float.valueOf(itemMACD.getMapValue(id,
							"DIF-MACD"));
					tempN = Float.valueOf(itemMACD.getMapValue(id,
							"DIF"));
				}else{
					tempMax = Float.valueOf(itemMACD.getMapValue(rangeStart + i,
							"MACD"));
					tempMin = Float.valueOf(itemMACD.getMapValue(rangeStart + i,
							"DIF-MACD"));
					tempN = Float.valueOf(itemMACD.getMapValue(rangeStart + i,
							"DIF"));
				}
				// Both the max and the min cover all three series: MACD, DIF and DIF-MACD.
				if (max < tempMax) {
					max = tempMax;
				}
				if (max < tempN) {
					max = tempN;
				}
				if (max < tempMin) {
					max = tempMin;
				}
				if (min > tempMax) {
					min = tempMax;
				}
				if (min > tempN) {
					min = tempN;
				}
				if (min > tempMin) {
					min = tempMin;
				}
			}
			macdMax = max;
			macdMin = min;

			// Makes the range symmetric about zero so the zero line sits in the middle of the
			// band; max 3 and min -1 become 3 and -3.
			if (Math.abs(macdMax) > Math.abs(macdMin)) {
				macdMin = macdMax * -1;
			}
			if (Math.abs(macdMax) < Math.abs(macdMin)) {
				macdMax = macdMin * -1;
			}

			// Pixels per unit for each half of the band, since zero is centred.
			pointSpacePositive = ((numStartY - numEndY) / 2)
					/ Math.abs(macdMax);
			pointSpaceNegative = ((numStartY - numEndY) / 2)
					/ Math.abs(macdMin);
			// levelMACD is 4, giving five level positions from the bottom to the top of the band.
			levelSpace = ((numStartY - numEndY)) / levelMACD;
			wSpace = (numStartX - leftRightMarge) / showItemCount;
			paintPillar.setStrokeWidth(wSpace * 0.3f);
		} catch (Exception e) {
		}

	}

	/**
	 * 繪製各個格線與格線上面的文字
	 * 
	 * @param canvas
	 */
	private void drawLevelLine(Canvas canvas) {

		// 數值格式化
		DecimalFormat df = new DecimalFormat("#.##");
		// The applied pattern replaces "#.##", so labels always show two decimals.
		df.applyPattern("0.00");

		for (int i = 0; i <= levelMACD; i++) {
			// Only the bottom, zero and top lines are drawn and labelled.
			if(i == 1||i==3){
				continue;
			}
			
			float x = leftRightMarge;
			// Lines are stacked upward from the bottom of the MACD band.
			float y = numStartY - (i * levelSpace);

			canvas.drawLine(x, y, numStartX
					- Utils.convertDpToPixel(mContext, 3), y, paintLine);

			float money = 0;
			if (i == 0) {

				money = macdMin;

			} else if (i == 1) {
				money = macdMin / 2;
			} else if (i == 2) {
				// 零軸位置
				zeroLevel = y;
			} else if (i == 3) {
				money = macdMax / 2;
			} else if (i == 4) {
				money = macdMax;
			}
			// Labels are right-aligned to the view edge.
			x = realViewX
					- DrawUtil.getWH(mContext, df.format(money), textSize)[0];

			canvas.drawText(df.format(money), x, y, paintText);

		}
	}

	/**
	 * 繪製價格格線座標文字
	 * 
	 * @param canvas
	 */
	private void drawPriceText2(Canvas canvas) {

		float x = 0;
		float y = 0;

		// For high 105 and low 95 with level 5: (10500 - 9500) / 4 = 250, so the step is 2.5.
		pointSpace2 = (float) Math
				.ceil((hightPrice * 100 - lowPrice * 100) / (level - 1)) / 100;

		String content = "";
		// 數值格式化
		DecimalFormat df = null;
		// drawDrawLine forces level to 5 in priceMode 1, the only mode that calls this method. The
		// five labels are low, the midpoint of low and open, open, the midpoint of open and high,
		// and high.
		if (level == 5) {

			for (int i = 0; i < level; i++) {

				if (i == 0) {

					df = DrawUtil.getDecimalFormat(lowPrice);
					content = df.format(lowPrice);

					x = realViewX
							- DrawUtil.getWH(mContext, content, textSize)[0]
							- DrawUtil.dp2px(mContext, 3f);
					// Grid lines sit half a text height above drawStartY - i*space, while
					// priceStartY is also half a text height above drawStartY. Adding the half
					// height back puts each baseline at drawStartY - i*space, so the text
					// straddles its line.
					y = priceStartY - (i * space) + DrawUtil.getWH(mContext, "0", textSize)[1] / 2;

				} else if (i == 1) {

					float result;
					result = lowPrice + ((startPrice - lowPrice) / 2);

					df = DrawUtil.getDecimalFormat(result);
					content = df.format(result);

					x = realViewX
							- DrawUtil.getWH(mContext, content, textSize)[0]
							- DrawUtil.dp2px(mContext, 3f);
					y = priceStartY - (i * space) + DrawUtil.getWH(mContext, "0", textSize)[1] / 2;

				} else if (i == 2) {

					df = DrawUtil.getDecimalFormat(startPrice);
					content = df.format(startPrice);

					x = realViewX
							- DrawUtil.getWH(mContext, content, textSize)[0]
							- DrawUtil.dp2px(mContext, 3f);
					y = priceStartY - (i * space) + DrawUtil.getWH(mContext, "0", textSize)[1] / 2;

				} else if (i == 3) {
					float result;
					result = startPrice + ((hightPrice - startPrice) / 2);

					df = DrawUtil.getDecimalFormat(result);
					content = df.format(result);

					x = realViewX
							- DrawUtil.getWH(mContext, content, textSize)[0]
							- DrawUtil.dp2px(mContext, 3f);
					y = priceStartY - (i * space) + DrawUtil.getWH(mContext, "0", textSize)[1] / 2;
				} else if (i == 4) {

					df = DrawUtil.getDecimalFormat(hightPrice);
					content = df.format(hightPrice);

					x = realViewX
							- DrawUtil.getWH(mContext, content, textSize)[0]
							- DrawUtil.dp2px(mContext, 3f);
					y = priceStartY - (i * space) + DrawUtil.getWH(mContext, "0", textSize)[1] / 2;

				}
				canvas.drawText(content, x, y, paintText);
			}

		} else {

			for (int i = 0; i < level; i++) {
				content = df.format(lowPrice + (pointSpace2 * (i)));
				x = realViewX
						- DrawUtil.getWH(mContext, content, textSize)[0];
				y = priceStartY - (i * space);
				canvas.drawText(content, x, y, paintText);
			}
		}

		// The local amountSpace hides the field of the same name; here it is half the volume band
		// height.
		float HightClose = amountStartY - amountEndY;
		float amountSpace = HightClose / 2;

		for (int i = 0; i < 3; i++) {

			// Integer division: maxAmount 7 gives labels 0, 3 and 6 at the bottom, middle and top
			// of the volume band.
			content = String.valueOf((maxAmount / 2) * i);
			x = realViewX - DrawUtil.getWH(mContext, content, textSize)[0];
			y = amountStartY - amountSpace * i;
			canvas.drawText(content, x, y, paintText);
		}

	}

	/**
	 * 繪製價格格線座標文字
	 * 
	 * @param canvas
	 */
	private void drawPriceText(Canvas canvas) {
		// Labels are left-aligned at priceStartX, with no half-height shift. Texts are defined for
		// indexes 0 to 4 only; a higher index reuses the last text.
		if (showLVPrice == -1)
			return;

		float x = priceStartX;
		float y = 0;

		String content = "";

		for (int i = 0; i < level; i++) {

			if (i == 0) {

				DecimalFormat df = DrawUtil.getDecimalFormat(lowPrice);
				content = df.format(lowPrice);
			} else if (i == 1) {

				float result;
				result = lowPrice + ((startPrice - lowPrice) / 2);

				DecimalFormat df = DrawUtil.getDecimalFormat(result);
				content = df.format(result);
			} else if (i == 2) {

				DecimalFormat df = DrawUtil.getDecimalFormat(startPrice);
				content = df.format(startPrice);
			} else if (i == 3) {
				float result;
				result = startPrice + ((hightPrice - startPrice) / 2);

				DecimalFormat df = DrawUtil.getDecimalFormat(result);
				content = df.format(result);
			} else if (i == 4) {

				DecimalFormat df = DrawUtil.getDecimalFormat(hightPrice);
				content = df.format(hightPrice);
			}

			y = priceStartY - ((i) * space);
			canvas.drawText(content, x, y, paintText);
		}
	}

	/**
	 * 繪製背景分割線
	 * 
	 * @param canvas
	 */
	private void drawDrawLine(Canvas canvas) {

		// Both branches recompute the visible high and low. It runs even when grid lines are GONE,
		// so labels still get current prices.
		if (priceMode == 1) {
			// 取得畫面上可見資料中的最高價與最低價
			setHeightLowPrice(); // 注意!!!這裡面的變數 hightPrice 會被改變成最後預算的結果

			level = 5;

		} else {

			setHeightLowPrice(); // 注意!!!這裡面的變數 hightPrice 會被改變成最後預算的結果
		}

		if (showBGLine
				== BgHandler.GONE) {
			return;
		}

		// linesY is rebuilt on every draw, keyed by grid index.
		linesY.clear();

		// 設定格線間的間隔
		if (priceMode == 0) {
			space = realViewY / level;
		} else {
			if (showLVPrice == -1) {
				space = realViewY / level;
			} else {
				float HightClose = drawStartY
						- DrawUtil.getWH(mContext, "0", textSize)[1];
				// With a price column in priceMode 1, the lines run from drawStartY up to one text
				// height below the top. For drawStartY 400, text height 20 and level 5, space is
				// 95 and the top line lands at y = 10.
				space = HightClose / (level - 1);
			}
		}

		// 繪製格線
		for (int i = 0; i < level; i++) {
			float sx = drawStartX;
			float ex = drawEndX;
			// Lines are raised by half a text height, which the price labels offset against.
			float y = drawStartY - (i * space)
					- DrawUtil.getWH(mContext, "0", textSize)[1] / 2;

			linesY.put(i, y);

			// In CENTER mode only index 2, the middle of five lines, is drawn.
			if (showBGLine != BgHandler.CENTER || i == 2) {
				canvas.drawLine(sx, y, ex, y, paintLine);
			}

		}

	}

	public void showTime(boolean enable) {
		isShowTime = enable;
	}

	/**
	 * 設定是否顯示量體
	 * 
	 * @param enable
	 */
	public void showAmount(boolean enable) {
		isShowAmount = enable;
	}

	/**
	 * 取得畫面上可見資料中的最高與最低價
	 */
	private void setHeightLowPrice() {
		// 設定最高量
		maxAmount = 0;

		// 設定一開始的高低價
		hightPrice = startPrice;
		// Starting from the open price keeps it inside the range.
		lowPrice = startPrice;

		// 若有資料再來進行處理
		if (itemData != null && itemData.getCount() != 0) {
			if (haveScroll) {
				// Converts the scroll offset to an item index. For translateX -500, showItemCount
				// 50 and minuteSpace 5: (-500 + 250) * -1 / 5 - 1 = 49, so items 49 to 99 are
				// scanned.
				rangeStart = (int) ((translateX + (showItemCount * minuteSpace))
						* -1 / minuteSpace) - 1;

				if (rangeStart < 0) {
					rangeStart = 0;
				}

				rangeEnd = rangeStart + showItemCount;
			} else {
				rangeStart = 0;
				rangeEnd = itemData.getCount() - 1;
			}

			// Zero highs and lows are skipped so they cannot pull the range down. Volumes are
			// parsed as ints, and non-numeric text throws.
			for (int i = rangeStart; i <= rangeEnd; i++) {
				// 最高價
				if (hightPrice < itemData.getHeight(i)
						&& itemData.getHeight(i) != 0) {
					hightPrice = itemData.getHeight(i);
				}

				// 最低價
				if (lowPrice > itemData.getLow(i) && itemData.getLow(i) != 0) {
					lowPrice = itemData.getLow(i);
				}

				if (maxAmount < Integer.valueOf(itemData.getAmount(i))) {
					maxAmount = Integer.valueOf(itemData.getAmount(i));
				}
			}

			if (isBullBearRefPx) {
				hightPrice = maxPrice;
				lowPrice = minPrice;
			} else {
				// 高低點判斷
				int start = (int) (startPrice * 100);

				int tick = (int) (DrawUtil.getStockTick(hightPrice) * 100);

				int h = (int) (hightPrice * 100);
				int l = (int) (lowPrice * 100);
				if (offSetMaxMin) {
					// An odd tick count moves the bound out three ticks and an even count two.
					// With tick 5 and h 10015, h/tick is 2003 (odd), so h becomes 10030.
					h = h + ((h / tick % 2 == 1) ? tick * 3 : tick * 2);
					l = l - ((l / tick % 2 == 1) ? tick * 3 : tick * 2);
				} else {
					// Values here are prices times 100. The test compares a quarter of the spread
					// between h and l against one tick. When it holds, the range is fixed at two
					// ticks either side of start.
					if ((h - l) / 4 < tick) {
						// 設定最高與最低價各與開盤價相差兩個升降單位
						h = start + (2 * tick);
						l = start - (2 * tick);
					} else {
						// 若最高與最低著有一個為單數則偏移一格
						h = h + (h / tick % 2 == 1 ? tick : 0);
						l = l - (l / tick % 2 == 1 ? tick : 0);

						int diff;
						// Mirrors the far bound so the open sits exactly in the middle, matching
						// the open label at index 2. With start 10000, h 10100 and l 9980, the
						// midpoint is 10040 > start, so l becomes 9900. If the midpoint equals
						// start, the bounds are left alone.
						if ((h + l) / 2 > start) {
							diff = Math.abs(h - start);
							l = start - diff;
						} else if ((h + l) / 2 < start) {
							diff = Math.abs(start - l);
							h = start + diff;
						}
					}
				}

				hightPrice = (float) h / 100;
				lowPrice = (float) l / 100;
			}

			// 設定量體高度與最高量的比值
			amountSpace = (amountStartY - amountEndY) / maxAmount;

		} else {
			// With no data, the range comes straight from maxPrice and minPrice.
			rangeStart = 0;
			rangeEnd = 0;

			hightPrice = maxPrice;
			lowPrice = minPrice;
		}
	}

	/**
	 * 設定偏移最高與最低價
	 * 
	 * @param enable
	 */
	public void setHightLowOffset(boolean enable) {
		offSetMaxMin = enable;
	}

	/**
	 * 強制設定格線數量
	 * 
	 * @param i
	 */
	private void setLevel(int i) {
		// Each grid line spans i ticks; while more than 14 lines would result, it recurses with
		// two more ticks per line.
		float distance = DrawUtil.getStockTick(hightPrice)*i;

		// 設定總格線數量
		level = (int) ((hightPrice * 100 - lowPrice * 100) / distance);

		if (level > 14) {
			setLevel(i + 2);
		}

	}

	/**
	 * Empty override.
	 */
	@Override
	public void updateDate() {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The bands split realViewY 2:1:1. A hidden band's height is added to drawStartY so the
		// price area grows down into it. For realViewY 800 with volume and MACD hidden, drawStartY
		// starts at 800 before the time strip is taken off.
		float chartH = realViewY / 2;
		float amountH = realViewY / 4;
		float macdH = realViewY / 4;
		// The time strip is 1.2 text heights; another 5dp is also subtracted from drawStartY.
		float timeH = DrawUtil.getWH(mContext, "000.0", textSize)[1] * 1.2f;

		// With no price column, the grid spans from the margin to the right edge.
		if (showLVPrice == -1) {
			priceMarge = 0;
			priceStartX = realViewX;

			drawStartX = leftRightMarge;
			drawEndX = realViewX;
			drawStartY = chartH;

			if (isShowAmount) {
				amountStartX = leftRightMarge;
				amountStartY = chartH + amountH;
				amountEndY = chartH;
			} else {
				drawStartY += amountH;
			}

			if (showMACD) {
				macdStartX = leftRightMarge;
				if (isShowAmount) {
					macdStartY = chartH + amountH + macdH;
				} else {
					macdStartY = chartH + macdH;
				}
				numStartX = priceStartX;
				numStartY = macdStartY;
				// The MACD band top is pushed down by one text height plus 3dp, leaving room for
				// labels.
				numEndY = (isShowAmount ? chartH + amountH : chartH)
						+ DrawUtil.getWH(mContext, "000.0", textSize)[1]
						+ Utils.convertDpToPixel(mContext, 3);
			} else {
				drawStartY = drawStartY + macdH;
			}

			if (isShowTime) {
				timeStartX = leftRightMarge;
				// Time labels sit 3dp above the bottom of the view.
				timeStartY = realViewY - DrawUtil.dp2px(mContext, 3f);
				drawStartY = drawStartY - (timeH + DrawUtil.dp2px(mContext, 5));

			}
		} else if (showLVPrice == 1) {

			// The column is as wide as "000.0"; the grid starts 1dp to its right, and the volume,
			// MACD and time areas start there too.
			priceMarge = DrawUtil.getWH(mContext, "000.0", textSize)[0];
			priceStartX = leftRightMarge;

			drawStartX = priceStartX + priceMarge
					+ Utils.convertDpToPixel(mContext, 1);
			priceEndX = drawStartX;
			drawEndX = realViewX;
			drawStartY = chartH;

			if (isShowAmount) {
				amountStartX = priceEndX;
				amountStartY = chartH + amountH;
				amountEndY = chartH;
			} else {
				drawStartY += amountH;
			}
			if (showMACD) {
				macdStartX = priceEndX;
				if (isShowAmount) {
					macdStartY = chartH + amountH + macdH;
				} else {
					macdStartY = chartH + macdH;
				}
				numStartX = priceStartX;
				numStartY = macdStartY;
				if (isShowAmount) {
					numEndY = chartH + amountH;
				} else {
					numEndY = chartH;
				}
				numEndY = numEndY
						+ DrawUtil.getWH(mContext, "000.0", textSize)[1]
						+ Utils.convertDpToPixel(mContext, 3);
			} else {
				drawStartY += macdH;
			}

			if (isShowTime) {
				timeStartX = priceEndX;
				timeStartY = realViewY - DrawUtil.dp2px(mContext, 3f);
				drawStartY = drawStartY - (timeH + DrawUtil.dp2px(mContext, 5));

			}

			// The label base sits half a text height above the lowest grid position.
			priceStartY = drawStartY
					- DrawUtil.getWH(mContext, "0", textSize)[1] / 2;
		} else if (showLVPrice == 0) {
			priceMarge = DrawUtil.getWH(mContext, "000.0", textSize)[0];
			// The right-side column keeps a 5dp gap, and the grid stops at its left edge.
			priceStartX = realViewX - priceMarge - DrawUtil.dp2px(mContext, 5);
			priceEndX = realViewX;

			drawStartX = leftRightMarge;
			drawEndX = priceStartX;
			drawStartY = chartH;

			if (isShowAmount) {
				amountStartX = leftRightMarge;
				amountStartY = chartH + amountH;
				// The volume band starts 3dp below the price band.
				amountEndY = chartH + DrawUtil.dp2px(mContext, 3);
			} else {
				drawStartY += amountH;
			}
			if (showMACD) {
				macdStartX = leftRightMarge;
				if (isShowAmount) {
					macdStartY = chartH + amountH + macdH;
				} else {
					macdStartY = chartH + macdH;
				}
				numStartX = priceStartX;
				numStartY = macdStartY;
				if (isShowAmount) {
					numEndY = chartH + amountH;
				} else {
					numEndY = chartH;
				}
				numEndY = numEndY
						+ DrawUtil.getWH(mContext, "000.0", textSize)[1]
						+ Utils.convertDpToPixel(mContext, 3);
			} else {
				drawStartY += macdH;
			}

			if (isShowTime) {
				timeStartX = leftRightMarge;
				// In this mode the time labels are placed at the bottom of the price band rather
				// than at the bottom of the view; timeEndY is set only here.
				timeStartY = chartH;
				timeEndY = chartH
						+ DrawUtil.getWH(mContext, "000.0", textSize)[1];
				drawStartY = drawStartY - (timeH + DrawUtil.dp2px(mContext, 5));

			}

			priceStartY = drawStartY
					- DrawUtil.getWH(mContext, "0", textSize)[1] / 2;
		}

	}

}

/*
 * Draws a price-over-time chart on top of the grid and layout fields inherited from BgHandler. Its
 * parts are a close-price line coloured by whether each point is above or below startPrice,
 * gradient fills between that line and a baseline, volume bars, MACD bars with MACD and DIF lines,
 * max/min labels and optional buy/sell arrows. trendDraw runs each frame: it computes pixels per
 * 0.01 of price, then setDrawPrice picks the fixed-session renderer (priceMode 0) or the
 * index-based one (priceMode 1). initData sets item spacing, visible count and scroll limit; the
 * layout listener, onMeasure, updateDate and the data setters call it. mMaxMinReg, isPositive and
 * the glow point are state that the line pass fills and later steps of the same frame read.
 */
package com.talrevex.graphview.trend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.talrevex.graphview.ItemOwlData;
import com.talrevex.graphview.MaxMinReg;
import com.talrevex.graphview.R;
import com.talrevex.graphview.utils.DrawUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 分时图
 * 展示分时走势
 */
public class TrendView extends BgHandler {

	/**
	 * Values for trendMode; setDrawRise and setDrawFallen only check for Mode2, so any other value
	 * behaves as Mode1.
	 */
	public static final int Mode1 = 0;//线
	public static final int Mode2 = 1;//上面填充，下面不填充

	private Paint paintFrame;
	private Paint paintAmount;
	private MaxMinReg mMaxMinReg;

	private Paint paintRise;// 涨
	private Paint paintRiseLine;
	private Paint paintFallen;// 跌
	private Paint paintFallenLine;
	private Paint paintReferenceLine;
	private Paint paintLight;
	private Paint paintMACD, paintDIF;

	/**
	 * Set by setStartPrice and setEndPrice; the arrow pass places its arrows at the close of
	 * inTime/outTime instead.
	 */
	float inPrice;
	float outPrice;

	/**
	 * Flipped on every setDrawLight call while the glow is enabled, so the point is drawn only on
	 * every other frame.
	 */
	private boolean isLight = true;//光点折叠用
	private boolean showLight = false;
	private boolean showInOut = false;//买入卖出点
	private boolean showMaxMin = false;//显示最大最小值
	/**
	 * Both showLight and this must be true for setDrawLight to draw anything.
	 */
	private boolean lightClose = true;//光点闭合
	/**
	 * Set by setDrawLine to the last drawn point (i == showItemCount), so setDrawLight must run
	 * after setDrawLine in the same frame.
	 */
	private float lightX;
	private float lightY;
	/**
	 * Pixels per 0.01 of price, recomputed in setPriceSpace each frame; a price p maps to y =
	 * linesY.get(0) - (p - lowPrice) * 100 * priceSpace.
	 */
	private float priceSpace;
	/**
	 * Baseline y that the rise and fall fills and the colour split of the line are cut at;
	 * setPriceSpace only updates it when priceMode is not 1.
	 */
	private float baseHeight;
	/**
	 * True when the previous line point was at or above startPrice; setDrawLine uses it to find
	 * segments that cross the baseline.
	 */
	private boolean isPositive;

	/**
	 * Item indexes for the buy and sell arrows; -1 means no arrow.
	 */
	int inTime = -1;
	int outTime = -1;

	/**
	 * Field initializers run after the superclass constructor, so these read mContext as the base
	 * class left it.
	 */
	private int shaderRiseColorStart = ContextCompat.getColor(mContext, R.color.price_rise);
	private int shaderRiseColorEnd = ContextCompat.getColor(mContext, R.color.price_shader_color2);
	private int shaderFallenColorStart = ContextCompat.getColor(mContext, R.color.price_shader_color2);
	private int shaderFallenColorEnd = ContextCompat.getColor(mContext, R.color.price_fallen);
	/**
	 * Stored item spacing; 0 means none is stored yet. initData(true) restores minuteSpace from it
	 * in scroll mode, so a zoomed spacing survives relayout.
	 */
	private float minuteSpaceReg;

	/**
	 * Compared with showLVPrice in initData to pick the width that holds the visible items.
	 */
	public static final int LEFT = 1;
	public static final int RIGHT = 0;
	public static final int GONE = -1;
	private String maceText;

	private int trendMode = Mode1;

	public TrendView(Context context) {
		super(context);
		init();
	}

	public TrendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * showLight is always false when init runs, so the hardware layer is chosen here;
	 * showLight(true) later switches to a software layer, which BlurMaskFilter needs to render.
	 */
	private void init () {
		if (showLight)
		{
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		else
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Frame paint draws the stroked boxes around the max/min labels; setDrawMaxMin changes its
		// colour for each box.
		paintFrame = new Paint();
		paintFrame.setAntiAlias(true);
		paintFrame.setDither(true);
		paintFrame.setStyle(Paint.Style.STROKE);
		paintFrame.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
		paintFrame.setTextSize(DrawUtil.dp2px(mContext, textSize));
		
		paintRise = new Paint();
		paintRise.setAntiAlias(true);
		paintRise.setDither(true);
		paintRise.setStyle(Paint.Style.FILL);
		paintRise.setColor(ContextCompat.getColor(mContext, R.color.price_rise));

		paintRiseLine = new Paint();
		paintRiseLine.setAntiAlias(true);
		paintRiseLine.setStyle(Paint.Style.FILL);
		paintRiseLine.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
		paintRiseLine.setStrokeCap(Paint.Cap.ROUND);
		paintRiseLine.setColor(ContextCompat.getColor(mContext, R.color.price_rise));

		paintFallen = new Paint();
		paintFallen.setAntiAlias(true);
		paintFallen.setDither(true);
		paintFallen.setStyle(Paint.Style.FILL);
		paintFallen.setColor(ContextCompat.getColor(mContext, R.color.price_fallen));

		paintFallenLine = new Paint();
		paintFallenLine.setAntiAlias(true);
		paintFallenLine.setStyle(Paint.Style.FILL);
		paintFallenLine.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
		paintFallenLine.setStrokeCap(Paint.Cap.ROUND);
		paintFallenLine.setColor(ContextCompat.getColor(mContext, R.color.price_fallen));

		paintReferenceLine = new Paint();
		paintReferenceLine.setAntiAlias(true);
		paintReferenceLine.setDither(true);
		paintReferenceLine.setStyle(Paint.Style.FILL);
		paintReferenceLine.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
		paintReferenceLine.setColor(Color.WHITE);

		paintLight = new Paint();
		paintLight.setAntiAlias(true);
		paintLight.setStyle(Paint.Style.FILL);
		// Wide round-capped stroke plus the blur below make drawPoint render a soft glow disc, not
		// a dot.
		paintLight.setStrokeWidth(DrawUtil.dp2px(mContext, 20));
		paintLight.setColor(Color.WHITE);
		paintLight.setStrokeCap(Paint.Cap.ROUND);

		paintLight.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.NORMAL));
		
		paintAmount = new Paint();
		paintAmount.setAntiAlias(true);
		paintAmount.setDither(true);
		paintAmount.setStyle(Paint.Style.FILL);
		// Colour is set per bar in setDrawLine2 from that item's move against the previous close.
		paintAmount.setStrokeWidth(3);

		paintPillar = new Paint();
		paintPillar.setAntiAlias(true);

		paintMACD = new Paint();//黄线
		paintMACD.setAntiAlias(true);
		paintMACD.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
		paintMACD.setColor(Color.YELLOW);

		paintDIF = new Paint();
		paintDIF.setAntiAlias(true);
		paintDIF.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
		paintDIF.setColor(ContextCompat.getColor(mContext, R.color.price_fallen));
		
		// The listener is never removed, so it runs after every global layout. Each run recomputes
		// spacing with the stored zoom kept and redraws unless mbloop is set.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						// Before data arrives initData would read a null itemData, so layout
						// passes are ignored until then.
						if (itemData == null)
							return;
						initData(true);
						if (!mbloop)
						{
							postInvalidate();
						}
					}
				});
	}

	/**
	 * 光点闭合
	 * @param lightClose
	 */
	public void setLightClose(boolean lightClose) {
		this.lightClose = lightClose;
	}

	/**
	 * 复盘模式-开单显示
	 * @param startPrice
	 * @param inTime
	 */
	public void setStartPrice(String startPrice, int inTime) {
		// Float.valueOf throws NumberFormatException for non-numeric text and NullPointerException
		// for null; inTime is an index into itemData, not a clock time.
		this.inPrice = Float.valueOf(startPrice);
		this.inTime = inTime;
	}

	/**
	 * 复盘模式-平仓显示
	 * @param endPrice
	 * @param outTime
	 */
	public void setEndPrice(String endPrice, int outTime) {
		// Same parsing rules as setStartPrice; outTime is the item index the down arrow is drawn
		// at.
		this.outPrice = Float.valueOf(endPrice);
		this.outTime = outTime;
	}

	/**
	 * Takes effect on the next frame; no redraw is requested here.
	 */
	public void setTrendMode(int mode) {
		this.trendMode = mode;
	}

	public void setRiseLineColor(int color) {
		paintRiseLine.setColor(color);
	}

	public void setFallenLineColor(int color) {
		paintFallenLine.setColor(color);
	}

	/**
	 * Start and end colours of the rise fill gradient; they are read when the shader is rebuilt in
	 * setDrawRise each frame.
	 */
	public void setShaderRiseColor(int shaderRiseColorStart,int shaderRiseColorEnd) {
		this.shaderRiseColorStart = shaderRiseColorStart;
		this.shaderRiseColorEnd = shaderRiseColorEnd;
	}

	public void setShaderFallenColor(int shaderFallenColorStart,int shaderFallenColorEnd) {
		this.shaderFallenColorStart = shaderFallenColorStart;
		this.shaderFallenColorEnd = shaderFallenColorEnd;
	}

	/**
	 * 显示买入卖出点
	 * @param showInOut
	 */
	public void showInOut(boolean showInOut) {
		this.showInOut = showInOut;
	}

	/**
	 * 显示光点
	 * @param show
	 */
	public void showLight(boolean show) {
		this.showLight = show;
		// Besides the layer type, this turns the base cycle on or off, so the blinking glow only
		// animates while showLight is true.
		if (showLight) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			setCycleRun(true);
		}
		else {
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
			setCycleRun(false);
		}
	}

	@Override
	public void updateDate() {
		// Saving the current spacing before initData(true) keeps the user's zoom instead of
		// resetting to the default slot width.
		super.updateDate();
		minuteSpaceReg = minuteSpace;
		initData(true);
		if (!mbloop)
			postInvalidate();
	}

	@Override
	public void trendDraw(Canvas canvas) {
		super.trendDraw(canvas);
		// Any exception while drawing, including a grid line list too short for get(0) or
		// get(level - 1), is caught and ignored, so the frame ends with whatever was already
		// drawn.
		try {
			if (itemData == null || linesY.get(0) == null
					|| linesY.get(level - 1) == null) {
				return;
			}
			if (itemData.getCount() == 0)
				return;
			// priceSpace must be computed before any drawing pass, since every y position depends
			// on it.
			setPriceSpace();
			setDrawPrice(canvas);
		} catch (Exception e) {
		}
	}

	private void setPriceSpace () {
		// Example: linesY.get(0) = 500, linesY.get(level - 1) = 100, hightPrice 10.50, lowPrice
		// 10.00 gives 400 / 50 = 8 px per 0.01, so 10.25 sits at 500 - 25 * 8 = 300.
		priceSpace = (linesY.get(0) - linesY.get(level - 1))
				/ (100 * hightPrice - 100 * lowPrice);
		if (priceMode != 1)
			baseHeight = linesY.get(2);//分时图基准线
	}

	private void drawTimeText(Canvas canvas, int i, ItemOwlData data) {
		// Items with a year field get yearly labels; all others are labelled by hour (dates of up
		// to four digits) or by month (eight-digit yyyyMMdd).
		boolean have = data.haveYear();
		if (have) {
			int yearPre = -1;
			int monthPre = -1;

			// A six-digit year field is read as year * 100 + month: 123407 gives year 1234 and
			// month 7.
			if (data.getYear(i).length() == 6) {
				int longDate = Integer.valueOf(data.getYear(i));
				int year = longDate / 100;
				int month = longDate % 100;
				// The first item has no predecessor, so yearPre stays -1 and its year is always
				// labelled.
				if (i != 0) {
					int longDate2 = Integer.valueOf(data.getYear(i - 1));
					yearPre = longDate2 / 100;
					monthPre = longDate2 % 100;
				}
				if (yearPre != year) {
					canvas.drawText(
							String.valueOf(year),
							timeStartX + minuteSpace * (i - rangeStart),
							timeStartY, paintText);
				}
			}
		} else {
			// Short dates are HHmm without a leading zero: "930" gives hour 9, "1305" gives hour
			// 13.
			if (data.getDate(i).length() <= 4) {
				int hour = Integer.valueOf(data.getDate(i)) / 100;
				int preHour;
				if (i == 0)
					preHour = -1;
				else
					preHour = Integer.valueOf(data.getDate(i - 1)) / 100;

				if (preHour != hour) {
					float start;
					// Without scrolling the label goes at the top of the hour measured from 09:00:
					// hour 10 gives (600 - 540) = 60 slots from timeStartX.
					if (haveScroll)
						start = timeStartX + minuteSpace * (i - rangeStart);
					else
						start = timeStartX + minuteSpace * (hour * 60 + 0 - 540);
					canvas.drawText(String.format("%02d", hour), start,
							timeStartY, paintText);
				}
			} else if (data.getDate(i).length() == 8) {
				// The formatter is built on each call; a date that fails to parse is logged and
				// gets no label.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
				Calendar calendar = null;
				Calendar calendar2 = null;
				try {
					calendar = Calendar.getInstance();
					calendar.setTime(format.parse(data.getDate(i)));
					if (i != 0) {
						calendar2 = Calendar.getInstance();
						calendar2.setTime(format.parse(data.getDate(i - 1)));
					}
					if (calendar2 == null
							|| calendar2.get(Calendar.MONTH) != calendar
							.get(Calendar.MONTH)) {
						// Calendar.MONTH is 0-based, so January (0) shows the year and other
						// months show month + 1 as two digits.
						if (calendar.get(Calendar.MONTH) == 0)
							canvas.drawText(String.valueOf(calendar.get(Calendar.YEAR)),
									timeStartX + minuteSpace
											* (i - rangeStart), timeStartY,
									paintText);
						else
							canvas.drawText(String.format("%02d",
									calendar.get(Calendar.MONTH) + 1),
									timeStartX + minuteSpace
											* (i - rangeStart), timeStartY,
									paintText);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void setDrawLight (Canvas canvas) {
		// Draws on alternate calls only, so the glow blinks while the base cycle keeps redrawing.
		if (showLight && lightClose) {
			if (isLight) {
				canvas.drawPoint(lightX, lightY, paintLight);
				isLight = false;
			} else
				isLight = true;
		}
	}

	private void setDrawPrice(Canvas canvas) {
		// priceMode 1 draws only the line, volume and MACD by item index; priceMode 0 draws the
		// full session chart; other values draw nothing.
		if (priceMode == 1) {
			setDrawLine2(canvas);
			if (showMaxMin)
				setDrawMaxMin(canvas);
		}
		if (priceMode == 0) {
			// Fills are painted before the line so the line stays on top of them.
			setDrawRise(canvas);
			setDrawFallen(canvas);
			setDrawLine(canvas);
			// Must follow setDrawLine, which sets lightX and lightY for this frame.
			setDrawLight(canvas);
			setDrawInOutArraw(canvas);
		}
	}

	/**
	 * 复盘模式-显示买入卖出点
	 * @param canvas
	 */
	private void setDrawInOutArraw(Canvas canvas) {
		// Arrows need both showInOut and an index other than -1 in inTime or outTime.
		if (!showInOut)
			return;

		if (inTime != -1) {
			float startX = 0;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// inSampleSize 2 decodes the arrow at half width and half height; the bitmap is
			// decoded again on every frame.
			opts.inSampleSize = 2;
			//获取资源图片
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_arrow_up, opts);

			// Vertical position uses the close at inTime on the same price-to-pixel scale as the
			// line.
			float price = itemData.getClose(inTime);
			int max = 9 * 60;
			float priceOffsetPrice = (price - lowPrice) * 100;
			String date = itemData.getDate(inTime);
			// X is only derived for short HHmm dates without scrolling; otherwise startX stays 0
			// and the arrow is centred on the left edge of the view.
			if (date.length() <= 4 && !haveScroll) {
				int longDate = Integer.valueOf(date);
				int hour = longDate / 100;
				int minute = longDate % 100;
				int daySplit = hour * 60 + minute;
				// Minutes since 09:00: "1030" gives 630 - 540 = 90 slots from drawStartX.
				int minutesOffSet = daySplit - max;
				startX = drawStartX + minuteSpace * (minutesOffSet);
			}
			// The up arrow's top edge sits 1.8 bitmap heights below the price point.
			canvas.drawBitmap(bitmap, startX - bitmap.getWidth() / 2f, linesY.get(0) - priceOffsetPrice * priceSpace + bitmap.getHeight() * 1.8f, null);
		}

		if (outTime != -1) {
			float startX = 0;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inSampleSize = 2;
			//获取资源图片
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ico_arrow_down, opts);

			float price = itemData.getClose(outTime);
			int max = 9 * 60;
			float priceOffsetPrice = (price - lowPrice) * 100;
			String date = itemData.getDate(outTime);
			if (date.length() <= 4 && !haveScroll) {
				int longDate = Integer.valueOf(date);
				int hour = longDate / 100;
				int minute = longDate % 100;
				int daySplit = hour * 60 + minute;
				int minutesOffSet = daySplit - max;
				startX = drawStartX + minuteSpace * (minutesOffSet);
			}
			// The down arrow's top edge sits 0.2 bitmap heights above the price point, so most of
			// it lies below the point.
			canvas.drawBitmap(bitmap, startX - bitmap.getWidth() / 2f, linesY.get(0) - priceOffsetPrice * priceSpace - bitmap.getHeight() * 0.2f, null);
		}
	}

	private void setDrawMaxMin (Canvas canvas) {
		// When max equals min only one label is drawn: above the point if the price is at or above
		// startPrice, below it otherwise; -1 draws both.
		int shift = -1;//-1 最大最小中 0最大值大于开盘 1最小值小于开盘
		if (mMaxMinReg.maxPrice == mMaxMinReg.minPrice) {
			if (mMaxMinReg.maxPrice >= startPrice) {
				shift = 0;
			}
			if (mMaxMinReg.maxPrice < startPrice) {
				shift = 1;
			}
		}
		// The "0.00" pattern always gives two decimals, e.g. 10.5 becomes "10.50".
		DecimalFormat df = new DecimalFormat("#.##");
		df.applyPattern("0.00");
		if (shift == -1 || shift == 0) {
			// This changes the stored point itself, so it relies on the line pass having created a
			// fresh mMaxMinReg earlier this frame.
			mMaxMinReg.maxPriceY -= DrawUtil.dp2px(mContext, 10);
			int[] wh = DrawUtil.getWH(mContext, df.format(mMaxMinReg.maxPrice), textSize);
			float w = wh[0];
			float h = wh[1];
			float lineX = mMaxMinReg.maxPriceX;
			float minX = lineX - w / 2 - DrawUtil.dp2px(mContext, 3);
			// Each clamp shifts the box and the text anchor by the same overshoot: a box starting
			// at x = 5 with leftRightMarge 20 moves right by 15.
			if (minX < leftRightMarge) {
				float cha = leftRightMarge- minX;
				minX += cha;
				mMaxMinReg.maxPriceX += cha;
			}
			float minY = mMaxMinReg.maxPriceY - h - DrawUtil.dp2px(mContext, 3);
			// The max label is kept below topBottonMarge; the min label is instead kept above
			// linesY.get(0), the lowest-price line.
			if (minY < topBottonMarge) {
				float cha = topBottonMarge - minY;
				minY += cha;
				mMaxMinReg.maxPriceY += cha;
			}
			float maxX = mMaxMinReg.maxPriceX + w / 2 + DrawUtil.dp2px(mContext, 4);
			// Shift left when the box would pass realViewX, keeping the label inside the measured
			// width.
			if (maxX > realViewX) {
				float cha = maxX - realViewX;
				maxX -= cha;
				minX -= cha;
				mMaxMinReg.maxPriceX -= cha;
			}
			float maxY = mMaxMinReg.maxPriceY + DrawUtil.dp2px(mContext, 3);

			paintFrame.setColor(Color.RED);
			canvas.drawRect(minX, minY, maxX, maxY, paintFrame);
			canvas.drawText(df.format(mMaxMinReg.maxPrice), mMaxMinReg.maxPriceX - w / 2, mMaxMinReg.maxPriceY, paintText);
		}

		if (shift == -1 || shift == 1) {
			// The min label is pushed 10 dp below its point and its text is drawn at minPriceY +
			// h, so its box starts at the shifted y.
			mMaxMinReg.minPriceY += DrawUtil.dp2px(mContext, 10);
			int[] wh = DrawUtil.getWH(mContext, df.format(mMaxMinReg.minPrice), textSize);
			float w = wh[0];
			float h = wh[1];
			float lineX = mMaxMinReg.minPriceX;
			float minX = lineX - w / 2 - DrawUtil.dp2px(mContext, 3);
			if (minX < leftRightMarge) {
				float cha = leftRightMarge - minX;
				minX += cha;
				mMaxMinReg.minPriceX += cha;
			}
			float minY = mMaxMinReg.minPriceY - DrawUtil.dp2px(mContext, 3);
			float maxX = mMaxMinReg.minPriceX + w / 2 + DrawUtil.dp2px(mContext, 4);
			if (maxX > realViewX) {
				float cha = maxX - realViewX;
				maxX -= cha;
				minX -= cha;
				mMaxMinReg.minPriceX -= cha;
			}
			float maxY = mMaxMinReg.minPriceY + h + DrawUtil.dp2px(mContext, 3);
			// Keeps the min box from extending below linesY.get(0).
			if (maxY > linesY.get(0)) {
				float cha = maxY - linesY.get(0);
				maxY -= cha;
				minY -= cha;
				mMaxMinReg.minPriceY -= cha;
			}

			paintFrame.setColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
			canvas.drawRect(minX, minY, maxX, maxY, paintFrame);
			canvas.drawText(df.format(mMaxMinReg.minPrice), mMaxMinReg.minPriceX - w / 2, mMaxMinReg.minPriceY + h, paintText);
		}
	}

	private void setDrawLine2(Canvas canvas) {
		// Holds the previous MACD and DIF points across loop iterations of this frame, so each
		// call draws a segment from the last point.
		ItemMACDReg itemMACDReg = new ItemMACDReg();
		float startX = 0;
		float startY = 0;
		int max;
		// Near the end of the data while scrolled, max turns negative so the loop starts earlier:
		// count 50, rangeStart 20, showItemCount 40 gives max = -11 and a first index of 9.
		if (rangeStart + showItemCount > itemData.getCount() - 1 && haveScroll && rangeStart > 0) {
			max = itemData.getCount() - 1 - (rangeStart + showItemCount);
		} else
			max = 0;
		
		for (int i = max; i <= showItemCount; i++) {
			ArrayList<String> position = itemData
					.getPosition(rangeStart + i);
			// The loop stops at the first index with no row, so a range that runs past the data is
			// cut off there.
			if (position == null)
				break;
			float price = itemData.getClose(position);

			int min = 9 * 60;
			int minute = 60;
			int daySplit;
			int minutesOffSet;

			String date = itemData.getDate(position);
			// Short HHmm dates map to minutes after 09:00, but only to pick a point when a scroll
			// start is missing; x itself is computed from minutesOffSet only, so longer dates use
			// the loop index.
			if (date.length() <= 4) {
				int longDate = Integer.valueOf(date);
				int hour = longDate / 100;
				int minute2 = longDate % 100;
				daySplit = hour * minute + minute2;
				minutesOffSet = daySplit - min;
			} else
				minutesOffSet = i;

			float priceOffsetPrice = (price - lowPrice) * 100;
			float stopX;
			float stopY;
			// A close below lowPrice draws no line segment; the previous point is reused so volume
			// and MACD still line up.
			if (priceOffsetPrice >= 0) {
				// (0, 0) means no point drawn yet; the first valid close takes the else branch and
				// starts the line.
				if (startX != 0 || startY != 0) {
					stopX = drawStartX + minuteSpace * (minutesOffSet) ;
					stopY = linesY.get(0) - priceOffsetPrice * priceSpace;
					canvas.drawLine(startX, startY, stopX, stopY, paintRiseLine);
					if (showMaxMin){
						// Strict comparisons keep the first occurrence of an equal max or min;
						// setDrawLine uses <= and keeps the last.
						if (mMaxMinReg.maxPrice < itemData.getClose(position)) {
							mMaxMinReg.maxPrice = itemData.getClose(position);
							mMaxMinReg.maxPriceX = stopX;
							mMaxMinReg.maxPriceY = stopY;
						}
						if (itemData.getClose(position) < mMaxMinReg.minPrice) {
							mMaxMinReg.minPrice = itemData.getClose(position);
							mMaxMinReg.minPriceX = stopX;
							mMaxMinReg.minPriceY = stopY;
						}
					}
				} else {
					startX = drawStartX + minuteSpace * (minutesOffSet);
					startY = linesY.get(0) - priceOffsetPrice * priceSpace;

					// A fresh MaxMinReg is created on the first drawn point, seeded with that
					// point as both max and min.
					mMaxMinReg = new MaxMinReg();
					mMaxMinReg.maxPrice = itemData.getClose(position);
					mMaxMinReg.minPrice = itemData.getClose(position);
					mMaxMinReg.maxPriceX = startX;
					mMaxMinReg.maxPriceY = startY;
					mMaxMinReg.minPriceX = startX;
					mMaxMinReg.minPriceY = startY;

					float startPriceMX = startPrice;
					float pMX = (startPriceMX - lowPrice) * 100;
					// Connects startPrice at the left edge to the first point so the line starts
					// from the reference price.
					canvas.drawLine(drawStartX + minuteSpace * (0), linesY.get(0) - pMX * priceSpace, startX, startY, paintRiseLine);
					stopX = startX;
					stopY = startY;
				}
			}
			else {
				stopX = startX;
				stopY = startY;
			}

			if (isShowTime ) {
				drawTimeText(canvas, rangeStart + i, itemData);
			}
			if (isShowAmount ) {
				float openPrice;
				// The first visible bar is compared with startPrice, later bars with the previous
				// item's close: up is red, down is fallen2 colour, unchanged is white.
				if (i == 0)//设置柱子颜色
					openPrice = startPrice;
				else
					openPrice = itemData.getClose(rangeStart + i - 1);
				if (itemData.getClose(position) > openPrice)
					paintAmount.setColor(Color.RED);
				else if (itemData.getClose(position) < openPrice)
					paintAmount.setColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
				else
					paintAmount.setColor(Color.WHITE);
				float amount = (float) itemData.getAmount(position);

				// Bars grow up from amountStartY by amountSpace per unit of volume and are
				// kColumnW wide, starting at the point's x.
				canvas.drawRect(stopX, amountStartY - amountSpace * amount, stopX+ kColumnW, amountStartY, paintAmount);
			}

			/// - MACD
			if (itemData.haveYear()) {
				drawMACD(canvas, i - max, itemData.getYear(position), itemMACDReg, i);
			}
			else
				drawMACD(canvas, i - max, itemData.getDate(position), itemMACDReg, i);
			///-
			startX = stopX;
			startY = stopY;
		}
	}

	public void setMACDText(String text) {
		this.maceText = text;
	}

	/**
	 * 画线
	 * @param key
	 * @param itemMACDReg
	 * @param i
	 */
	private void drawMACD(Canvas canvas, int i, String key, ItemMACDReg itemMACDReg, int p) {
		// Does nothing unless showMACD is on and MACD data has been set.
		if (!showMACD || itemMACD == null)
			return;
		float xx;
		// Keys longer than four characters (year or yyyyMMdd) look values up by key; short HHmm
		// keys look them up by absolute index rangeStart + p.
		if (key.length() > 4)
			xx = Float.valueOf(itemMACD.getMapValue(key, "DIF-MACD"));
		else
			xx = Float.valueOf(itemMACD.getMapValue(rangeStart + p, "DIF-MACD"));

		canvas.drawText(maceText, leftRightMarge, amountStartY + DrawUtil.getWH(mContext, "0", textSize)[1] * 2, paintText);
		///柱子
		float haveLeft = macdStartX + wSpace * i;
		float haveRight = macdStartX + wSpace * i;
		float sTop = zeroLevel;
		float sdown = zeroLevel;
		// The bar runs from zeroLevel to zeroLevel - value * scale, with separate scales above and
		// below zero: xx 0.5, pointSpacePositive 40, zeroLevel 600 gives a top at 580.
		if (xx > 0) {
			paintPillar.setColor(Color.RED);
			if (xx > 0)
				sdown = zeroLevel - xx * pointSpacePositive;
			else
				sdown = zeroLevel - xx * pointSpaceNegative;
		} else if (xx < 0) {
			paintPillar.setColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
			if (xx > 0)
				sdown = zeroLevel - xx * pointSpacePositive;
			else
				sdown = zeroLevel - xx * pointSpaceNegative;
		} else
			paintPillar.setColor(Color.WHITE);
		paintPillar.setStrokeWidth(kColumnW);
		canvas.drawLine(haveLeft, sTop, haveRight, sdown, paintPillar);

		///MACD
		float macdXX;
		if (key.length() > 4)
			macdXX = Float.valueOf(itemMACD.getMapValue(key, "MACD"));
		else
			macdXX = Float.valueOf(itemMACD.getMapValue(rangeStart + p, "MACD"));
		// (0, 0) in the holder means no previous point, so the first call only stores a point and
		// later calls draw from it.
		if (itemMACDReg.macdFirstX == 0 && itemMACDReg.macdFirstY == 0) {
			itemMACDReg.macdFirstX = drawStartX + minuteSpace * i ;//left
			if (macdXX > 0) {
				itemMACDReg.macdFirstY = zeroLevel -  macdXX * pointSpacePositive;//left
			} else {
				itemMACDReg.macdFirstY = zeroLevel -  macdXX * pointSpaceNegative;//left
			}
		} else {
			float stopMACDX = drawStartX + minuteSpace * i ;//right
			float stopMACDY;//right
			if (macdXX > 0) {
				stopMACDY = zeroLevel - macdXX * pointSpacePositive;//right
			} else {
				stopMACDY = zeroLevel - macdXX * pointSpaceNegative;//right
			}
			canvas.drawLine(itemMACDReg.macdFirstX, itemMACDReg.macdFirstY, stopMACDX, stopMACDY, paintMACD);
			itemMACDReg.macdFirstX = stopMACDX;
			itemMACDReg.macdFirstY = stopMACDY;
		}

		///DIF
		float difXX;
		if (key.length() > 4)
			difXX = Float.valueOf(itemMACD.getMapValue(key, "DIF"));
		else
			difXX = Float.valueOf(itemMACD.getMapValue(rangeStart + p, "DIF"));
		// Same chaining as the MACD line but with its own stored point, so the two lines never
		// join.
		if (itemMACDReg.difFirstX == 0 && itemMACDReg.difFirstY == 0) {
			itemMACDReg.difFirstX = drawStartX + minuteSpace * i ;//left
			if (difXX > 0)
				itemMACDReg.difFirstY = zeroLevel - difXX * pointSpacePositive;//left
			else
				itemMACDReg.difFirstY = zeroLevel - difXX * pointSpaceNegative;//left
		} else {
			float stopDifX = drawStartX + minuteSpace * i ;//right
			float stopDifY;//right
			if (difXX > 0) {
				stopDifY = zeroLevel - difXX * pointSpacePositive;//right
			} else {
				stopDifY = zeroLevel - difXX * pointSpaceNegative;//right
			}
			canvas.drawLine(itemMACDReg.difFirstX, itemMACDReg.difFirstY, stopDifX, stopDifY, paintDIF);
			itemMACDReg.difFirstX = stopDifX;
			itemMACDReg.difFirstY = stopDifY;
		}
	}

	/**
	 * Per-frame holder for the last MACD and DIF points; a new one is made at the start of each
	 * setDrawLine2 call.
	 */
	private class ItemMACDReg {
		public float macdFirstX;
		public float macdFirstY;
		public float difFirstX;
		public float difFirstY;
	}

	private void setDrawLine(Canvas canvas) {
		float startX = 0;
		float startY = 0;
		int min;
		// Same start shift as in setDrawLine2 when the range passes the last item; unlike
		// setDrawLine2, no null row stops the loop here.
		if (rangeStart + showItemCount > itemData.getCount() - 1) {
			min = itemData.getCount() - 1 - (rangeStart + showItemCount);
		} else
			min = 0;
		for (int i = min; i <= showItemCount; i++) {
			ArrayList<String> position = itemData
					.getPosition(rangeStart + i);
			float price = Float.valueOf(itemData.getClose(position));

			float stopX;
			float stopY;
			// Only the i == 0 item starts the line, sets isPositive and resets mMaxMinReg; later
			// items draw segments from the previous point.
			if (i == 0) {
				//分时 分钟 分钟需要算图的起始位置减去开盘时间 日k的话从0开始计算就行了
				String date = itemData.getDate(position);
				// Without scrolling the first point sits at its minute of the session, so a chart
				// whose data starts at 09:30 begins 30 slots in.
				if (date.length() <= 4 && !haveScroll) {
					int dayStart = 9 * 60;
					int minute = 60;
					int longDate = Integer.valueOf(date);
					int hour = longDate / 100;
					int minute2 = longDate % 100;
					int daySplit = hour * minute + minute2;
					int minutesOffSet = daySplit - dayStart;
					startX = drawStartX + minuteSpace * (minutesOffSet);
				} else
					startX = drawStartX + minuteSpace * (i);

				// Same price-to-pixel mapping as setPriceSpace describes.
				startY = linesY.get(0) - (price - lowPrice) * 100 * priceSpace;

				if (Float.valueOf(itemData.getClose(position)) >= startPrice)
					isPositive = true;
				else
					isPositive = false;

				mMaxMinReg = new MaxMinReg();
				mMaxMinReg.maxPrice = itemData.getClose(position);
				mMaxMinReg.minPrice = itemData.getClose(position);
				mMaxMinReg.maxPriceX = startX;
				mMaxMinReg.maxPriceY = startY;
				mMaxMinReg.minPriceX = startX;
				mMaxMinReg.minPriceY = startY;

				float startPriceX = drawStartX + minuteSpace * (0);
				// The opening connector starts at linesY.get(2), the row also used for baseHeight,
				// and is coloured by the first close against startPrice.
				float startPriceY = linesY.get(2);//始终有缺口 从开盘第一分钟起 从零开始
				if (Float.valueOf(itemData.getClose(position)) == startPrice)
					canvas.drawLine(startPriceX, startPriceY, startX, startY,
							paintReferenceLine);
				else if (Float.valueOf(itemData.getClose(position)) > startPrice)
					canvas.drawLine(startPriceX, startPriceY, startX, startY, paintRiseLine);
				else
					canvas.drawLine(startPriceX, startPriceY, startX, startY,
							paintFallenLine);
			} else {
				float priceOffsetPrice = (price - lowPrice) * 100;
				String date = itemData.getDate(position);
				// Later points use the minute offset for every short date, even when scrolling;
				// only the first point checks haveScroll.
				if (date.length() <= 4) {
					int dayStart = 9 * 60;
					int minute = 60;
					int longDate = Integer.valueOf(date);
					int hour = longDate / 100;
					int minute2 = longDate % 100;
					int daySplit = hour * minute + minute2;
					int minutesOffSet = daySplit - dayStart;
					stopX = drawStartX + minuteSpace * (minutesOffSet);
				} else
					stopX = drawStartX + minuteSpace * (i);

				stopY = linesY.get(0) - priceSpace * priceOffsetPrice;
				// White reference colour only when the close equals startPrice exactly and the
				// segment is flat.
				if (Float.valueOf(itemData.getClose(position)) == startPrice && startY == stopY)
					canvas.drawLine(startX, startY, stopX, stopY,
							paintReferenceLine);
				else if (Float.valueOf(itemData.getClose(position)) >= startPrice) {
					if (isPositive)
						canvas.drawLine(startX, startY, stopX, stopY, paintRiseLine);
					else {
						// The segment crosses the baseline, so it is split where it meets
						// baseHeight by linear interpolation: startY 340, stopY 300, baseHeight
						// 320 puts the split halfway between startX and stopX.
						float curve = linesY.get(0) - priceOffsetPrice * priceSpace - startY;
						float curveX = (stopX - startX) * (baseHeight - startY) / curve + startX;
						canvas.drawLine(startX, startY, curveX, baseHeight, paintFallenLine);
						canvas.drawLine(curveX, baseHeight, stopX, stopY, paintRiseLine);
						isPositive = true;
					}
					// <= moves the mark to the latest point of an equal max or min.
					if (showMaxMin){
						if (mMaxMinReg.maxPrice <= itemData.getClose(position)) {
							mMaxMinReg.maxPrice = itemData.getClose(position);
							mMaxMinReg.maxPriceX = stopX;
							mMaxMinReg.maxPriceY = stopY;
						}
						if (itemData.getClose(position) <= mMaxMinReg.minPrice) {
							mMaxMinReg.minPrice = itemData.getClose(position);
							mMaxMinReg.minPriceX = stopX;
							mMaxMinReg.minPriceY = stopY;
						}
					}
				} else {
					// Going from at or above to below startPrice also splits at the baseline, with
					// rise colour before the crossing and fallen after.
					if (isPositive) {
						float curve = startY - (linesY.get(0) - priceOffsetPrice * priceSpace);
						float curveX = (stopX - startX) * (startY - baseHeight) / curve + startX;
						canvas.drawLine(startX, startY, curveX, baseHeight, paintRiseLine);
						canvas.drawLine(curveX, baseHeight, stopX, stopY, paintFallenLine);
						isPositive = false;
					} else
						canvas.drawLine(startX, startY, stopX, stopY, paintFallenLine);

					if (showMaxMin){
						if (mMaxMinReg.maxPrice <= itemData.getClose(position)) {
							mMaxMinReg.maxPrice = itemData.getClose(position);
							mMaxMinReg.maxPriceX = stopX;
							mMaxMinReg.maxPriceY = stopY;
						}
						if (itemData.getClose(position) <= mMaxMinReg.minPrice) {
							mMaxMinReg.minPrice = itemData.getClose(position);
							mMaxMinReg.minPriceX = stopX;
							mMaxMinReg.minPriceY = stopY;
						}
					}
				}

				//画光点
				if (i == showItemCount) {
					// Only the last item of the loop sets the glow point that setDrawLight draws
					// next.
					lightX = stopX;
					lightY = stopY;
				}

				startY = stopY;
				startX = stopX;
			}
		}
		// Labels are drawn after the whole line so they sit on top of it.
		if (showMaxMin)
			setDrawMaxMin(canvas);
	}


	private void setDrawFallen(Canvas canvas) {
		float startX = 0;
		Path path = new Path();
		// Clip region from the highest-price line to the baseline; subtracting it leaves only the
		// part of the fill between the baseline and the price line below it.
		path.moveTo(drawStartX, linesY.get(level - 1));
		path.lineTo(viewX, linesY.get(level - 1));
		// In Mode2 the clip path only runs along one line and has no area, so the subtraction
		// removes nothing.
		if (trendMode != Mode2) {
			path.lineTo(viewX, baseHeight);
			path.lineTo(drawStartX, baseHeight);
		}
		path.close();

		Path secondPath = new Path();
		int min;
		// Same start index rule as setDrawLine, so fill and line use the same points.
		if (rangeStart + showItemCount > itemData.getCount() - 1) {
			min = itemData.getCount() - 1 - (rangeStart + showItemCount);
		} else
			min = 0;
		float stopX = 0;
		for (int i = min; i <= showItemCount; i++) {
			ArrayList<String> position = itemData
					.getPosition(rangeStart + i);

			String date = itemData.getDate(position);
			if (date.length() <= 4) {
				int dayStart = 9 * 60;
				int minute = 60;
				int longDate = Integer.valueOf(date);
				int hour = longDate / 100;
				int minute2 = longDate % 100;
				int daySplit = hour * minute + minute2;
				int minutesOffSet = daySplit - dayStart;
				stopX = drawStartX + minuteSpace * (minutesOffSet);
			} else
				stopX = drawStartX + minuteSpace * (i);

			// startX 0 marks the first point: the polygon opens at the top line under that point
			// and runs to the left edge at linesY.get(2), matching the line's opening connector.
			if (startX == 0) {
				secondPath.moveTo(stopX, linesY.get(level - 1));
				secondPath.lineTo(drawStartX + minuteSpace * (0), linesY.get(2));
				startX = stopX;
			}
			float priceOffsetPrice = (Float.valueOf(itemData.getClose(position)) - lowPrice) * 100;
			secondPath.lineTo(stopX, linesY.get(0)
					- priceOffsetPrice * priceSpace);
		}
		// Closing back up to the top line makes a polygon between the price line and the
		// highest-price line.
		secondPath.lineTo(stopX, linesY.get(level - 1));
		secondPath.close();
		// Path.op replaces secondPath with its difference against path, so only the area outside
		// the clip rectangle is painted.
		secondPath.op(path, Path.Op.DIFFERENCE);//裁剪path1与path2不相交的区域

		LinearGradient linearGradient = new LinearGradient(drawStartX,
				linesY.get(level - 1), drawStartX, linesY.get(0),
				new int[] { shaderFallenColorStart,
						shaderFallenColorEnd }, null, Shader.TileMode.CLAMP);// 渐变色设置)
		paintFallen.setShader(linearGradient);

		// 204 of 255 is 80% opacity; setAlpha is called after setShader, so it applies to the
		// gradient fill.
		paintFallen.setAlpha(204);
		canvas.drawPath(secondPath, paintFallen);
	}

	private void setDrawRise(Canvas canvas) {
		float startX = 0;
		Path path = new Path();
		// Clip region from the lowest-price line to the baseline; subtracting it leaves only the
		// area between the price line and the baseline above it.
		path.moveTo(drawStartX, linesY.get(0));
		path.lineTo(viewX, linesY.get(0));
		if (trendMode != Mode2) {
			path.lineTo(viewX, baseHeight);
			path.lineTo(drawStartX, baseHeight);
		}
		path.close();

		Path secondPath = new Path();
		// Highest close in range, used only by the Mode2 gradient so its start colour begins at
		// the peak of the line.
		float maxClose = 0;
		int min;
		if (rangeStart + showItemCount > itemData.getCount() - 1) {
			min = itemData.getCount() - 1 - (rangeStart + showItemCount);
		} else
			min = 0;
		float stopX = 0;
		for (int i = min; i <= showItemCount; i++) {
			ArrayList<String> position = itemData
					.getPosition(rangeStart + i);

			String date = itemData.getDate(position);
			if (date.length() <= 4) {
				int dayStart = 9 * 60;
				int minute = 60;
				int longDate = Integer.valueOf(date);
				int hour = longDate / 100;
				int minute2 = longDate % 100;
				int daySplit = hour * minute + minute2;
				int minutesOffSet = daySplit - dayStart;
				stopX = drawStartX + minuteSpace * (minutesOffSet);
			} else
				stopX = drawStartX + minuteSpace * (i);

			// Same opening as the fall fill but anchored on the lowest-price line, linesY.get(0).
			if (startX == 0) {
				secondPath.moveTo(stopX, linesY.get(0));
				secondPath.lineTo(drawStartX + minuteSpace * (0), linesY.get(2));
				startX = stopX;
			}
			if (maxClose < itemData.getClose(position)) {
				maxClose = itemData.getClose(position);
			}
			float priceOffsetPrice = (Float.valueOf(itemData.getClose(position)) - lowPrice) * 100;
			secondPath.lineTo(stopX, linesY.get(0)
					- priceOffsetPrice * priceSpace);
		}
		// Closing down to linesY.get(0) makes the polygon under the price line.
		secondPath.lineTo(stopX, linesY.get(0));
		secondPath.close();
		secondPath.op(path, Path.Op.DIFFERENCE);

		LinearGradient linearGradient;
		// Mode2 stretches the gradient from the highest close down to the bottom line; other modes
		// span the full grid height.
		if (trendMode == Mode2) {
			float offsetMaxPrice = (maxClose - lowPrice) * 100;
			linearGradient = new LinearGradient(drawStartX,
					linesY.get(0) - offsetMaxPrice * priceSpace, drawStartX,
					linesY.get(0), new int[] { shaderRiseColorStart,
					shaderRiseColorEnd }, null, Shader.TileMode.CLAMP);// 渐变色设置)
		}
		else {
			linearGradient = new LinearGradient(drawStartX,
					linesY.get(level - 1), drawStartX, linesY.get(0),
					new int[] { shaderRiseColorStart,
							shaderRiseColorEnd }, null, Shader.TileMode.CLAMP);// 渐变色设置)
		}
		paintRise.setShader(linearGradient);

		paintRise.setAlpha(204);
		canvas.drawPath(secondPath, paintRise);
	}

	public void showMaxMinPrice(boolean show) {
		this.showMaxMin = show;
	}

	@Override
	public void setItemOwlData(ItemOwlData itemData) {
		super.setItemOwlData(itemData);
		// Before the view is measured the spacing can't be computed; the layout listener and
		// onMeasure run initData once a size exists.
		if (realViewX == 0)
			return;
		// Resetting maxX makes initData move translateX to the new scroll limit.
		maxX = 0;
		minuteSpace = minW;
		// initData(false) sets the default spacing again, so in scroll mode any previous zoom is
		// dropped for new data.
		initData(false);
		postInvalidate();
	}

	@Override
	public void setMACDData(ItemOwlData macdData) {
		super.setMACDData(macdData);
		postInvalidate();
	}

	public void setItemData(ArrayList<String> data) {
		// Rows can only be appended after setItemOwlData has set the data set.
		if (itemData == null)
			return;
		itemData.addItem(data);
		// isOpen false means scroll mode resets to the 30-slot spacing after each added row.
		initData(false);
		if (!mbloop)
			postInvalidate();
	}

	private void initData(boolean isOpen) {
		// isOpen true keeps a stored zoom spacing; false recomputes the default and stores it.
		if (haveScroll) {
			if (isOpen) {
				// With nothing stored yet, minuteSpace keeps whatever value it already has.
				if (minuteSpaceReg == 0) {
				} else {
					if (minuteSpaceReg != minuteSpace)
						minuteSpace = minuteSpaceReg;
				}
			} else {
				// Fits 30 items in the width after margins: 1080 - 20 - 100 = 960 gives 32 px per
				// item.
				minuteSpace = (realViewX - leftRightMarge - priceMarge) / 30;//30 min
				minuteSpaceReg = minuteSpace;
			}
		} else {
			// Fixed session of 270 slots: an 810 px wide plot gives 3 px per minute.
			minuteSpace = (realViewX - leftRightMarge - priceMarge) / 270;//270 min
		}
		// Bars take two thirds of a slot, leaving a gap: 3 px slots give 2 px bars.
		kColumnW = minuteSpace - minuteSpace / 3;

		if (priceMode == 1) {
			// GONE and RIGHT use the width left of the price axis; LEFT uses the width right of
			// it.
			if (showLVPrice == GONE) {
				showItemCount = (int) ((priceStartX - leftRightMarge) / minuteSpace);
			}
			if (showLVPrice == LEFT) {
				showItemCount = (int) ((realViewX - priceEndX) / minuteSpace);
			}
			if (showLVPrice == RIGHT) {
				showItemCount = (int) ((priceStartX - leftRightMarge) / minuteSpace);
			}
		} else {
			// priceMode 0 shows every item, so the line, fills and MACD run across the whole data
			// set.
			showItemCount = itemData.getCount() - 1;
		}
		// maxX is the scroll limit, minus the full content width (100 items at 32 px give -3200);
		// translateX jumps there only when maxX was 0, as after setItemOwlData.
		if (maxX == 0) {
			maxX = itemData.getCount() * minuteSpace * -1;
			translateX = maxX;
		} else
			maxX = itemData.getCount() * minuteSpace * -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without data initData would read a null itemData, so measuring before data arrives skips
		// it.
		if (itemData == null)
			return;
		// Once a spacing is stored, a relayout keeps it, so the user's zoom survives.
		initData(minuteSpaceReg != 0);
	}
}

/*
 * Draws a horizontal value bar from 0 to maxNum: a gray rounded track, a gradient fill up to the
 * current value, an optional arrow bitmap centered at the fill's end, optional tick marks below,
 * and an optional number box at the right. onMeasure turns the view size into every coordinate and
 * shader, so setters that change layout (arrow icon, scale, gradient colors) must run before
 * measurement. Setting a value only changes the target intNum. Each onDraw then moves the drawn
 * value one unit toward it, redraws, and reports the step to the listener until both match.
 */
package com.project.object;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.talrevex.graphview.utils.DrawUtil;

/**
 * 旋轉數值
 */
public class SpinnerView extends View {
	private final int textSize = 20;
	private Paint paintNum, paintNumText, paintText;
	private float scaleMarge;//分層長度
	private float scaleLineHeigjt;//分層線高
	private float smallScaleMarge;//小分層長度
	private float smallScaleLineHeigjt;//小分層線高
	private int margeX, margeY;//區域寬高
	private Context mContext;
	private ScrollView mScrollView;
	private SpinnerView mSpinnerView;
	private Bitmap iconArrow;
	private boolean showNum = false;//是否顯示數字區
	private final int viewWidthMarge = 0;//SpinnerView 寬屬性
	private final int viewHeightMarge = 0;//SpinnerView 高屬性
	private int viewX, viewY;
	private Paint paintSpinner;//值BG
	private Paint paintSpinnerBg;//軸BG
	private float spinnerHight;//刻度軸高
	private float spinnerTop;
	private float spinnerLeft;
	private float spinnerRight;
	private float spinnerBotton;
	private float numTextTop;
	private float numTextLeft;
	private float numTextRight;
	private float numTextBotton;
	private float numTextCenterX;
	private float numTextCenterY;
	private float rx;
	private float ry;
	private int startColor, middleColor, endColor;//漸層色
	private boolean isEnable = false;// 是否允許觸控
	private boolean showing = true;// 旋鈕是否顯示
	private boolean showScale = false;// 是否顯示旋轉數值分層線
	private float downX;
	private float downY;
	/**
	 * Arrow bounds, created by the first onMeasure, which must run before onDraw uses it; left and
	 * right are recomputed from intRegNum on each draw.
	 */
	private RectF dstRectForRender;
	private final int maxNum = 100;// 最大值
	private final int levelBase = 5;// 大分層數
	private final int smallLevelBase = 5;// 每個大分層內的小分層數
	private boolean arrowMoveState = false;
	private int intNum = 0;// 數值
	/**
	 * Value actually drawn; it trails intNum and moves by one per frame in onDraw.
	 */
	private int intRegNum = 0;
	private int arrowWidth;//Arrow ICON 寬
	private float baseLevelWidth;//最小刻度單位
	private OnSpinnerChangeListener listener;//改變數值Listener

	/**
	 * onChange receives each intermediate value of the animation and the starting value once on
	 * the first measure, with this view as the first argument.
	 */
	public interface OnSpinnerChangeListener {
		void onChange(View view, int num);

		void onTouchUp();
	}

	public SpinnerView(Context context) {
		super(context);
		init(context);
	}

	public SpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		mSpinnerView = this;

		paintText = new Paint();
		paintText.setAntiAlias(true);
		paintText.setStyle(Style.FILL);
		paintText.setStrokeWidth(DrawUtil.dp2px(mContext, 1f));
		paintText.setColor(Color.WHITE);
		paintText.setTextSize(DrawUtil.dp2px(mContext, 14f));

		paintSpinnerBg = new Paint();
		paintSpinnerBg.setStyle(Style.FILL);
		paintSpinnerBg.setAntiAlias(true);
		paintSpinner = new Paint();
		paintSpinner.setStyle(Style.FILL);
		paintSpinner.setAntiAlias(true);

		paintNum = new Paint();
		paintNum.setStyle(Style.FILL);
		paintNum.setAntiAlias(true);
		paintNum.setColor(Color.RED);

		paintNumText = new Paint();
		paintNumText.setStyle(Style.FILL);
		paintNumText.setAntiAlias(true);
		paintNumText.setColor(Color.WHITE);
		paintNumText.setTextSize(DrawUtil.dp2px(mContext, 14f));
	}

	/**
	 * arrowWidth is computed in onMeasure from whether this bitmap is null, so an icon set after
	 * layout keeps zero width until the next measure.
	 */
	public void setArrowIcon(int r_id) {
		this.iconArrow = BitmapFactory.decodeResource(mContext.getResources(), r_id);
	}

	public void setOnSpinnerChangeListener(OnSpinnerChangeListener listener) {
		this.listener = listener;
	}

	public void setNumTextColor(int color) {
		paintNumText.setColor(color);
	}

	public void setNumBGColor(int color) {
		paintNum.setColor(color);
	}

	/**
	 * Negative input is stored as its absolute value (-30 becomes 30), and no upper limit is
	 * applied here.
	 */
	public void setNumberValue(int num) {
		this.intNum = Math.abs(num);
		postInvalidate();
	}

	/**
	 * Adds the absolute value, so this only ever raises the target.
	 */
	public void addNumberValue(int num) {
		this.intNum += Math.abs(num);
		postInvalidate();
	}

	public int getNumberValue() {
		return this.intNum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showScale) {
			drawScale(canvas);
		}
		drawSpinnerBg(canvas);
		// The arrow uses dstRectForRender as left by the previous update below, and the fill
		// painted afterwards covers any part of the arrow that overlaps it.
		if (showing && iconArrow != null) {
			drawArrow(canvas);
		}
		if (showNum) {
			drawNum(canvas);
		}
		// Example: intRegNum 0 and intNum 3 give three frames reporting 1, 2 and 3, and the fourth
		// only redraws; while showing is false the value does not move.
		if (intRegNum != intNum && showing) {
			// 逐步往目標數值移動
			intRegNum += intRegNum < intNum ? 1 : -1;
			// The arrow is centered at spinnerLeft plus value times baseLevelWidth, and that
			// center is the fill's right edge; spinnerLeft 20, baseLevelWidth 5 and value 10 put
			// it at x = 70.
			float marge = intRegNum * baseLevelWidth;
			dstRectForRender.left = spinnerLeft + marge - arrowWidth / 2;
			dstRectForRender.right = spinnerLeft + marge + arrowWidth / 2;
			float width = dstRectForRender.right - dstRectForRender.left;
			drawSpinner(canvas, dstRectForRender.left + width / 2);
			// Requesting the next frame here is what keeps the animation stepping without outside
			// invalidation.
			postInvalidate();
			if (listener != null) {
				listener.onChange(mSpinnerView, intRegNum);
			}
		} else {
			float marge = intRegNum * baseLevelWidth;
			dstRectForRender.left = spinnerLeft + marge - arrowWidth / 2;
			dstRectForRender.right = spinnerLeft + marge + arrowWidth / 2;
			float width = dstRectForRender.right - dstRectForRender.left;
			drawSpinner(canvas, dstRectForRender.left + width / 2);
		}
	}

	/**
	 * The fill gradient is built in onMeasure from start and end, so new colors appear only after
	 * the next measurement.
	 */
	public void setShaderColor(int start, int middle, int end) {
		this.startColor = start;
		this.endColor = end;
		this.middleColor = middle;
	}

	/**
	 * 設置 是否允許Touch事件 與是否顯示 Spinner Arrow
	 * 
	 * @param isEnable
	 */
	public void setEnableTouch(boolean isEnable) {
		this.isEnable = isEnable;
		this.showing = true;
		postInvalidate();
	}

	/**
	 * The bar layout is computed in onMeasure and no layout is requested here, so this takes
	 * effect at the next measurement.
	 */
	public void showScale(boolean isShow) {
		this.showScale = isShow;
	}

	private void drawNum(Canvas canvas) {
		RectF top = new RectF(numTextLeft, numTextTop, numTextRight, numTextBotton);
		canvas.drawRoundRect(top, rx, ry, paintNum);
		// Shows the target intNum, not the animated value; the text is shifted left by half of
		// getWH's first value and down by half its second from the box center.
		canvas.drawText(String.valueOf(intNum), numTextCenterX - DrawUtil.getWH(mContext, String.valueOf(intNum), 14)[0] / 2, numTextCenterY + DrawUtil.getWH(mContext, String.valueOf(intNum), 14)[1] / 2, paintNumText);
	}

	private void drawSpinner(Canvas canvas, float marge) {
		RectF top = new RectF(spinnerLeft, spinnerTop, marge, spinnerBotton);
		canvas.drawRoundRect(top, rx, ry, paintSpinner);
	}

	private void drawArrow(Canvas canvas) {
		canvas.drawBitmap(iconArrow, null, dstRectForRender, null);
	}

	private void drawSpinnerBg(Canvas canvas) {
		RectF top = new RectF(spinnerLeft, spinnerTop, spinnerRight, spinnerBotton);
		canvas.drawRoundRect(top, rx, ry, paintSpinnerBg);
	}

	private void drawScale(Canvas canvas) {
		// Labels run 0, 20, …, 100, matching maxNum, and since scaleMarge is one fifth of the
		// track width each major tick sits where the fill ends for that value.
		int percent = 20;// 每個大分層的刻度值
		float startx = viewWidthMarge + arrowWidth / 2f;
		float starty = ((float) (viewY - viewHeightMarge)) / 2f;
		for (int index = 0; index < levelBase + 1; index++) {
			canvas.drawLine(startx + scaleMarge * index, starty, startx + scaleMarge * index, starty + scaleLineHeigjt, paintText);
			canvas.drawText(String.valueOf(index * percent), startx + scaleMarge * index - DrawUtil.getWH(mContext, String.valueOf(index * percent), textSize)[0] / 2, starty + scaleLineHeigjt + DrawUtil.getWH(mContext, String.valueOf(index * percent), textSize)[1] + (smallScaleLineHeigjt - DrawUtil.getWH(mContext, String.valueOf(index * percent), textSize)[1]) / 2, paintText);
			if (levelBase != index) {
				drawSmallScale(canvas, startx + scaleMarge * index, starty);
			}
		}
	}

	private void drawSmallScale(Canvas canvas, float startx, float starty) {
		// Starting at 1 skips the major tick position, so smallLevelBase 5 draws four minor ticks
		// per interval.
		for (int index = 1; index < smallLevelBase; index++) {
			canvas.drawLine(startx + smallScaleMarge * index, starty + smallScaleLineHeigjt, startx + smallScaleMarge * index, starty + smallScaleLineHeigjt * 2, paintText);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewX = DrawUtil.measureWidth(widthMeasureSpec);
		viewY = DrawUtil.measureHeight(heightMeasureSpec);
		margeX = viewX - viewWidthMarge;
		margeY = viewY - viewHeightMarge;
		if (showScale) {
			// With the scale shown, the track is 30% of the height in the upper half (height 100
			// gives y 20 to 50), leaving the lower half for ticks.
			spinnerHight = margeY / 2f * 3f / 5f;// 刻度軸Height
		} else {
			spinnerHight = margeY;
		}
		LinearGradient mShader = new LinearGradient(0, margeY / 2f - spinnerHight, 0, margeY / 2f, new int[] { Color.GRAY, Color.LTGRAY, Color.WHITE }, null, TileMode.CLAMP);
		paintSpinnerBg.setShader(mShader);

		if (iconArrow == null) {
			arrowWidth = 0;
		} else {
			// Arrow width is 150/288 of half the height, so a height of 288 gives 75. Without an
			// icon the width is 0 and the track starts at the left edge.
			arrowWidth = (int) (margeY / 2f * 150f / 288f);// 旋鈕直徑
		}
		// Insetting both track ends by half the arrow keeps the arrow inside the view at 0 and at
		// maxNum.
		spinnerLeft = viewWidthMarge + arrowWidth / 2f;

		if (showNum) {
			// Reserves room for the number box: three 10-pixel gaps plus the measured width of
			// "100" at size 20.
			spinnerRight = viewWidthMarge + margeX - arrowWidth / 2 - (10 + 10 + 10 + DrawUtil.getWH(mContext, "100", 20)[0]);
		} else {
			spinnerRight = viewWidthMarge + margeX - arrowWidth / 2;
		}

		if (showScale) {
			spinnerTop = margeY / 2f - spinnerHight;// 刻度軸Top軸
			spinnerBotton = margeY / 2f;
		} else {
			spinnerTop = margeY - spinnerHight;
			spinnerBotton = margeY;
		}
		numTextLeft = spinnerRight + 10 + arrowWidth / 2;
		numTextTop = margeY / 2f - spinnerHight;
		// This expression reduces to margeX, so the box reaches the right edge.
		numTextRight = margeX - numTextLeft + numTextLeft;
		numTextBotton = margeY / 2f;
		numTextCenterX = numTextLeft + (numTextRight - numTextLeft) / 2f;
		numTextCenterY = numTextTop + (numTextBotton - numTextTop) / 2f;

		// A radius of half the track height rounds the ends into semicircles.
		rx = spinnerHight / 2;
		ry = spinnerHight / 2;

		scaleMarge = (spinnerRight + viewWidthMarge - arrowWidth / 2f) / levelBase;// 刻度軸長度/刻度數=單位長度
		smallScaleMarge = scaleMarge / smallLevelBase;
		scaleLineHeigjt = margeY / 4;

		smallScaleLineHeigjt = scaleLineHeigjt / 2;
		// Example: width 540 and arrowWidth 40 give a track from 20 to 520, so baseLevelWidth is 5
		// and scaleMarge is 100.
		baseLevelWidth = (spinnerRight - spinnerLeft) / maxNum;// 單位長度所佔分數

		// The arrow rectangle is built on the first measure; later measures update its height and
		// gradient, and onDraw updates its left and right.
		if (dstRectForRender == null) {
			float widthRender = intRegNum * baseLevelWidth;// 旋鈕X軸=(單位長度*數值)
			dstRectForRender = new RectF(spinnerLeft + widthRender - arrowWidth / 2, viewHeightMarge, spinnerLeft + widthRender + arrowWidth / 2, margeY / 2);

			float width = dstRectForRender.right - dstRectForRender.left;
			// Both outcomes install the same start-to-end gradient and report intRegNum once, so a
			// listener set before the first layout receives the starting value.
			if (dstRectForRender.left + width / 2 > 0) {
				// 設置漸層色
				LinearGradient mShaderSpinner = new LinearGradient(0, 0, margeX, 0, new int[] { startColor, endColor }, null, TileMode.CLAMP);
				paintSpinner.setShader(mShaderSpinner);
				if (listener != null) {
					listener.onChange(mSpinnerView, intRegNum);
				}
			} else {
				// 設置漸層色
				LinearGradient mShaderSpinner = new LinearGradient(0, 0, margeX, 0, new int[] { startColor, endColor }, null, TileMode.CLAMP);
				paintSpinner.setShader(mShaderSpinner);
				if (listener != null) {
					listener.onChange(mSpinnerView, intRegNum);
				}
			}
		} else {
			// Later measures refresh the arrow height and fill gradient without notifying the
			// listener.
			dstRectForRender.top = viewHeightMarge;
			dstRectForRender.bottom = margeY / 2;
			LinearGradient mShaderSpinner = new LinearGradient(0, 0, margeX, 0, new int[] { startColor, endColor }, null, TileMode.CLAMP);
			paintSpinner.setShader(mShaderSpinner);
		}
	}
}

/*
 * Builds, in code, a screen made of a title, a price row, a stock-entry row, a bottom button bar
 * and a scrolling column of price, amount and tag controls. Nothing is built by the constructors;
 * init must run once before any field is read. init loads a RateX scale factor from private
 * SharedPreferences and then calls the set* helpers in a fixed order. Each helper creates its
 * views, attaches them and keeps them in package-visible fields. Rows on the root are tied
 * together by RelativeLayout id rules. Rows inside the scroll area simply stack in the order they
 * are added to contentL.
 */
package com.talrevex.orderplace.object.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.talrevex.graphview.fifth.FifthOderView;
import com.talrevex.graphview.percent.PercentView;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.content.edit.EditItemView;
import com.talrevex.orderplace.object.content.tag.TagView;
import com.talrevex.orderplace.object.title.main.MainTitleView;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;

/**
 * Every field is package-private, so code in the same package can reach the built views. Each
 * field is filled by exactly one helper during init, and calling init a second time would attach a
 * second copy of every child.
 */
public class LayoutHolder extends RelativeLayout {
	Context mContext;
	PercentView mPercentView;
	FifthOderView mFifthOderView;
	MainTitleView mTitleView;
	Button cancel, click, unch;
	TextView price, speed,  rate, remarks, remarks2;
	View arrow;
	LinearLayout contentL;
	RelativeLayout stockL, nameL;
	EditItemView priceEdit, amountEdit;
	TagView stateTag, typeTag;
	EditText editStock;
	Button sellButton, buyButton;
	/**
	 * Every helper reads RateX through this with a default of 0, so a missing key gives
	 * zero-height rows and zero-size buttons.
	 */
	SharedPreferences mPrefs;
	CheckBox mCheckBox;
	Button limitUp, limitDown;
	/**
	 * Neither constructor creates children, so all view fields stay null until the owner calls
	 * init.
	 */
	public LayoutHolder(Context context){
		super(context);
	}
	public LayoutHolder(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	/**
	 * Order matters here: setContentView creates contentL, and every later helper adds to it, so
	 * moving any of them earlier would throw NullPointerException. The order of setFunctionView
	 * through setFifthOderView is also the top-to-bottom order of rows inside the scroll area.
	 */
	public void init(Context context){
		mContext = context;
		// Most sizes below are RateX times a base number, truncated by an int cast. For example,
		// RateX 1.5 turns a 70-unit row into 105 px.
		mPrefs = mContext.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
		setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_color));
		setFocusable(true);
		setFocusableInTouchMode(true);
		setTitleView();
		setButtonView();
		setPriceView();
		setStockView();
		setContentView();
		setFunctionView();
		setGetPriceView();
		setEditView();
		setTextView();
		setPercentView();
		setFifthOderView();
	}
	private void setFifthOderView() {
		mFifthOderView = new FifthOderView(mContext);
		// The height is 320 times RateX, truncated. For example, RateX 1.333 gives 426.56, which
		// becomes 426 px.
		LinearLayout.LayoutParams fifthParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(mPrefs.getFloat(SetResolution.RateX, 0)*320));
		contentL.addView(mFifthOderView,fifthParams);
		mFifthOderView.setTextSize(20);
	}
	private void setPercentView() {
		mPercentView = new PercentView(mContext);
		// Unlike the other rows, this height ignores RateX and comes only from
		// Utils.convertDpToPixel with 10.
		LinearLayout.LayoutParams percentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,Utils.convertDpToPixel(mContext,10));
		contentL.addView(mPercentView,percentParams);
	}
	private void setTextView() {
		remarks = new TextView(mContext);
		LinearLayout.LayoutParams remarksParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// This view gets only a top margin and remarks2 only a bottom margin, so the pair reads as
		// one block with space outside it and none between the two lines.
		remarksParams.setMargins(Utils.convertDpToPixel(mContext,10), Utils.convertDpToPixel(mContext,5), Utils.convertDpToPixel(mContext,10), 0);
		contentL.addView(remarks,remarksParams);
		remarks.setTextColor(Color.WHITE);
		remarks.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		
		remarks2 = new TextView(mContext);
		LinearLayout.LayoutParams remarks2Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		remarks2Params.setMargins(Utils.convertDpToPixel(mContext,10), 0, Utils.convertDpToPixel(mContext,10), Utils.convertDpToPixel(mContext,5));
		contentL.addView(remarks2,remarks2Params);
		remarks2.setTextColor(Color.WHITE);
		remarks2.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		
	}
	private void setEditView() {
		LinearLayout editL = new LinearLayout(mContext);
		// The container's height of 200 times RateX is split between the two edit items below.
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(mPrefs.getFloat(SetResolution.RateX, 0)*200));
		contentL.addView(editL,editParams);
		editL.setOrientation(LinearLayout.VERTICAL);

		priceEdit = new EditItemView(mContext);
		LinearLayout.LayoutParams priceEditparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Both items use weight 1 with the same MATCH_PARENT height, so they split editL evenly.
		// With RateX 1.5, the 300 px container gives each item 150 px.
		priceEditparams.weight = 1;
		editL.addView(priceEdit,priceEditparams);
		priceEdit.setText(mContext.getString(R.string.order_edit_text_price));
		priceEdit.setIsPrice(true);
		
		amountEdit = new EditItemView(mContext);
		LinearLayout.LayoutParams amountEditparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		amountEditparams.weight = 1;
		editL.addView(amountEdit,amountEditparams);
		amountEdit.setText(mContext.getString(R.string.order_edit_text_amount));
		amountEdit.setIsPrice(false);
		
	}
	private void setGetPriceView() {
		RelativeLayout getPriceRL = new RelativeLayout(mContext);
		LinearLayout.LayoutParams getPriceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(mPrefs.getFloat(SetResolution.RateX, 0)*70));
		getPriceParams.setMargins(0, Utils.convertDpToPixel(mContext,10), 0, 0);
		contentL.addView(getPriceRL,getPriceParams);

		// 現賣
		mCheckBox = new CheckBox(mContext);
		// The checkbox is the left anchor of this row; the price buttons are placed RIGHT_OF its
		// id.
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		rParams.setMargins(0, 0, Utils.convertDpToPixel(mContext,10), 0);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		getPriceRL.addView(mCheckBox,rParams);
		mCheckBox.setText(R.string.order_day_trading_sell_first);
		mCheckBox.setTextColor(Color.WHITE);
		mCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		mCheckBox.setId(R.id.content_layout_sell_first);
		// Both arguments are white, so the box tint stays the same whether it is checked or not.
		ColorStateList colorStateList = createCheckedColorStateList(Color.WHITE, Color.WHITE);
		// setButtonTintList exists only from API 21 (LOLLIPOP), so older devices get the
		// check_box_style drawable instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			mCheckBox.setButtonTintList(colorStateList);
		} else {
			mCheckBox.setButtonDrawable(R.drawable.check_box_style);
		}
		// INVISIBLE, unlike GONE, keeps the checkbox's width in the layout, so the price buttons
		// anchored RIGHT_OF it still start after that reserved space.
		mCheckBox.setVisibility(View.INVISIBLE);

		// addView without params uses the RelativeLayout params already set on the returned view,
		// and those params carry the RIGHT_OF rule.
		getPriceRL.addView(setGetPriceItem());
	}
	/*
	 * 設置取價項目
	 */
	private View setGetPriceItem() {
		LinearLayout getPriceLL = new LinearLayout(mContext);
		// Unqualified LayoutParams resolves to RelativeLayout.LayoutParams, inherited as a nested
		// class. That type is what the RelativeLayout parent getPriceRL needs, and it is what
		// supports addRule.
		LayoutParams getPriceRLParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		getPriceRLParams.addRule(RelativeLayout.RIGHT_OF,R.id.content_layout_sell_first);
		getPriceLL.setLayoutParams(getPriceRLParams);
		getPriceLL.setOrientation(LinearLayout.HORIZONTAL);
		getPriceLL.setPadding(0, Utils.convertDpToPixel(mContext,3), 0, Utils.convertDpToPixel(mContext,3));

		/* 取價項目 */
		String[] item = mContext.getResources().getStringArray(R.array.content_array_get_price);

		/*
		 * 漲停
		 */
		limitUp = new Button(mContext);
		LinearLayout.LayoutParams limitUpParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		limitUpParams.setMargins(Utils.convertDpToPixel(mContext,5), 0, Utils.convertDpToPixel(mContext,5), 0);
		// The three buttons each use weight 1 with the same width spec, so they share the row
		// width in equal thirds after their margins.
		limitUpParams.weight = 1;
		getPriceLL.addView(limitUp,limitUpParams);
		// item is read at indexes 1, 2 and 3, so content_array_get_price must hold at least four
		// entries or this line throws ArrayIndexOutOfBoundsException.
		limitUp.setText(item[1]);
		limitUp.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		limitUp.setTextColor(Color.RED);
		limitUp.setBackgroundResource(R.drawable.bg_button_red);
		// This clears the padding that the background would otherwise impose, giving the 16 sp
		// label the whole button area inside a row only 70 times RateX tall.
		limitUp.setPadding(0, 0, 0, 0);
		limitUp.setId(R.id.content_button_limitup);
		/*
		 * 跌停
		 */
		limitDown = new Button(mContext);
		LinearLayout.LayoutParams limitDownParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		limitDownParams.setMargins(Utils.convertDpToPixel(mContext,5), 0, Utils.convertDpToPixel(mContext,5), 0);
		limitDownParams.weight = 1;
		getPriceLL.addView(limitDown,limitDownParams);
		limitDown.setText(item[2]);
		limitDown.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		limitDown.setTextColor(ContextCompat.getColor(mContext,R.color.green2));
		limitDown.setBackgroundResource(R.drawable.bg_button_green);
		limitDown.setPadding(0, 0, 0, 0);
		limitDown.setId(R.id.content_button_limitdown);
		/*
		 * 平盤
		 */
		unch = new Button(mContext);
		LinearLayout.LayoutParams unchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		unchParams.setMargins(Utils.convertDpToPixel(mContext,5), 0, Utils.convertDpToPixel(mContext,5), 0);
		unchParams.weight = 1;
		getPriceLL.addView(unch,unchParams);
		unch.setText(item[3]);
		unch.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		unch.setTextColor(ContextCompat.getColor(mContext,R.color.blu2));
		unch.setBackgroundResource(R.drawable.bg_button_blue2);
		unch.setPadding(0, 0, 0, 0);
		unch.setId(R.id.content_button_unch);

		return getPriceLL;
	}

	/**
	 * ColorStateList uses the first spec that matches, so the checked state is tested first and
	 * the negated state_checked entry covers every other case. Note the order: parameters arrive
	 * as (unchecked, checked), while the arrays list checked first.
	 */
	private ColorStateList createCheckedColorStateList(@ColorInt int uncheckState, @ColorInt int checkedState) {
		return new ColorStateList(
				new int[][]{
						new int[]{android.R.attr.state_checked},
						new int[]{-android.R.attr.state_checked}
				},
				new int[]{
						checkedState,
						uncheckState,
				}
		);
	}

	private void setFunctionView() {
		LinearLayout functionL = new LinearLayout(mContext);
		// The row is 70 times RateX tall with a top margin from convertDpToPixel with 10, and sits
		// below the row added before it in contentL.
		LinearLayout.LayoutParams functionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(mPrefs.getFloat(SetResolution.RateX, 0)*70));
		functionParams.setMargins(0, Utils.convertDpToPixel(mContext,10), 0, 0);
		contentL.addView(functionL,functionParams);
		
		stateTag = new TagView(mContext);
		LinearLayout.LayoutParams stateTagParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		stateTagParams.setMargins(Utils.convertDpToPixel(mContext,5), 0, Utils.convertDpToPixel(mContext,5), 0);
		// stateTag and typeTag both use weight 1, so they split the row into equal halves.
		stateTagParams.weight = 1;
		functionL.addView(stateTag,stateTagParams);
		String[] item = mContext.getResources().getStringArray(R.array.content_array_state);
		// The tag items come straight from string-array resources; this class reads no selection
		// back from the tags.
		stateTag.setItems(item);
		
		typeTag = new TagView(mContext);
		LinearLayout.LayoutParams typeTagParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		typeTagParams.setMargins(Utils.convertDpToPixel(mContext,5), 0, Utils.convertDpToPixel(mContext,5), 0);
		typeTagParams.weight = 1;
		functionL.addView(typeTag,typeTagParams);
		String[] item2 = mContext.getResources().getStringArray(R.array.content_array_type);
		typeTag.setItems(item2);
	}
	
	private void setContentView() {
		ScrollView scrollV = new ScrollView(mContext);
		LayoutParams scrollVParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// BELOW the stock row and ABOVE the bottom bar make the scroll area fill exactly the gap
		// between them. Both anchor ids are set in setStockView and setButtonView.
		scrollVParams.addRule(RelativeLayout.BELOW, R.id.content_stock_layout_id);
		scrollVParams.addRule(RelativeLayout.ABOVE, R.id.content_button_layout_id);
		addView(scrollV,scrollVParams);

		contentL = new LinearLayout(mContext);
		// ScrollView measures its child without a height limit, so contentL grows with each row
		// added later and scrolls once it exceeds the gap.
		scrollV.addView(contentL);
		contentL.setOrientation(LinearLayout.VERTICAL);
	}
	
	private void setStockView() {
		stockL = new RelativeLayout(mContext);
		// The stock row is 120 times RateX tall and is placed below the price row through
		// content_price_layout_id.
		LayoutParams stockLParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(mPrefs.getFloat(SetResolution.RateX, 0)*120));
		stockLParams.addRule(RelativeLayout.BELOW, R.id.content_price_layout_id);
		addView(stockL,stockLParams);
		stockL.setPadding(Utils.convertDpToPixel(mContext,10), 0, Utils.convertDpToPixel(mContext,10), 0);
		stockL.setId(R.id.content_stock_layout_id);

		sellButton = new Button(mContext);
		// The sell button is a square, 90 times RateX on each side, pinned to the right. The buy
		// button and the name box chain leftward from it through LEFT_OF, so the ids set on both
		// buttons must stay for those rules to resolve.
		LayoutParams sellButtonParams = new LayoutParams((int)(mPrefs.getFloat(SetResolution.RateX, 0)*90),(int)(mPrefs.getFloat(SetResolution.RateX, 0)*90));
		sellButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sellButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		stockL.addView(sellButton,sellButtonParams);
		sellButton.setTextColor(ContextCompat.getColor(mContext,R.color.gary3));
		sellButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
		sellButton.setBackgroundResource(R.drawable.bg_button_gary);
		sellButton.setText(R.string.order_change_sell);
		sellButton.setPadding(0, 0, 0, 0);
		sellButton.setId(R.id.content_change_sell_id);
		
		buyButton = new Button(mContext);
		LayoutParams buyButtonParams = new LayoutParams((int)(mPrefs.getFloat(SetResolution.RateX, 0)*90),(int)(mPrefs.getFloat(SetResolution.RateX, 0)*90));
		buyButtonParams.setMargins(Utils.convertDpToPixel(mContext,5), 0, Utils.convertDpToPixel(mContext,5), 0);
		buyButtonParams.addRule(RelativeLayout.LEFT_OF, R.id.content_change_sell_id);
		buyButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		stockL.addView(buyButton,buyButtonParams);
		buyButton.setTextColor(Color.WHITE);
		buyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
		buyButton.setBackgroundResource(R.drawable.bg_button_white2);
		buyButton.setText(R.string.order_change_buy);
		buyButton.setPadding(0, 0, 0, 0);
		buyButton.setId(R.id.content_change_buy_id);
	
		nameL = new RelativeLayout(mContext);
		LayoutParams nameLParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(mPrefs.getFloat(SetResolution.RateX, 0)*90));
		nameLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// LEFT_OF the buy button with MATCH_PARENT width makes the name box take all the width
		// left of the two buttons.
		nameLParams.addRule(RelativeLayout.LEFT_OF, R.id.content_change_buy_id);
		stockL.addView(nameL,nameLParams);
		nameL.setBackgroundResource(R.drawable.bg_edittext_gary);
		int pad = Utils.convertDpToPixel(mContext,10);
		nameL.setPadding(pad, 0, pad, 0);
		
		View magnifier = new View(mContext);
		LayoutParams magnifierParams = new LayoutParams((int)(mPrefs.getFloat(SetResolution.RateX, 0)*50),(int)(mPrefs.getFloat(SetResolution.RateX, 0)*50));
		magnifierParams.addRule(RelativeLayout.CENTER_VERTICAL);
		magnifierParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nameL.addView(magnifier,magnifierParams);
		magnifier.setBackgroundResource(R.mipmap.ico_head_magnifier);
		magnifier.setId(R.id.content_magnifier_id);
		
		editStock = new EditText(mContext);
		LayoutParams editStockParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// editStock fills the name box up to the magnifier, which is pinned right and is 50 times
		// RateX square.
		editStockParams.addRule(RelativeLayout.LEFT_OF, R.id.content_magnifier_id);
		nameL.addView(editStock,editStockParams);
		editStock.setBackgroundColor(Color.TRANSPARENT);
		editStock.setTextColor(Color.WHITE);
		editStock.setPadding(0, 0, 0, 0);
		editStock.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
		editStock.setHint(R.string.order_edit_text_hint);
		// Single-line mode keeps a typed stock name from wrapping inside the fixed-height box.
		editStock.setSingleLine(true);
	}
	
	private void setPriceView() {
		RelativeLayout priceL = new RelativeLayout(mContext);
		LayoutParams priceLParams = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(mPrefs.getFloat(SetResolution.RateX, 0)*90));
		// The price row hangs below the title through content_title_id and is 90 times RateX tall.
		priceLParams.addRule(RelativeLayout.BELOW, R.id.content_title_id);
		addView(priceL,priceLParams);
		priceL.setBackgroundColor(ContextCompat.getColor(mContext,R.color.gary3));
		priceL.setPadding(Utils.convertDpToPixel(mContext,10), 0, Utils.convertDpToPixel(mContext,10), 0);
		priceL.setId(R.id.content_price_layout_id);

		price = new TextView(mContext);
		// price, arrow, speed and rate chain left to right through RIGHT_OF. price spans the full
		// row height centered, while the others hug the bottom with a bottom margin from
		// convertDpToPixel with 10.
		LayoutParams priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		priceL.addView(price,priceParams);
		price.setTextColor(Color.WHITE);
		price.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
		price.setId(R.id.content_price_id);
		price.setGravity(Gravity.CENTER);
		price.setTypeface(price.getTypeface(), Typeface.BOLD);
		
		arrow = new View(mContext);
		// The arrow is a square of 40 times RateX; no background is set here, so it stays empty
		// until other code gives it one.
		LayoutParams arrowParams = new LayoutParams((int)(mPrefs.getFloat(SetResolution.RateX, 0)*40),(int)(mPrefs.getFloat(SetResolution.RateX, 0)*40));
		arrowParams.setMargins(Utils.convertDpToPixel(mContext,5), 0, Utils.convertDpToPixel(mContext,5), Utils.convertDpToPixel(mContext,10));
		arrowParams.addRule(RelativeLayout.RIGHT_OF, R.id.content_price_id);
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceL.addView(arrow,arrowParams);
		arrow.setId(R.id.content_arrow_id);
		
		speed = new TextView(mContext);
		LayoutParams speedParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		speedParams.setMargins(0, 0, Utils.convertDpToPixel(mContext,10), Utils.convertDpToPixel(mContext,10));
		speedParams.addRule(RelativeLayout.RIGHT_OF, R.id.content_arrow_id);
		priceL.addView(speed,speedParams);
		speed.setTextColor(Color.WHITE);
		speed.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		speed.setId(R.id.content_speed_id);
		speed.setGravity(Gravity.BOTTOM);

		rate = new TextView(mContext);
		LayoutParams rateParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		rateParams.setMargins(0, 0, 0, Utils.convertDpToPixel(mContext,10));
		rateParams.addRule(RelativeLayout.RIGHT_OF, R.id.content_speed_id);
		priceL.addView(rate,rateParams);
		rate.setTextColor(Color.WHITE);
		rate.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		rate.setId(R.id.content_rate_id);
		rate.setGravity(Gravity.BOTTOM);
		
	}
	private void setButtonView() {
		LinearLayout buttonLayout = new LinearLayout(mContext);
		LayoutParams bLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(mPrefs.getFloat(SetResolution.RateX, 0)*70));
		// The bottom bar is 70 times RateX tall and aligned to the parent bottom. Its id is the
		// ABOVE anchor for the scroll area.
		bLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(buttonLayout,bLayoutParams);
		buttonLayout.setId(R.id.content_button_layout_id);

		cancel = new Button(mContext);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// cancel and click both use weight 1 in the default horizontal LinearLayout, so each takes
		// half the bar.
		cancelParams.weight =1;
		buttonLayout.addView(cancel,cancelParams);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		cancel.setText(R.string.order_button_cancel);
		cancel.setTextColor(Color.WHITE);
		cancel.setBackgroundColor(Color.BLACK);
		cancel.setPadding(0, 0, 0, 0);
		
		click = new Button(mContext);
		LinearLayout.LayoutParams clickParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		clickParams.weight =1;
		buttonLayout.addView(click,clickParams);
		click.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		click.setTextColor(Color.WHITE);
		click.setPadding(0, 0, 0, 0);
	}

	private void setTitleView(){
		mTitleView = new MainTitleView(mContext);
		LayoutParams TitleLParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(mTitleView,TitleLParams);
		mTitleView.setManagementGone();
		// This id is the anchor for the price row's BELOW rule, and the title's WRAP_CONTENT
		// height decides where that row starts.
		mTitleView.setId(R.id.content_title_id);
	}
}

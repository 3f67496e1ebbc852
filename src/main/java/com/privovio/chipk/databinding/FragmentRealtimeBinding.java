/*
 * Binds the views of the fragment_realtime layout to typed, non-null fields so callers can reach
 * them without doing their own lookups. Control enters in one of two ways. Either inflate overload
 * inflates the layout and hands its root to bind, or bind is called directly with a root that was
 * already inflated. bind looks up every required ID under that root in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names it; otherwise it passes
 * all the views it found to the private constructor. The resulting instance only holds references,
 * and getRoot returns the CoordinatorLayout at the top of the hierarchy.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.RealtimeLineChart;
import com.privovio.mobilebackend.generalTools.CandlestickView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRealtimeBinding implements ViewBinding {
    /**
     * Found under ask_bar_textView, the first ID bind checks. If a layout lacks several required
     * views, this one is reported before the rest, because the lookups stop at the first miss.
     */
    @NonNull
    public final TextView askBarTextView;
    /**
     * Found under averagePriceMarker_imageView and cast to ImageView, so the layout may declare
     * any ImageView subclass under that ID.
     */
    @NonNull
    public final ImageView averagePriceMarkerImageView;
    /**
     * This field and the other AppCompatTextView fields need the view under their ID to be an
     * AppCompatTextView or a subclass. A view of another TextView class throws ClassCastException
     * inside bind rather than producing the missing-view error.
     */
    @NonNull
    public final AppCompatTextView averageTextTextView;
    /**
     * Follows the same AppCompatTextView cast rule as averageTextTextView. Changing the view class
     * of averageValue_textView in the layout means changing the field type, the constructor
     * parameter and the cast in bind together.
     */
    @NonNull
    public final AppCompatTextView averageValueTextView;
    /**
     * Found under bar_chart_middle_label_textView. Only the reference is stored, so the text it
     * shows is whatever the layout or later caller code sets.
     */
    @NonNull
    public final TextView barChartMiddleLabelTextView;
    /**
     * The four numbered Barrier fields are ConstraintLayout helpers that take their position from
     * the views they reference. They are bound like any other view, so deleting one from the
     * layout makes bind throw even if no code reads the field.
     */
    @NonNull
    public final Barrier barrier36;
    @NonNull
    public final Barrier barrier37;
    @NonNull
    public final Barrier barrier38;
    @NonNull
    public final Barrier barrier39;
    /**
     * Found under bid_bar_textView, which bind checks right after the four barriers. The lookup
     * order in bind follows the order of these field declarations, and so does the constructor's
     * parameter list.
     */
    @NonNull
    public final TextView bidBarTextView;
    /**
     * A Guideline only positions other views inside a ConstraintLayout and draws nothing itself,
     * yet bind requires bid_percentage_guideline as strictly as any visible view.
     */
    @NonNull
    public final Guideline bidPercentageGuideline;
    /**
     * Found under ceiling_price_textView in this module's R class, unlike close_price_textView a
     * few fields below.
     */
    @NonNull
    public final TextView ceilingPriceTextView;
    /**
     * Cast to FrameLayout. If change_price_range_container_frameLayout is declared as another
     * ViewGroup class in the layout, bind fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout changePriceRangeContainerFrameLayout;
    @NonNull
    public final ImageView changePriceRangeImageView;
    @NonNull
    public final ConstraintLayout chartContainerConstraintLayout;
    /**
     * One of four fields whose ID comes from the other module's R class. The other three are
     * lowestPriceTextView, openPriceTextView and tabContentContainerFrameLayout.
     */
    @NonNull
    public final TextView closePriceTextView;
    /**
     * Typed and cast as ConstraintLayout, not Button. Code that expects Button methods on it will
     * not compile, and the cast in bind requires closeRealtimeDetailButton to stay a
     * ConstraintLayout or a subclass.
     */
    @NonNull
    public final ConstraintLayout closeRealtimeDetailButton;
    /**
     * The five Button fields are dealPriceButton, forumButton, groupPriceButton, investorButton
     * and priceButton. All are bound without listeners, so click handling has to be attached by
     * code that holds the binding.
     */
    @NonNull
    public final Button dealPriceButton;
    /**
     * Typed as plain View and fetched without a cast, so divider9 can be any view class in the
     * layout. Only its absence makes bind fail.
     */
    @NonNull
    public final View divider9;
    /**
     * Another Barrier, found under end_of_price_change_barrier. Its placement depends on the views
     * it references in the layout, not on anything in this class.
     */
    @NonNull
    public final Barrier endOfPriceChangeBarrier;
    @NonNull
    public final Button forumButton;
    @NonNull
    public final Button groupPriceButton;
    /**
     * Cast to ConstraintLayout. groupPriceHeaderLayout and the other group-price views are
     * separate lookups, and bind does not check how they are nested.
     */
    @NonNull
    public final ConstraintLayout groupPriceHeaderLayout;
    @NonNull
    public final ImageView groupPriceInfo;
    /**
     * Cast to LinearLayout, so groupPriceLayout must stay a LinearLayout or a subclass in the
     * layout.
     */
    @NonNull
    public final LinearLayout groupPriceLayout;
    /**
     * Only the RecyclerView itself is bound. No adapter is set here, and a RecyclerView without an
     * adapter shows no items.
     */
    @NonNull
    public final RecyclerView groupPriceRecyclerView;
    /**
     * The five numbered Guideline fields are bound and null-checked like the barriers, even though
     * they only position other views.
     */
    @NonNull
    public final Guideline guideline12;
    @NonNull
    public final Guideline guideline13;
    @NonNull
    public final Guideline guideline148;
    @NonNull
    public final Guideline guideline149;
    @NonNull
    public final Guideline guideline21;
    @NonNull
    public final ImageView infomationInvestorBarImageView;
    /**
     * Both investor bar containers are separate ConstraintLayout lookups. bind only checks that
     * each ID exists somewhere under the root, not that one sits inside the other.
     */
    @NonNull
    public final ConstraintLayout investorBarContainerConstraintLayout;
    @NonNull
    public final ConstraintLayout investorBarRootContainerConstraintLayout;
    @NonNull
    public final Button investorButton;
    @NonNull
    public final ImageView investorInformationImageView;
    /**
     * Cast to ToggleButton, which keeps a checked state. The binding neither sets nor reads that
     * state, so the state the layout declares holds until caller code changes it.
     */
    @NonNull
    public final ToggleButton investorModeToggleButton;
    /**
     * The three line_chart label TextViews are bound one by one. Nothing in this class ties their
     * text to the chart's values.
     */
    @NonNull
    public final TextView lineChartBottomLabelTextView;
    @NonNull
    public final TextView lineChartMiddleLabelTextView;
    /**
     * RealtimeLineChart is an app class. The view declared under line_chart_realtimeLineChart must
     * be that class or a subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final RealtimeLineChart lineChartRealtimeLineChart;
    @NonNull
    public final TextView lineChartTopLabelTextView;
    /**
     * Like closePriceTextView, its ID is resolved through the other module's R class rather than
     * this module's.
     */
    @NonNull
    public final TextView lowestPriceTextView;
    /**
     * A BarChart from the MPAndroidChart library. It is bound with no data set, and such a chart
     * shows its no-data text until caller code supplies data.
     */
    @NonNull
    public final BarChart majorInvestorBarChart;
    /**
     * Plain View fetched without a cast, like divider9, so the layout may use any view class under
     * major_investor_bar_view.
     */
    @NonNull
    public final View majorInvestorBarView;
    /**
     * The major-investor TextViews are looked up one by one. This class derives none of their text
     * from majorInvestorBarChart.
     */
    @NonNull
    public final TextView majorInvestorBarVolumeTextView;
    @NonNull
    public final TextView majorInvestorYAxisBottomTextView;
    @NonNull
    public final TextView majorInvestorYAxisTopTextView;
    @NonNull
    public final TextView majorQtyTextView;
    @NonNull
    public final TextView majorTotalQtyTextView;
    /**
     * The five marker fields are separate lookups: markerClose is an ImageView and the other four
     * are TextViews. bind does not check whether they share a parent.
     */
    @NonNull
    public final TextView markerAskVolume;
    @NonNull
    public final TextView markerBidVolume;
    @NonNull
    public final ImageView markerClose;
    @NonNull
    public final TextView markerPrice;
    @NonNull
    public final TextView markerVolume;
    /**
     * CandlestickView is an app class from another package. The cast in bind requires
     * odd_lot_candlestickView to be declared as that class or a subclass.
     */
    @NonNull
    public final CandlestickView oddLotCandlestickView;
    @NonNull
    public final TextView oddLotClosePriceTextView;
    @NonNull
    public final ConstraintLayout oddLotDealStatConstraintLayout;
    /**
     * Bound like the other oddLot views. Its visibility and text are whatever the layout declares
     * until caller code changes them.
     */
    @NonNull
    public final TextView oddLotEmptyTextView;
    @NonNull
    public final TextView oddLotPriceChangePercentageTextView;
    @NonNull
    public final TextView oddLotPriceChangeTextView;
    /**
     * A Material TabLayout. Any tabs declared in the layout come with it, and no tab-selection
     * listener is attached here.
     */
    @NonNull
    public final TabLayout oddLotSwitchTabLayout;
    @NonNull
    public final TextView oddLotTotalVolumeTextView;
    /**
     * Follows the same AppCompatTextView cast rule as averageTextTextView.
     */
    @NonNull
    public final AppCompatTextView openDetailChartTextView;
    /**
     * Its ID is resolved through the other module's R class, like closePriceTextView and
     * lowestPriceTextView.
     */
    @NonNull
    public final TextView openPriceTextView;
    @NonNull
    public final TextView previousPriceOrReferencePriceTextView;
    @NonNull
    public final Button priceButton;
    /**
     * Typed and cast as ConstraintLayout, so priceView must be declared as a ConstraintLayout or a
     * subclass.
     */
    @NonNull
    public final ConstraintLayout priceView;
    /**
     * A Material AppBarLayout stored as found. No offset listener or behavior is set on it here.
     */
    @NonNull
    public final AppBarLayout realtimeAppBar;
    @NonNull
    public final ConstraintLayout realtimeChartDetailConstraint;
    /**
     * A NestedScrollView stored as found. The binding sets no scroll position, so it starts
     * wherever the layout and any saved state put it.
     */
    @NonNull
    public final NestedScrollView realtimeContentNestedScrollView;
    /**
     * HorizontalBarChart is the MPAndroidChart subclass of BarChart. The cast requires that class
     * or a subclass, so a plain BarChart under this ID fails.
     */
    @NonNull
    public final HorizontalBarChart realtimeDetailGroupPriceChart;
    @NonNull
    public final TextView realtimeDetailHalfVolumeText;
    /**
     * realtimeDetailMarker and realtimeDetailMarkerContent are independent lookups. bind does not
     * verify that one contains the other.
     */
    @NonNull
    public final ConstraintLayout realtimeDetailMarker;
    @NonNull
    public final ConstraintLayout realtimeDetailMarkerContent;
    /**
     * An MPAndroidChart LineChart, separate from the app's RealtimeLineChart bound under
     * line_chart_realtimeLineChart. The two share no data through this class.
     */
    @NonNull
    public final LineChart realtimeDetailPriceChart;
    @NonNull
    public final TextView realtimeDetailPriceChartBottomLabel;
    @NonNull
    public final TextView realtimeDetailPriceChartMiddleLabel;
    @NonNull
    public final TextView realtimeDetailPriceChartTopLabel;
    @NonNull
    public final TextView realtimeDetailPricingPrice;
    @NonNull
    public final TextView realtimeDetailPricingTime;
    @NonNull
    public final ConstraintLayout realtimeDetailText;
    /**
     * One of several independent BarChart instances in this binding; none of them gets data from
     * this class.
     */
    @NonNull
    public final BarChart realtimeDetailVolumeChart;
    /**
     * A ViewStub inflates its target layout on demand and then removes itself from the hierarchy.
     * This field keeps pointing at the stub, so a second inflate call on it throws
     * IllegalStateException because the stub no longer has a parent.
     */
    @NonNull
    public final ViewStub realtimeGroupPriceChartTeachingStub;
    /**
     * Same ViewStub rule as realtimeGroupPriceChartTeachingStub. Views inside the stub's layout
     * are not bound here, so they must be found after inflation.
     */
    @NonNull
    public final ViewStub realtimeTeachingStub;
    /**
     * The resistance, support and average groups each bind one ImageView plus two
     * AppCompatTextViews, and every one of them is a separate lookup in bind.
     */
    @NonNull
    public final ImageView resistancePriceMarkerImageView;
    @NonNull
    public final AppCompatTextView resistanceTextTextView;
    @NonNull
    public final AppCompatTextView resistanceValueTextView;
    /**
     * Bound separately from majorInvestorBarChart. The two charts share no state through this
     * class.
     */
    @NonNull
    public final BarChart retailInvestorBarChart;
    @NonNull
    public final TextView retailInvestorBarVolumeTextView;
    @NonNull
    public final TextView retailInvestorYAxisBottomTextView;
    @NonNull
    public final TextView retailInvestorYAxisTopTextView;
    @NonNull
    public final TextView retailTotalQtyTextView;
    /**
     * Plain View fetched without a cast, found under retatil_investor_bar_view.
     */
    @NonNull
    public final View retatilInvestorBarView;
    @NonNull
    public final ImageView statusInvestorBarImageView;
    @NonNull
    public final TextView statusInvestorBarTextView;
    @NonNull
    public final ImageView supportPriceMarkerImageView;
    @NonNull
    public final AppCompatTextView supportTextTextView;
    @NonNull
    public final AppCompatTextView supportValueTextView;
    /**
     * Its ID is resolved through the other module's R class, and it is cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout tabContentContainerFrameLayout;
    /**
     * The eleven numbered TextView fields are bound by ID alone. bind requires each one to exist
     * even if no code reads the field.
     */
    @NonNull
    public final TextView textView119;
    @NonNull
    public final TextView textView123;
    @NonNull
    public final TextView textView124;
    @NonNull
    public final TextView textView130;
    @NonNull
    public final TextView textView273;
    @NonNull
    public final TextView textView274;
    @NonNull
    public final TextView textView286;
    @NonNull
    public final TextView textView47;
    @NonNull
    public final TextView textView54;
    @NonNull
    public final TextView textView55;
    @NonNull
    public final TextView textView56;
    /**
     * Cast to ConstraintLayout. It is stored as found, with none of its children changed here.
     */
    @NonNull
    public final ConstraintLayout tradeBarContainerConstraintLayout;
    @NonNull
    public final TextView unexecutedAskVolumeTitleTextView;
    @NonNull
    public final TextView unexecutedBidVolumeTitleTextView;
    /**
     * As with groupPriceRecyclerView, no adapter is set here, so this list shows no items until
     * caller code attaches one.
     */
    @NonNull
    public final RecyclerView unexecutedOrderRecyclerView;
    /**
     * The last ID bind checks, so it is reported missing only after every earlier lookup has
     * succeeded.
     */
    @NonNull
    public final BarChart volumeChartBarChart;
    /**
     * The root this binding was built from. It is kept private and exposed through getRoot with
     * its CoordinatorLayout type.
     */
    private final CoordinatorLayout rootView;
    /**
     * Takes every view positionally, in the same order as the fields. Many neighboring parameters
     * share the type TextView, so swapping two of them in the call from bind would still compile
     * and would bind the wrong views without any error.
     */
    private FragmentRealtimeBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull TextView askBarTextView,
            @NonNull ImageView averagePriceMarkerImageView,
            @NonNull AppCompatTextView averageTextTextView,
            @NonNull AppCompatTextView averageValueTextView,
            @NonNull TextView barChartMiddleLabelTextView,
            @NonNull Barrier barrier36,
            @NonNull Barrier barrier37,
            @NonNull Barrier barrier38,
            @NonNull Barrier barrier39,
            @NonNull TextView bidBarTextView,
            @NonNull Guideline bidPercentageGuideline,
            @NonNull TextView ceilingPriceTextView,
            @NonNull FrameLayout changePriceRangeContainerFrameLayout,
            @NonNull ImageView changePriceRangeImageView,
            @NonNull ConstraintLayout chartContainerConstraintLayout,
            @NonNull TextView closePriceTextView,
            @NonNull ConstraintLayout closeRealtimeDetailButton,
            @NonNull Button dealPriceButton,
            @NonNull View divider9,
            @NonNull Barrier endOfPriceChangeBarrier,
            @NonNull Button forumButton,
            @NonNull Button groupPriceButton,
            @NonNull ConstraintLayout groupPriceHeaderLayout,
            @NonNull ImageView groupPriceInfo,
            @NonNull LinearLayout groupPriceLayout,
            @NonNull RecyclerView groupPriceRecyclerView,
            @NonNull Guideline guideline12,
            @NonNull Guideline guideline13,
            @NonNull Guideline guideline148,
            @NonNull Guideline guideline149,
            @NonNull Guideline guideline21,
            @NonNull ImageView infomationInvestorBarImageView,
            @NonNull ConstraintLayout investorBarContainerConstraintLayout,
            @NonNull ConstraintLayout investorBarRootContainerConstraintLayout,
            @NonNull Button investorButton,
            @NonNull ImageView investorInformationImageView,
            @NonNull ToggleButton investorModeToggleButton,
            @NonNull TextView lineChartBottomLabelTextView,
            @NonNull TextView lineChartMiddleLabelTextView,
            @NonNull RealtimeLineChart lineChartRealtimeLineChart,
            @NonNull TextView lineChartTopLabelTextView,
            @NonNull TextView lowestPriceTextView,
            @NonNull BarChart majorInvestorBarChart,
            @NonNull View majorInvestorBarView,
            @NonNull TextView majorInvestorBarVolumeTextView,
            @NonNull TextView majorInvestorYAxisBottomTextView,
            @NonNull TextView majorInvestorYAxisTopTextView,
            @NonNull TextView majorQtyTextView,
            @NonNull TextView majorTotalQtyTextView,
            @NonNull TextView markerAskVolume,
            @NonNull TextView markerBidVolume,
            @NonNull ImageView markerClose,
            @NonNull TextView markerPrice,
            @NonNull TextView markerVolume,
            @NonNull CandlestickView oddLotCandlestickView,
            @NonNull TextView oddLotClosePriceTextView,
            @NonNull ConstraintLayout oddLotDealStatConstraintLayout,
            @NonNull TextView oddLotEmptyTextView,
            @NonNull TextView oddLotPriceChangePercentageTextView,
            @NonNull TextView oddLotPriceChangeTextView,
            @NonNull TabLayout oddLotSwitchTabLayout,
            @NonNull TextView oddLotTotalVolumeTextView,
            @NonNull AppCompatTextView openDetailChartTextView,
            @NonNull TextView openPriceTextView,
            @NonNull TextView previousPriceOrReferencePriceTextView,
            @NonNull Button priceButton,
            @NonNull ConstraintLayout priceView,
            @NonNull AppBarLayout realtimeAppBar,
            @NonNull ConstraintLayout realtimeChartDetailConstraint,
            @NonNull NestedScrollView realtimeContentNestedScrollView,
            @NonNull HorizontalBarChart realtimeDetailGroupPriceChart,
            @NonNull TextView realtimeDetailHalfVolumeText,
            @NonNull ConstraintLayout realtimeDetailMarker,
            @NonNull ConstraintLayout realtimeDetailMarkerContent,
            @NonNull LineChart realtimeDetailPriceChart,
            @NonNull TextView realtimeDetailPriceChartBottomLabel,
            @NonNull TextView realtimeDetailPriceChartMiddleLabel,
            @NonNull TextView realtimeDetailPriceChartTopLabel,
            @NonNull TextView realtimeDetailPricingPrice,
            @NonNull TextView realtimeDetailPricingTime,
            @NonNull ConstraintLayout realtimeDetailText,
            @NonNull BarChart realtimeDetailVolumeChart,
            @NonNull ViewStub realtimeGroupPriceChartTeachingStub,
            @NonNull ViewStub realtimeTeachingStub,
            @NonNull ImageView resistancePriceMarkerImageView,
            @NonNull AppCompatTextView resistanceTextTextView,
            @NonNull AppCompatTextView resistanceValueTextView,
            @NonNull BarChart retailInvestorBarChart,
            @NonNull TextView retailInvestorBarVolumeTextView,
            @NonNull TextView retailInvestorYAxisBottomTextView,
            @NonNull TextView retailInvestorYAxisTopTextView,
            @NonNull TextView retailTotalQtyTextView,
            @NonNull View retatilInvestorBarView,
            @NonNull ImageView statusInvestorBarImageView,
            @NonNull TextView statusInvestorBarTextView,
            @NonNull ImageView supportPriceMarkerImageView,
            @NonNull AppCompatTextView supportTextTextView,
            @NonNull AppCompatTextView supportValueTextView,
            @NonNull FrameLayout tabContentContainerFrameLayout,
            @NonNull TextView textView119,
            @NonNull TextView textView123,
            @NonNull TextView textView124,
            @NonNull TextView textView130,
            @NonNull TextView textView273,
            @NonNull TextView textView274,
            @NonNull TextView textView286,
            @NonNull TextView textView47,
            @NonNull TextView textView54,
            @NonNull TextView textView55,
            @NonNull TextView textView56,
            @NonNull ConstraintLayout tradeBarContainerConstraintLayout,
            @NonNull TextView unexecutedAskVolumeTitleTextView,
            @NonNull TextView unexecutedBidVolumeTitleTextView,
            @NonNull RecyclerView unexecutedOrderRecyclerView,
            @NonNull BarChart volumeChartBarChart) {
        // Only stores references and touches no view, so constructing a binding leaves the
        // hierarchy exactly as bind found it.
        this.rootView = rootView;
        this.askBarTextView = askBarTextView;
        this.averagePriceMarkerImageView = averagePriceMarkerImageView;
        this.averageTextTextView = averageTextTextView;
        this.averageValueTextView = averageValueTextView;
        this.barChartMiddleLabelTextView = barChartMiddleLabelTextView;
        this.barrier36 = barrier36;
        this.barrier37 = barrier37;
        this.barrier38 = barrier38;
        this.barrier39 = barrier39;
        this.bidBarTextView = bidBarTextView;
        this.bidPercentageGuideline = bidPercentageGuideline;
        this.ceilingPriceTextView = ceilingPriceTextView;
        this.changePriceRangeContainerFrameLayout = changePriceRangeContainerFrameLayout;
        this.changePriceRangeImageView = changePriceRangeImageView;
        this.chartContainerConstraintLayout = chartContainerConstraintLayout;
        this.closePriceTextView = closePriceTextView;
        this.closeRealtimeDetailButton = closeRealtimeDetailButton;
        this.dealPriceButton = dealPriceButton;
        this.divider9 = divider9;
        this.endOfPriceChangeBarrier = endOfPriceChangeBarrier;
        this.forumButton = forumButton;
        this.groupPriceButton = groupPriceButton;
        this.groupPriceHeaderLayout = groupPriceHeaderLayout;
        this.groupPriceInfo = groupPriceInfo;
        this.groupPriceLayout = groupPriceLayout;
        this.groupPriceRecyclerView = groupPriceRecyclerView;
        this.guideline12 = guideline12;
        this.guideline13 = guideline13;
        this.guideline148 = guideline148;
        this.guideline149 = guideline149;
        this.guideline21 = guideline21;
        this.infomationInvestorBarImageView = infomationInvestorBarImageView;
        this.investorBarContainerConstraintLayout = investorBarContainerConstraintLayout;
        this.investorBarRootContainerConstraintLayout = investorBarRootContainerConstraintLayout;
        this.investorButton = investorButton;
        this.investorInformationImageView = investorInformationImageView;
        this.investorModeToggleButton = investorModeToggleButton;
        this.lineChartBottomLabelTextView = lineChartBottomLabelTextView;
        this.lineChartMiddleLabelTextView = lineChartMiddleLabelTextView;
        this.lineChartRealtimeLineChart = lineChartRealtimeLineChart;
        this.lineChartTopLabelTextView = lineChartTopLabelTextView;
        this.lowestPriceTextView = lowestPriceTextView;
        this.majorInvestorBarChart = majorInvestorBarChart;
        this.majorInvestorBarView = majorInvestorBarView;
        this.majorInvestorBarVolumeTextView = majorInvestorBarVolumeTextView;
        this.majorInvestorYAxisBottomTextView = majorInvestorYAxisBottomTextView;
        this.majorInvestorYAxisTopTextView = majorInvestorYAxisTopTextView;
        this.majorQtyTextView = majorQtyTextView;
        this.majorTotalQtyTextView = majorTotalQtyTextView;
        this.markerAskVolume = markerAskVolume;
        this.markerBidVolume = markerBidVolume;
        this.markerClose = markerClose;
        this.markerPrice = markerPrice;
        this.markerVolume = markerVolume;
        this.oddLotCandlestickView = oddLotCandlestickView;
        this.oddLotClosePriceTextView = oddLotClosePriceTextView;
        this.oddLotDealStatConstraintLayout = oddLotDealStatConstraintLayout;
        this.oddLotEmptyTextView = oddLotEmptyTextView;
        this.oddLotPriceChangePercentageTextView = oddLotPriceChangePercentageTextView;
        this.oddLotPriceChangeTextView = oddLotPriceChangeTextView;
        this.oddLotSwitchTabLayout = oddLotSwitchTabLayout;
        this.oddLotTotalVolumeTextView = oddLotTotalVolumeTextView;
        this.openDetailChartTextView = openDetailChartTextView;
        this.openPriceTextView = openPriceTextView;
        this.previousPriceOrReferencePriceTextView = previousPriceOrReferencePriceTextView;
        this.priceButton = priceButton;
        this.priceView = priceView;
        this.realtimeAppBar = realtimeAppBar;
        this.realtimeChartDetailConstraint = realtimeChartDetailConstraint;
        this.realtimeContentNestedScrollView = realtimeContentNestedScrollView;
        this.realtimeDetailGroupPriceChart = realtimeDetailGroupPriceChart;
        this.realtimeDetailHalfVolumeText = realtimeDetailHalfVolumeText;
        this.realtimeDetailMarker = realtimeDetailMarker;
        this.realtimeDetailMarkerContent = realtimeDetailMarkerContent;
        this.realtimeDetailPriceChart = realtimeDetailPriceChart;
        this.realtimeDetailPriceChartBottomLabel = realtimeDetailPriceChartBottomLabel;
        this.realtimeDetailPriceChartMiddleLabel = realtimeDetailPriceChartMiddleLabel;
        this.realtimeDetailPriceChartTopLabel = realtimeDetailPriceChartTopLabel;
        this.realtimeDetailPricingPrice = realtimeDetailPricingPrice;
        this.realtimeDetailPricingTime = realtimeDetailPricingTime;
        this.realtimeDetailText = realtimeDetailText;
        this.realtimeDetailVolumeChart = realtimeDetailVolumeChart;
        this.realtimeGroupPriceChartTeachingStub = realtimeGroupPriceChartTeachingStub;
        this.realtimeTeachingStub = realtimeTeachingStub;
        this.resistancePriceMarkerImageView = resistancePriceMarkerImageView;
        this.resistanceTextTextView = resistanceTextTextView;
        this.resistanceValueTextView = resistanceValueTextView;
        this.retailInvestorBarChart = retailInvestorBarChart;
        this.retailInvestorBarVolumeTextView = retailInvestorBarVolumeTextView;
        this.retailInvestorYAxisBottomTextView = retailInvestorYAxisBottomTextView;
        this.retailInvestorYAxisTopTextView = retailInvestorYAxisTopTextView;
        this.retailTotalQtyTextView = retailTotalQtyTextView;
        this.retatilInvestorBarView = retatilInvestorBarView;
        this.statusInvestorBarImageView = statusInvestorBarImageView;
        this.statusInvestorBarTextView = statusInvestorBarTextView;
        this.supportPriceMarkerImageView = supportPriceMarkerImageView;
        this.supportTextTextView = supportTextTextView;
        this.supportValueTextView = supportValueTextView;
        this.tabContentContainerFrameLayout = tabContentContainerFrameLayout;
        this.textView119 = textView119;
        this.textView123 = textView123;
        this.textView124 = textView124;
        this.textView130 = textView130;
        this.textView273 = textView273;
        this.textView274 = textView274;
        this.textView286 = textView286;
        this.textView47 = textView47;
        this.textView54 = textView54;
        this.textView55 = textView55;
        this.textView56 = textView56;
        this.tradeBarContainerConstraintLayout = tradeBarContainerConstraintLayout;
        this.unexecutedAskVolumeTitleTextView = unexecutedAskVolumeTitleTextView;
        this.unexecutedBidVolumeTitleTextView = unexecutedBidVolumeTitleTextView;
        this.unexecutedOrderRecyclerView = unexecutedOrderRecyclerView;
        this.volumeChartBarChart = volumeChartBarChart;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout return type, which Java
     * allows for an override. Callers that go through the ViewBinding interface still see a View.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false). With no parent, LayoutInflater turns none of
     * the root's layout_ attributes into layout params, and the caller must add the root to a
     * container.
     */
    @NonNull
    public static FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException. When parent is given but attachToParent is false, parent only supplies
     * layout params and the root comes back unattached.
     */
    @NonNull
    public static FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. bind needs that view, because it looks up every ID under it and casts it to
        // CoordinatorLayout.
        View root = inflater.inflate(R.layout.fragment_realtime, parent, false);
        if (attachToParent) {
            // Adding the view after inflation keeps root pointing at the inflated view, and
            // addView uses the layout params that inflate built from parent.
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing, the root is already inside
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Accepts a root already inflated from fragment_realtime. findViewById searches the root and
     * all its descendants, so required views can sit at any depth. A root that is not a
     * CoordinatorLayout fails only at the final construction step, after every lookup has passed.
     */
    @NonNull
    public static FragmentRealtimeBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It is written before each findViewById call, so
        // after a break it still names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below and skips
        // the remaining lookups. Success returns from inside the block, so control reaches the
        // code after it only on a miss. The label shares its name with a later String variable,
        // which Java allows because labels and variables live in separate namespaces.
        missingId: {
            // If the layout gives this ID to more than one view, findViewById returns the first
            // match its depth-first search meets, and only that view is bound.
            id = R.id.ask_bar_textView;
            // The cast runs before the null check. A null result casts without error and reaches
            // the check, but a view of the wrong class under this ID throws ClassCastException,
            // which does not go through the missing-view path.
            TextView askBarTextView = (TextView) rootView.findViewById(id);
            if (askBarTextView == null) {
                break missingId;
            }

            id = R.id.averagePriceMarker_imageView;
            ImageView averagePriceMarkerImageView = (ImageView) rootView.findViewById(id);
            if (averagePriceMarkerImageView == null) {
                break missingId;
            }

            id = R.id.averageText_textView;
            AppCompatTextView averageTextTextView = (AppCompatTextView) rootView.findViewById(id);
            if (averageTextTextView == null) {
                break missingId;
            }

            id = R.id.averageValue_textView;
            AppCompatTextView averageValueTextView = (AppCompatTextView) rootView.findViewById(id);
            if (averageValueTextView == null) {
                break missingId;
            }

            id = R.id.bar_chart_middle_label_textView;
            TextView barChartMiddleLabelTextView = (TextView) rootView.findViewById(id);
            if (barChartMiddleLabelTextView == null) {
                break missingId;
            }

            // Barrier lookups use the same pattern, so a helper missing from the layout fails bind
            // just as a visible view would.
            id = R.id.barrier36;
            Barrier barrier36 = (Barrier) rootView.findViewById(id);
            if (barrier36 == null) {
                break missingId;
            }

            id = R.id.barrier37;
            Barrier barrier37 = (Barrier) rootView.findViewById(id);
            if (barrier37 == null) {
                break missingId;
            }

            id = R.id.barrier38;
            Barrier barrier38 = (Barrier) rootView.findViewById(id);
            if (barrier38 == null) {
                break missingId;
            }

            id = R.id.barrier39;
            Barrier barrier39 = (Barrier) rootView.findViewById(id);
            if (barrier39 == null) {
                break missingId;
            }

            id = R.id.bid_bar_textView;
            TextView bidBarTextView = (TextView) rootView.findViewById(id);
            if (bidBarTextView == null) {
                break missingId;
            }

            id = R.id.bid_percentage_guideline;
            Guideline bidPercentageGuideline = (Guideline) rootView.findViewById(id);
            if (bidPercentageGuideline == null) {
                break missingId;
            }

            id = R.id.ceiling_price_textView;
            TextView ceilingPriceTextView = (TextView) rootView.findViewById(id);
            if (ceilingPriceTextView == null) {
                break missingId;
            }

            // Example of the failure path: if change_price_range_container_frameLayout were
            // removed from the layout, id would hold that ID at the break. The thrown message
            // would carry its full resource name, and none of the lookups after it would run.
            id = R.id.change_price_range_container_frameLayout;
            FrameLayout changePriceRangeContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
            if (changePriceRangeContainerFrameLayout == null) {
                break missingId;
            }

            id = R.id.change_price_range_imageView;
            ImageView changePriceRangeImageView = (ImageView) rootView.findViewById(id);
            if (changePriceRangeImageView == null) {
                break missingId;
            }

            id = R.id.chart_container_constraintLayout;
            ConstraintLayout chartContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
            if (chartContainerConstraintLayout == null) {
                break missingId;
            }

            // This ID and the other lookups using com.privovio.chipk.capital.R come from that
            // package's R class rather than this module's R, so renaming the view in that module's
            // resources changes what is looked up here.
            id = com.privovio.chipk.capital.R.id.close_price_textView;
            TextView closePriceTextView = (TextView) rootView.findViewById(id);
            if (closePriceTextView == null) {
                break missingId;
            }

            id = R.id.closeRealtimeDetailButton;
            ConstraintLayout closeRealtimeDetailButton = (ConstraintLayout) rootView.findViewById(id);
            if (closeRealtimeDetailButton == null) {
                break missingId;
            }

            id = R.id.dealPriceButton;
            Button dealPriceButton = (Button) rootView.findViewById(id);
            if (dealPriceButton == null) {
                break missingId;
            }

            id = R.id.divider9;
            // No cast is needed here, because findViewById already returns View; any view class
            // under divider9 passes.
            View divider9 = rootView.findViewById(id);
            if (divider9 == null) {
                break missingId;
            }

            id = R.id.end_of_price_change_barrier;
            Barrier endOfPriceChangeBarrier = (Barrier) rootView.findViewById(id);
            if (endOfPriceChangeBarrier == null) {
                break missingId;
            }

            id = R.id.forumButton;
            Button forumButton = (Button) rootView.findViewById(id);
            if (forumButton == null) {
                break missingId;
            }

            id = R.id.groupPriceButton;
            Button groupPriceButton = (Button) rootView.findViewById(id);
            if (groupPriceButton == null) {
                break missingId;
            }

            id = R.id.groupPriceHeaderLayout;
            ConstraintLayout groupPriceHeaderLayout = (ConstraintLayout) rootView.findViewById(id);
            if (groupPriceHeaderLayout == null) {
                break missingId;
            }

            id = R.id.groupPriceInfo;
            ImageView groupPriceInfo = (ImageView) rootView.findViewById(id);
            if (groupPriceInfo == null) {
                break missingId;
            }

            id = R.id.groupPriceLayout;
            LinearLayout groupPriceLayout = (LinearLayout) rootView.findViewById(id);
            if (groupPriceLayout == null) {
                break missingId;
            }

            id = R.id.groupPriceRecyclerView;
            RecyclerView groupPriceRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (groupPriceRecyclerView == null) {
                break missingId;
            }

            id = R.id.guideline12;
            Guideline guideline12 = (Guideline) rootView.findViewById(id);
            if (guideline12 == null) {
                break missingId;
            }

            id = R.id.guideline13;
            Guideline guideline13 = (Guideline) rootView.findViewById(id);
            if (guideline13 == null) {
                break missingId;
            }

            id = R.id.guideline148;
            Guideline guideline148 = (Guideline) rootView.findViewById(id);
            if (guideline148 == null) {
                break missingId;
            }

            id = R.id.guideline149;
            Guideline guideline149 = (Guideline) rootView.findViewById(id);
            if (guideline149 == null) {
                break missingId;
            }

            id = R.id.guideline21;
            Guideline guideline21 = (Guideline) rootView.findViewById(id);
            if (guideline21 == null) {
                break missingId;
            }

            id = R.id.infomation_investor_bar_imageView;
            ImageView infomationInvestorBarImageView = (ImageView) rootView.findViewById(id);
            if (infomationInvestorBarImageView == null) {
                break missingId;
            }

            id = R.id.investor_bar_container_constraintLayout;
            ConstraintLayout investorBarContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
            if (investorBarContainerConstraintLayout == null) {
                break missingId;
            }

            id = R.id.investor_bar_root_container_constraintLayout;
            ConstraintLayout investorBarRootContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
            if (investorBarRootContainerConstraintLayout == null) {
                break missingId;
            }

            id = R.id.investorButton;
            Button investorButton = (Button) rootView.findViewById(id);
            if (investorButton == null) {
                break missingId;
            }

            id = R.id.investorInformation_imageView;
            ImageView investorInformationImageView = (ImageView) rootView.findViewById(id);
            if (investorInformationImageView == null) {
                break missingId;
            }

            id = R.id.investor_mode_toggleButton;
            ToggleButton investorModeToggleButton = (ToggleButton) rootView.findViewById(id);
            if (investorModeToggleButton == null) {
                break missingId;
            }

            id = R.id.line_chart_bottom_label_textView;
            TextView lineChartBottomLabelTextView = (TextView) rootView.findViewById(id);
            if (lineChartBottomLabelTextView == null) {
                break missingId;
            }

            id = R.id.line_chart_middle_label_textView;
            TextView lineChartMiddleLabelTextView = (TextView) rootView.findViewById(id);
            if (lineChartMiddleLabelTextView == null) {
                break missingId;
            }

            id = R.id.line_chart_realtimeLineChart;
            // Cast to the app's RealtimeLineChart. A plain LineChart declared under this ID would
            // fail with ClassCastException.
            RealtimeLineChart lineChartRealtimeLineChart = (RealtimeLineChart) rootView.findViewById(id);
            if (lineChartRealtimeLineChart == null) {
                break missingId;
            }

            id = R.id.line_chart_top_label_textView;
            TextView lineChartTopLabelTextView = (TextView) rootView.findViewById(id);
            if (lineChartTopLabelTextView == null) {
                break missingId;
            }

            // Second of the four lookups that resolve their ID through the other module's R class.
            id = com.privovio.chipk.capital.R.id.lowest_price_textView;
            TextView lowestPriceTextView = (TextView) rootView.findViewById(id);
            if (lowestPriceTextView == null) {
                break missingId;
            }

            id = R.id.majorInvestor_barChart;
            BarChart majorInvestorBarChart = (BarChart) rootView.findViewById(id);
            if (majorInvestorBarChart == null) {
                break missingId;
            }

            id = R.id.major_investor_bar_view;
            View majorInvestorBarView = rootView.findViewById(id);
            if (majorInvestorBarView == null) {
                break missingId;
            }

            id = R.id.major_investor_bar_volume_textView;
            TextView majorInvestorBarVolumeTextView = (TextView) rootView.findViewById(id);
            if (majorInvestorBarVolumeTextView == null) {
                break missingId;
            }

            id = R.id.majorInvestorYAxisBottom_textView;
            TextView majorInvestorYAxisBottomTextView = (TextView) rootView.findViewById(id);
            if (majorInvestorYAxisBottomTextView == null) {
                break missingId;
            }

            id = R.id.majorInvestorYAxisTop_textView;
            TextView majorInvestorYAxisTopTextView = (TextView) rootView.findViewById(id);
            if (majorInvestorYAxisTopTextView == null) {
                break missingId;
            }

            id = R.id.majorQty_textView;
            TextView majorQtyTextView = (TextView) rootView.findViewById(id);
            if (majorQtyTextView == null) {
                break missingId;
            }

            id = R.id.majorTotalQty_textView;
            TextView majorTotalQtyTextView = (TextView) rootView.findViewById(id);
            if (majorTotalQtyTextView == null) {
                break missingId;
            }

            id = R.id.markerAskVolume;
            TextView markerAskVolume = (TextView) rootView.findViewById(id);
            if (markerAskVolume == null) {
                break missingId;
            }

            id = R.id.markerBidVolume;
            TextView markerBidVolume = (TextView) rootView.findViewById(id);
            if (markerBidVolume == null) {
                break missingId;
            }

            id = R.id.markerClose;
            ImageView markerClose = (ImageView) rootView.findViewById(id);
            if (markerClose == null) {
                break missingId;
            }

            id = R.id.markerPrice;
            TextView markerPrice = (TextView) rootView.findViewById(id);
            if (markerPrice == null) {
                break missingId;
            }

            id = R.id.markerVolume;
            TextView markerVolume = (TextView) rootView.findViewById(id);
            if (markerVolume == null) {
                break missingId;
            }

            id = R.id.odd_lot_candlestickView;
            // Cast to CandlestickView. A view of another class declared under
            // odd_lot_candlestickView throws ClassCastException here instead of the missing-view
            // error.
            CandlestickView oddLotCandlestickView = (CandlestickView) rootView.findViewById(id);
            if (oddLotCandlestickView == null) {
                break missingId;
            }

            id = R.id.odd_lot_close_price_textView;
            TextView oddLotClosePriceTextView = (TextView) rootView.findViewById(id);
            if (oddLotClosePriceTextView == null) {
                break missingId;
            }

            id = R.id.odd_lot_deal_stat_constraintLayout;
            ConstraintLayout oddLotDealStatConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
            if (oddLotDealStatConstraintLayout == null) {
                break missingId;
            }

            id = R.id.odd_lot_empty_textView;
            TextView oddLotEmptyTextView = (TextView) rootView.findViewById(id);
            if (oddLotEmptyTextView == null) {
                break missingId;
            }

            id = R.id.odd_lot_price_change_percentage_textView;
            TextView oddLotPriceChangePercentageTextView = (TextView) rootView.findViewById(id);
            if (oddLotPriceChangePercentageTextView == null) {
                break missingId;
            }

            id = R.id.odd_lot_price_change_textView;
            TextView oddLotPriceChangeTextView = (TextView) rootView.findViewById(id);
            if (oddLotPriceChangeTextView == null) {
                break missingId;
            }

            id = R.id.odd_lot_switch_tabLayout;
            TabLayout oddLotSwitchTabLayout = (TabLayout) rootView.findViewById(id);
            if (oddLotSwitchTabLayout == null) {
                break missingId;
            }

            id = R.id.odd_lot_total_volume_textView;
            TextView oddLotTotalVolumeTextView = (TextView) rootView.findViewById(id);
            if (oddLotTotalVolumeTextView == null) {
                break missingId;
            }

            id = R.id.open_detail_chart_textView;
            AppCompatTextView openDetailChartTextView = (AppCompatTextView) rootView.findViewById(id);
            if (openDetailChartTextView == null) {
                break missingId;
            }

            // Third of the four lookups that resolve their ID through the other module's R class.
            id = com.privovio.chipk.capital.R.id.open_price_textView;
            TextView openPriceTextView = (TextView) rootView.findViewById(id);
            if (openPriceTextView == null) {
                break missingId;
            }

            id = R.id.previous_price_or_reference_price_textView;
            TextView previousPriceOrReferencePriceTextView = (TextView) rootView.findViewById(id);
            if (previousPriceOrReferencePriceTextView == null) {
                break missingId;
            }

            id = R.id.priceButton;
            Button priceButton = (Button) rootView.findViewById(id);
            if (priceButton == null) {
                break missingId;
            }

            id = R.id.priceView;
            ConstraintLayout priceView = (ConstraintLayout) rootView.findViewById(id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.realtimeAppBar;
            AppBarLayout realtimeAppBar = (AppBarLayout) rootView.findViewById(id);
            if (realtimeAppBar == null) {
                break missingId;
            }

            id = R.id.realtimeChartDetailConstraint;
            ConstraintLayout realtimeChartDetailConstraint = (ConstraintLayout) rootView.findViewById(id);
            if (realtimeChartDetailConstraint == null) {
                break missingId;
            }

            id = R.id.realtimeContentNestedScrollView;
            NestedScrollView realtimeContentNestedScrollView = (NestedScrollView) rootView.findViewById(id);
            if (realtimeContentNestedScrollView == null) {
                break missingId;
            }

            id = R.id.realtimeDetailGroupPriceChart;
            // Cast to HorizontalBarChart. A plain BarChart under this ID would fail, because the
            // cast is to the subclass.
            HorizontalBarChart realtimeDetailGroupPriceChart = (HorizontalBarChart) rootView.findViewById(id);
            if (realtimeDetailGroupPriceChart == null) {
                break missingId;
            }

            id = R.id.realtimeDetailHalfVolumeText;
            TextView realtimeDetailHalfVolumeText = (TextView) rootView.findViewById(id);
            if (realtimeDetailHalfVolumeText == null) {
                break missingId;
            }

            id = R.id.realtimeDetailMarker;
            ConstraintLayout realtimeDetailMarker = (ConstraintLayout) rootView.findViewById(id);
            if (realtimeDetailMarker == null) {
                break missingId;
            }

            id = R.id.realtimeDetailMarkerContent;
            ConstraintLayout realtimeDetailMarkerContent = (ConstraintLayout) rootView.findViewById(id);
            if (realtimeDetailMarkerContent == null) {
                break missingId;
            }

            id = R.id.realtimeDetailPriceChart;
            LineChart realtimeDetailPriceChart = (LineChart) rootView.findViewById(id);
            if (realtimeDetailPriceChart == null) {
                break missingId;
            }

            id = R.id.realtimeDetailPriceChartBottomLabel;
            TextView realtimeDetailPriceChartBottomLabel = (TextView) rootView.findViewById(id);
            if (realtimeDetailPriceChartBottomLabel == null) {
                break missingId;
            }

            id = R.id.realtimeDetailPriceChartMiddleLabel;
            TextView realtimeDetailPriceChartMiddleLabel = (TextView) rootView.findViewById(id);
            if (realtimeDetailPriceChartMiddleLabel == null) {
                break missingId;
            }

            id = R.id.realtimeDetailPriceChartTopLabel;
            TextView realtimeDetailPriceChartTopLabel = (TextView) rootView.findViewById(id);
            if (realtimeDetailPriceChartTopLabel == null) {
                break missingId;
            }

            id = R.id.realtimeDetailPricingPrice;
            TextView realtimeDetailPricingPrice = (TextView) rootView.findViewById(id);
            if (realtimeDetailPricingPrice == null) {
                break missingId;
            }

            id = R.id.realtimeDetailPricingTime;
            TextView realtimeDetailPricingTime = (TextView) rootView.findViewById(id);
            if (realtimeDetailPricingTime == null) {
                break missingId;
            }

            id = R.id.realtimeDetailText;
            ConstraintLayout realtimeDetailText = (ConstraintLayout) rootView.findViewById(id);
            if (realtimeDetailText == null) {
                break missingId;
            }

            id = R.id.realtimeDetailVolumeChart;
            BarChart realtimeDetailVolumeChart = (BarChart) rootView.findViewById(id);
            if (realtimeDetailVolumeChart == null) {
                break missingId;
            }

            id = R.id.realtimeGroupPriceChartTeachingStub;
            // bind must run before this stub is inflated. Once inflated, the stub has removed
            // itself, so this lookup either returns null, giving the missing-view error, or finds
            // the inflated view under the same ID, where the cast to ViewStub fails.
            ViewStub realtimeGroupPriceChartTeachingStub = (ViewStub) rootView.findViewById(id);
            if (realtimeGroupPriceChartTeachingStub == null) {
                break missingId;
            }

            id = R.id.realtimeTeachingStub;
            // The same ordering rule applies: bind must run before realtimeTeachingStub is
            // inflated.
            ViewStub realtimeTeachingStub = (ViewStub) rootView.findViewById(id);
            if (realtimeTeachingStub == null) {
                break missingId;
            }

            id = R.id.resistancePriceMarker_imageView;
            ImageView resistancePriceMarkerImageView = (ImageView) rootView.findViewById(id);
            if (resistancePriceMarkerImageView == null) {
                break missingId;
            }

            id = R.id.resistanceText_textView;
            AppCompatTextView resistanceTextTextView = (AppCompatTextView) rootView.findViewById(id);
            if (resistanceTextTextView == null) {
                break missingId;
            }

            id = R.id.resistanceValue_textView;
            AppCompatTextView resistanceValueTextView = (AppCompatTextView) rootView.findViewById(id);
            if (resistanceValueTextView == null) {
                break missingId;
            }

            id = R.id.retailInvestor_barChart;
            BarChart retailInvestorBarChart = (BarChart) rootView.findViewById(id);
            if (retailInvestorBarChart == null) {
                break missingId;
            }

            id = R.id.retail_investor_bar_volume_textView;
            TextView retailInvestorBarVolumeTextView = (TextView) rootView.findViewById(id);
            if (retailInvestorBarVolumeTextView == null) {
                break missingId;
            }

            id = R.id.retailInvestorYAxisBottom_textView;
            TextView retailInvestorYAxisBottomTextView = (TextView) rootView.findViewById(id);
            if (retailInvestorYAxisBottomTextView == null) {
                break missingId;
            }

            id = R.id.retailInvestorYAxisTop_textView;
            TextView retailInvestorYAxisTopTextView = (TextView) rootView.findViewById(id);
            if (retailInvestorYAxisTopTextView == null) {
                break missingId;
            }

            id = R.id.retailTotalQty_textView;
            TextView retailTotalQtyTextView = (TextView) rootView.findViewById(id);
            if (retailTotalQtyTextView == null) {
                break missingId;
            }

            id = R.id.retatil_investor_bar_view;
            View retatilInvestorBarView = rootView.findViewById(id);
            if (retatilInvestorBarView == null) {
                break missingId;
            }

            id = R.id.status_investor_bar_imageView;
            ImageView statusInvestorBarImageView = (ImageView) rootView.findViewById(id);
            if (statusInvestorBarImageView == null) {
                break missingId;
            }

            id = R.id.status_investor_bar_textView;
            TextView statusInvestorBarTextView = (TextView) rootView.findViewById(id);
            if (statusInvestorBarTextView == null) {
                break missingId;
            }

            id = R.id.supportPriceMarker_imageView;
            ImageView supportPriceMarkerImageView = (ImageView) rootView.findViewById(id);
            if (supportPriceMarkerImageView == null) {
                break missingId;
            }

            id = R.id.supportText_textView;
            AppCompatTextView supportTextTextView = (AppCompatTextView) rootView.findViewById(id);
            if (supportTextTextView == null) {
                break missingId;
            }

            id = R.id.supportValue_textView;
            AppCompatTextView supportValueTextView = (AppCompatTextView) rootView.findViewById(id);
            if (supportValueTextView == null) {
                break missingId;
            }

            // Fourth and last lookup that resolves its ID through the other module's R class. The
            // view is then cast to FrameLayout.
            id = com.privovio.chipk.capital.R.id.tab_content_container_frameLayout;
            FrameLayout tabContentContainerFrameLayout = (FrameLayout) rootView.findViewById(id);
            if (tabContentContainerFrameLayout == null) {
                break missingId;
            }

            // The numbered TextView lookups follow the field order, which sorts the names as
            // strings. So textView119, textView123 and the others up to textView286 are checked
            // before textView47, and textView56 comes last of them.
            id = R.id.textView119;
            TextView textView119 = (TextView) rootView.findViewById(id);
            if (textView119 == null) {
                break missingId;
            }

            id = R.id.textView123;
            TextView textView123 = (TextView) rootView.findViewById(id);
            if (textView123 == null) {
                break missingId;
            }

            id = R.id.textView124;
            TextView textView124 = (TextView) rootView.findViewById(id);
            if (textView124 == null) {
                break missingId;
            }

            id = R.id.textView130;
            TextView textView130 = (TextView) rootView.findViewById(id);
            if (textView130 == null) {
                break missingId;
            }

            id = R.id.textView273;
            TextView textView273 = (TextView) rootView.findViewById(id);
            if (textView273 == null) {
                break missingId;
            }

            id = R.id.textView274;
            TextView textView274 = (TextView) rootView.findViewById(id);
            if (textView274 == null) {
                break missingId;
            }

            id = R.id.textView286;
            TextView textView286 = (TextView) rootView.findViewById(id);
            if (textView286 == null) {
                break missingId;
            }

            id = R.id.textView47;
            TextView textView47 = (TextView) rootView.findViewById(id);
            if (textView47 == null) {
                break missingId;
            }

            id = R.id.textView54;
            TextView textView54 = (TextView) rootView.findViewById(id);
            if (textView54 == null) {
                break missingId;
            }

            id = R.id.textView55;
            TextView textView55 = (TextView) rootView.findViewById(id);
            if (textView55 == null) {
                break missingId;
            }

            id = R.id.textView56;
            TextView textView56 = (TextView) rootView.findViewById(id);
            if (textView56 == null) {
                break missingId;
            }

            id = R.id.trade_bar_container_constraintLayout;
            ConstraintLayout tradeBarContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
            if (tradeBarContainerConstraintLayout == null) {
                break missingId;
            }

            id = R.id.unexecuted_ask_volume_title_textView;
            TextView unexecutedAskVolumeTitleTextView = (TextView) rootView.findViewById(id);
            if (unexecutedAskVolumeTitleTextView == null) {
                break missingId;
            }

            id = R.id.unexecuted_bid_volume_title_textView;
            TextView unexecutedBidVolumeTitleTextView = (TextView) rootView.findViewById(id);
            if (unexecutedBidVolumeTitleTextView == null) {
                break missingId;
            }

            id = R.id.unexecuted_order_recyclerView;
            RecyclerView unexecutedOrderRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (unexecutedOrderRecyclerView == null) {
                break missingId;
            }

            // The final lookup. Passing its null check means every required ID was found, and
            // control goes on to the return.
            id = R.id.volume_chart_barChart;
            BarChart volumeChartBarChart = (BarChart) rootView.findViewById(id);
            if (volumeChartBarChart == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only here, after all lookups. A root of the
            // wrong type is therefore reported by ClassCastException, and only when every required
            // view exists.
            return new FragmentRealtimeBinding((CoordinatorLayout) rootView, askBarTextView,
                    averagePriceMarkerImageView, averageTextTextView, averageValueTextView,
                    barChartMiddleLabelTextView, barrier36, barrier37, barrier38, barrier39,
                    bidBarTextView, bidPercentageGuideline, ceilingPriceTextView,
                    changePriceRangeContainerFrameLayout, changePriceRangeImageView,
                    chartContainerConstraintLayout, closePriceTextView, closeRealtimeDetailButton,
                    dealPriceButton, divider9, endOfPriceChangeBarrier, forumButton,
                    groupPriceButton, groupPriceHeaderLayout, groupPriceInfo, groupPriceLayout,
                    groupPriceRecyclerView, guideline12, guideline13, guideline148, guideline149,
                    guideline21, infomationInvestorBarImageView, investorBarContainerConstraintLayout,
                    investorBarRootContainerConstraintLayout, investorButton,
                    investorInformationImageView, investorModeToggleButton,
                    lineChartBottomLabelTextView, lineChartMiddleLabelTextView,
                    lineChartRealtimeLineChart, lineChartTopLabelTextView, lowestPriceTextView,
                    majorInvestorBarChart, majorInvestorBarView, majorInvestorBarVolumeTextView,
                    majorInvestorYAxisBottomTextView, majorInvestorYAxisTopTextView, majorQtyTextView,
                    majorTotalQtyTextView, markerAskVolume, markerBidVolume, markerClose, markerPrice,
                    markerVolume, oddLotCandlestickView, oddLotClosePriceTextView,
                    oddLotDealStatConstraintLayout, oddLotEmptyTextView,
                    oddLotPriceChangePercentageTextView, oddLotPriceChangeTextView,
                    oddLotSwitchTabLayout, oddLotTotalVolumeTextView, openDetailChartTextView,
                    openPriceTextView, previousPriceOrReferencePriceTextView, priceButton, priceView,
                    realtimeAppBar, realtimeChartDetailConstraint, realtimeContentNestedScrollView,
                    realtimeDetailGroupPriceChart, realtimeDetailHalfVolumeText, realtimeDetailMarker,
                    realtimeDetailMarkerContent, realtimeDetailPriceChart,
                    realtimeDetailPriceChartBottomLabel, realtimeDetailPriceChartMiddleLabel,
                    realtimeDetailPriceChartTopLabel, realtimeDetailPricingPrice,
                    realtimeDetailPricingTime, realtimeDetailText, realtimeDetailVolumeChart,
                    realtimeGroupPriceChartTeachingStub, realtimeTeachingStub,
                    resistancePriceMarkerImageView, resistanceTextTextView, resistanceValueTextView,
                    retailInvestorBarChart, retailInvestorBarVolumeTextView,
                    retailInvestorYAxisBottomTextView, retailInvestorYAxisTopTextView,
                    retailTotalQtyTextView, retatilInvestorBarView, statusInvestorBarImageView,
                    statusInvestorBarTextView, supportPriceMarkerImageView, supportTextTextView,
                    supportValueTextView, tabContentContainerFrameLayout, textView119, textView123,
                    textView124, textView130, textView273, textView274, textView286, textView47,
                    textView54, textView55, textView56, tradeBarContainerConstraintLayout,
                    unexecutedAskVolumeTitleTextView, unexecutedBidVolumeTitleTextView,
                    unexecutedOrderRecyclerView, volumeChartBarChart);
        }
        // Reached only through a break, with id naming the first missing view. getResourceName
        // returns the full package:type/entry form; for example, when the first lookup fails, the
        // name ends in id/ask_bar_textView.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns a partial binding. A caller that wants to recover from a layout
        // lacking a required view must catch this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Shows one page of filter conditions, either realtime or chip, split into Buy, Sell and Normal
 * lists, each with an all-select toggle. newInstance stores the condition type and rule text as
 * arguments. onViewCreated builds three adapters that share one listener, which forwards each
 * toggled Condition to the shared FilterSettingViewModel, and wires the toggles to the matching
 * all-select method. From onActivityCreated on, each FilterSettingViewState is split by category
 * and pushed to the adapters, and the toggle states and section visibility are recomputed. The
 * view model comes from Koin's sharedViewModel, so pages of both condition types read and write
 * one state.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import io.reactivex.disposables.CompositeDisposable
import module.recyclerview.GridItemDecoration
import module.usecase.realtimechipcondition.Condition
import module.usecase.realtimechipcondition.ConditionCategory
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ConditionSettingPagerFragment : Fragment(R.layout.fragment_condition_setting) {

    private val viewModel: FilterSettingViewModel by sharedViewModel()

    private lateinit var buyAdapter: ConditionSettingAdapter
    private lateinit var sellAdapter: ConditionSettingAdapter
    private lateinit var normalAdapter: ConditionSettingAdapter

    private val disposables = CompositeDisposable()

    /**
     * Read once on first access. The fragment must be built through newInstance: with no arguments
     * the null result fails the cast to the non-null ConditionType.
     */
    private val conditionType by lazy { arguments?.getSerializable(ARG_CONDITION_TYPE) as ConditionType }

    /**
     * Falls back to an empty rule text when the argument is absent.
     */
    private val rule by lazy { arguments?.getString(ARG_RULE) ?: "" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /*
        取得閱讀原則的 TextView，並設定文字內容
         */
        val ruleTextView = requireView().findViewById<TextView>(R.id.rule_textView)
        ruleTextView.text = rule

        /*
        取得對應條件類型的狀態改變 Listener，並將 Listener 傳遞給三種不同的 Adapter。
         */
        val changeStateConditionListener = getChangeStateConditionListener(conditionType)

        // All three adapters share one listener, so a toggle in any list reaches the same
        // view-model setter picked for this page's condition type.
        buyAdapter = ConditionSettingAdapter(changeStateConditionListener)
        sellAdapter = ConditionSettingAdapter(changeStateConditionListener)
        normalAdapter = ConditionSettingAdapter(changeStateConditionListener)

        requireView().findViewById<RecyclerView>(R.id.buy_condition_recyclerView).apply {
            adapter = buyAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.sell_condition_recyclerView).apply {
            adapter = sellAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.normal_condition_recyclerView).apply {
            adapter = normalAdapter
        }

        /*
        監聽全選按鈕的點擊，當點擊時會將對應的 List 設定為全選。
         */
        val setCategoryState: (ConditionCategory) -> Unit = when (conditionType) {
            // Only the view-model method depends on the page type; the category passed by each
            // button below decides which list is selected.
            ConditionType.RealtimeCondition -> viewModel::clickRealtimeAllSelect
            ConditionType.ChipCondition -> viewModel::clickChipAllSelect
        }

        requireView().findViewById<TextView>(R.id.all_buy_toggleButton)
            .setOnClickListener {
                setCategoryState(ConditionCategory.Buy)
            }

        requireView().findViewById<TextView>(R.id.all_sell_toggleButton)
            .setOnClickListener {
                setCategoryState(ConditionCategory.Sell)
            }

        requireView().findViewById<TextView>(R.id.all_normal_toggleButton)
            .setOnClickListener {
                setCategoryState(ConditionCategory.Normal)
            }

        // 套用 RecyclerView 分隔線
        val recyclerViews = listOf<RecyclerView>(
            requireView().findViewById(R.id.buy_condition_recyclerView) ,
            requireView().findViewById(R.id.sell_condition_recyclerView),
            requireView().findViewById(R.id.normal_condition_recyclerView)
        )
        recyclerViews.forEach {
            // Each RecyclerView gets its own decoration. A recreated view brings new
            // RecyclerViews, so decorations do not pile up.
            it.addItemDecoration(GridItemDecoration(resources, 8, 4, 8, 0))
        }
    }

    /**
     * 根據不同的條件類型，返回對應的狀態改變監聽器。
     *
     * @param conditionType 條件類型，用於決定使用哪個 ViewModel 的方法。
     * @return 一個實現 [ConditionSettingAdapter.ChangeSelectConditionListener] 介面的監聽器。
     */
    private fun getChangeStateConditionListener(conditionType: ConditionType): ConditionSettingAdapter.ChangeSelectConditionListener {
        // Mirrors the all-select choice in onViewCreated, so item toggles and all-select buttons
        // always edit the same condition list.
        val setConditionState: (Condition) -> Unit = when (conditionType) {
            ConditionType.RealtimeCondition -> viewModel::setRealtimeConditionState
            ConditionType.ChipCondition -> viewModel::setChipConditionState
        }

        return object : ConditionSettingAdapter.ChangeSelectConditionListener {
            override fun changeState(condition: Condition) {
                setConditionState(condition)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so the lateinit adapters and the views used by
        // onStateChanged already exist. Observing with viewLifecycleOwner stops updates once the
        // view is destroyed, and LiveData hands over the latest state when observing starts.
        viewModel.state.observe(viewLifecycleOwner, Observer<FilterSettingViewState> { viewState -> onStateChanged(viewState) })
    }

    private fun onStateChanged(viewState: FilterSettingViewState) {
        // Each page renders only its own half of the shared state and ignores the other condition
        // list.
        val conditions = when (conditionType) {
            ConditionType.RealtimeCondition -> viewState.realtimeConditions
            ConditionType.ChipCondition -> viewState.chipConditions
        }

        // 將 ViewState 的 conditions，根據 Buy、Sell、Normal 三種類型區分，分別得到三個 List。
        val listBuy = conditions.filter { it.condition.category == ConditionCategory.Buy }
        // Filtering keeps the original order inside each category. An item whose category is none
        // of the three is shown in no list.
        val listSell = conditions.filter { it.condition.category == ConditionCategory.Sell }
        val listNormal = conditions.filter { it.condition.category == ConditionCategory.Normal }

        // 透過三個不同的 adapter，將對應的條件 list 給入
        buyAdapter.submitList(listBuy)
        sellAdapter.submitList(listSell)
        normalAdapter.submitList(listNormal)

        // 若【所有】對應的 List 的 selected = true、
        // 則代表該 category 的 全選按鈕 為有選取(activated = true)的狀態
        val isAllSelectedBuy = listBuy.all { it.selected }
        // With Buy holding three items and two of them selected, all returns false and the toggle
        // is not activated. An empty list gives true, but that section is hidden below.
        val isAllSelectedSell = listSell.all { it.selected }
        val isAllSelectedNormal = listNormal.all { it.selected }

        // 將上述算好的布林套用到對應的 全選的TextView
        requireView().findViewById<TextView>(R.id.all_buy_toggleButton).isActivated = isAllSelectedBuy
        requireView().findViewById<TextView>(R.id.all_sell_toggleButton).isActivated = isAllSelectedSell
        requireView().findViewById<TextView>(R.id.all_normal_toggleButton).isActivated = isAllSelectedNormal

        // 若分類的 list 為空，則隱藏分類名稱
        requireView().findViewById<Group>(R.id.buy_condition_group).isGone = listBuy.isEmpty()
        // isGone = true sets the Group to GONE, which hides every view the Group references, so an
        // empty category shows neither its title nor its toggle.
        requireView().findViewById<Group>(R.id.sell_condition_group).isGone = listSell.isEmpty()
        requireView().findViewById<Group>(R.id.normal_condition_group).isGone = listNormal.isEmpty()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Kotlin enums are Java enums and so are Serializable, which lets newInstance pass the value
     * through putSerializable.
     */
    enum class ConditionType {
        RealtimeCondition, ChipCondition
    }

    companion object {
        private const val ARG_CONDITION_TYPE = "argConditionType"
        private const val ARG_RULE = "argRule"

        /**
         * For example, newInstance(ConditionType.ChipCondition, text) builds a page that reads
         * chipConditions, calls setChipConditionState and clickChipAllSelect, and shows text in
         * rule_textView.
         */
        fun newInstance(conditionType: ConditionType, rule: String): ConditionSettingPagerFragment {
            return ConditionSettingPagerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CONDITION_TYPE, conditionType)
                    putString(ARG_RULE, rule)
                }
            }
        }
    }
}

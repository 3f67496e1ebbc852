/*
 * Models the buy and sell sides of a stock focus screen, each in two forms. The tab form is a
 * singleton object that reads and writes its chosen realtime and chip conditions through the
 * SharedPreferencesManager singleton. The monitor form is a data class that carries both
 * conditions as constructor values and ignores the setters. Each side supplies its own selectable
 * conditions. Each form supplies a page title, rule text, a validation check and an alert that
 * restates the rule when validation fails. Every subtype is Parcelable, which lets a tab pass
 * itself to FocusFragment.newInstance.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus

import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting.ConditionSetting
import kotlinx.android.parcel.Parcelize
import module.SharedPreferencesManager
import module.chipk.FlurryModule
import module.usecase.realtimechipcondition.ChipCondition
import module.usecase.realtimechipcondition.Condition
import module.usecase.realtimechipcondition.RealtimeCondition
import module.viewpager.ViewPager2Item

/**
 * The title is fixed per side, "多方" for Buy and "空方" for Sell. The tabs use it both as the
 * ViewPager2 item title and as the source of the item id.
 */
sealed class FocusType(
    val title: String,
) : Parcelable {

    abstract val pageTitle: String

    /**
     * Text stating the selection rule that isConditionValid enforces for this form.
     */
    abstract val rule: String

    abstract fun showConditionNotValidAlert(context: Context)

    /**
     * Both tab objects require at least one selected setting in each list. Both monitor classes
     * also require at least three selected in total.
     */
    abstract fun isConditionValid(
        realtimeConditions: List<ConditionSetting>,
        chipConditions: List<ConditionSetting>,
    ): Boolean

    /**
     * Each read builds a new array from the side's RealtimeCondition or ChipCondition list, so
     * callers should not rely on getting the same array instance twice.
     */
    abstract val availableRealtimeConditions: Array<Condition>
    abstract val availableChipConditions: Array<Condition>

    /**
     * The tab setters persist the value to shared preferences, while the monitor setters do
     * nothing. A caller that sets and then gets a value sees the change only on a tab.
     */
    abstract fun setRealtimeCondition(
        @ConditionFlag condition: Int,
    )

    @ConditionFlag
    abstract fun getRealtimeCondition(): Int

    abstract fun setChipCondition(
        @ConditionFlag condition: Int,
    )

    @ConditionFlag
    abstract fun getChipCondition(): Int

    abstract fun onConfirmCondition()

    sealed class Buy : FocusType(title = "多方") {
        override val availableRealtimeConditions: Array<Condition>
            get() = RealtimeCondition
                .buy()
                .toTypedArray() as Array<Condition>

        override val availableChipConditions: Array<Condition>
            get() = ChipCondition
                .buy()
                .toTypedArray() as Array<Condition>

        // This is a single shared instance for the buy tab, so its persisted conditions are global
        // to the app rather than per screen.
        @Parcelize
        object Tab : Buy(), ITab {

            override val pageTitle: String = "條件篩選"

            override val rule: String = "*任一價量特徵與任一籌碼特徵取交集顯示*"

            override val viewPager2Item: ViewPager2Item
                get() = object : ViewPager2Item {
                    // The id depends only on the side's title, so every ViewPager2Item built by
                    // this getter reports the same id even though a new object is created on each
                    // access.
                    override val id: Long get() = this@Tab.title.hashCode().toLong()

                    override val title: String get() = this@Tab.title

                    // The Tab object itself is handed over as the Parcelable focusType, so the
                    // fragment works with these same persisted buy conditions.
                    override fun createFragment(): Fragment =
                        FocusFragment.newInstance(focusType = Tab)
                }

            override fun getColorStateList(context: Context): ColorStateList? {
                return ContextCompat.getColorStateList(
                    context,
                    R.color.focus_buy_tab_text_selector,
                )
            }

            // Writes to the buy-specific preference. The sell tab uses its own
            // sellRealtimeCondition, so the two sides never overwrite each other.
            override fun setRealtimeCondition(condition: Int) {
                SharedPreferencesManager
                    .getInstance()
                    .buyRealtimeCondition = condition
            }

            @ConditionFlag
            override fun getRealtimeCondition(): Int {
                return SharedPreferencesManager
                    .getInstance()
                    .buyRealtimeCondition
            }

            override fun setChipCondition(@ConditionFlag condition: Int) {
                SharedPreferencesManager
                    .getInstance()
                    .buyChipCondition = condition
            }

            @ConditionFlag
            override fun getChipCondition(): Int {
                return SharedPreferencesManager
                    .getInstance()
                    .buyChipCondition
            }

            override fun showConditionNotValidAlert(context: Context) {
                AlertDialog.Builder(context)
                    .setTitle("請選擇至少一個條件")
                    .setMessage("請於籌碼和價量特徵中都需至少選擇一個條件")
                    .setPositiveButton(R.string.i_know, null)
                    .show()
            }

            // Passes when at least one setting in each list is selected. For example, one realtime
            // and one chip setting selected gives true, while three realtime and zero chip gives
            // false. Empty lists give false.
            override fun isConditionValid(
                realtimeConditions: List<ConditionSetting>,
                chipConditions: List<ConditionSetting>,
            ): Boolean {
                val realtimeSelected =
                    realtimeConditions.any { it.selected }
                val chipSelected =
                    chipConditions.any { it.selected }
                return realtimeSelected && chipSelected
            }

            // The buy tab logs no analytics event on confirm, unlike Monitor.
            override fun onConfirmCondition() {
                // do nothing
            }
        }

        // Holds the conditions it was created with. Its setters are no-ops, so a different
        // selection needs a new instance.
        @Parcelize
        data class Monitor(
            @ConditionFlag
            private val realtimeCondition: Int,
            @ConditionFlag
            private val chipCondition: Int,
        ) : Buy() {
            override val pageTitle: String = "多方監控推播"

            override val rule: String = "*請至少選擇三個條件，有同時符合所選條件的個股，即會推播通知您*"

            override fun showConditionNotValidAlert(context: Context) {
                AlertDialog.Builder(context)
                    .setTitle("選擇條件不足")
                    .setMessage(
                        """
                        1.價量與籌碼特徵中需至少各選擇一個條件
                        2.價量與籌碼特徵中共需選擇三個條件以上
                        """.trimIndent(),
                    )
                    .setPositiveButton(R.string.i_know, null)
                    .show()
            }

            override fun isConditionValid(
                realtimeConditions: List<ConditionSetting>,
                chipConditions: List<ConditionSetting>,
            ): Boolean {
                // Counts the selected settings in each list; an empty list counts as 0.
                val selectRealtime = realtimeConditions.filter { it.selected }.count()
                val selectChip = chipConditions.filter { it.selected }.count()

                // Requires both counts above zero and a sum of at least three. For example, 2
                // realtime and 1 chip gives true, 2 and 0 gives false, and 1 and 1 gives false
                // because the sum is only 2.
                return !(selectRealtime <= 0 || selectChip <= 0) &&
                    !(selectRealtime + selectChip < 3)
            }

            override fun setRealtimeCondition(condition: Int) {
                // do nothing
            }

            @ConditionFlag
            override fun getRealtimeCondition(): Int {
                // Returns the constructor value unchanged, never a value from shared preferences.
                return this.realtimeCondition
            }

            override fun setChipCondition(condition: Int) {
                // do nothing
            }

            @ConditionFlag
            override fun getChipCondition(): Int {
                return chipCondition
            }

            /**
             * Records the buy-side confirm through FlurryModule; Sell.Monitor logs its own sell
             * event instead.
             */
            override fun onConfirmCondition() {
                FlurryModule.logConfirmBuyRealtimeCondition()
            }
        }
    }

    /**
     * Mirrors Buy but sources its condition lists from the sell() factories and its title from
     * "空方".
     */
    sealed class Sell : FocusType(title = "空方") {
        override val availableRealtimeConditions: Array<Condition>
            get() = RealtimeCondition
                .sell()
                .toTypedArray() as Array<Condition>

        override val availableChipConditions: Array<Condition>
            get() = ChipCondition
                .sell()
                .toTypedArray() as Array<Condition>

        @Parcelize
        object Tab : Sell(), ITab {

            override val pageTitle: String = "條件篩選"

            override val rule: String = "*任一價量特徵與任一籌碼特徵取交集顯示*"

            override val viewPager2Item: ViewPager2Item
                get() = object : ViewPager2Item {
                    // The id comes from the sell title, so it is independent of the buy tab's id
                    // source.
                    override val id: Long get() = this@Tab.title.hashCode().toLong()
                    override val title: String get() = this@Tab.title
                    override fun createFragment(): Fragment =
                        FocusFragment.newInstance(focusType = Tab)
                }

            // Uses the sell selector, so the two tabs differ in text colour.
            override fun getColorStateList(context: Context): ColorStateList? {
                return ContextCompat.getColorStateList(
                    context,
                    R.color.focus_sell_tab_text_selector,
                )
            }

            // Persists to sellRealtimeCondition, which is kept apart from the buy tab's key.
            override fun setRealtimeCondition(condition: Int) {
                SharedPreferencesManager
                    .getInstance()
                    .sellRealtimeCondition = condition
            }

            @ConditionFlag
            override fun getRealtimeCondition(): Int {
                return SharedPreferencesManager
                    .getInstance()
                    .sellRealtimeCondition
            }

            override fun setChipCondition(@ConditionFlag condition: Int) {
                SharedPreferencesManager
                    .getInstance()
                    .sellChipCondition = condition
            }

            @ConditionFlag
            override fun getChipCondition(): Int {
                return SharedPreferencesManager
                    .getInstance()
                    .sellChipCondition
            }

            override fun showConditionNotValidAlert(context: Context) {
                AlertDialog.Builder(context)
                    .setTitle("請選擇至少一個條件")
                    .setMessage("請於籌碼和價量特徵中都需至少選擇一個條件")
                    .setPositiveButton(R.string.i_know, null)
                    .show()
            }

            // Same rule as the buy tab: at least one selected setting in each list, otherwise
            // false.
            override fun isConditionValid(
                realtimeConditions: List<ConditionSetting>,
                chipConditions: List<ConditionSetting>,
            ): Boolean {
                val realtimeSelected =
                    realtimeConditions.any { it.selected }
                val chipSelected =
                    chipConditions.any { it.selected }
                return realtimeSelected && chipSelected
            }

            override fun onConfirmCondition() {
                // do nothing
            }
        }

        @Parcelize
        data class Monitor(
            @ConditionFlag
            private val realtimeCondition: Int,
            @ConditionFlag
            private val chipCondition: Int,
        ) : Sell() {

            override val pageTitle: String = "空方監控推播"

            override val rule: String = "*請至少選擇三個條件，有同時符合所選條件的個股，即會推播通知您*"

            override fun showConditionNotValidAlert(context: Context) {
                AlertDialog.Builder(context)
                    .setTitle("選擇條件不足")
                    .setMessage(
                        """
                        1.價量與籌碼特徵中需至少各選擇一個條件
                        2.價量與籌碼特徵中共需選擇三個條件以上
                        """.trimIndent(),
                    )
                    .setPositiveButton(R.string.i_know, null)
                    .show()
            }

            override fun isConditionValid(
                realtimeConditions: List<ConditionSetting>,
                chipConditions: List<ConditionSetting>,
            ): Boolean {
                val selectRealtime = realtimeConditions.filter { it.selected }.count()
                val selectChip = chipConditions.filter { it.selected }.count()

                // Same three-condition rule as Buy.Monitor. For example, realtime 0 and chip 3
                // gives false, while 1 and 2 gives true.
                return !(selectRealtime <= 0 || selectChip <= 0) &&
                    !(selectRealtime + selectChip < 3)
            }

            /**
             * Ignored. The sell monitor's conditions come only from its constructor.
             */
            override fun setRealtimeCondition(condition: Int) {
                // do nothing
            }

            @ConditionFlag
            override fun getRealtimeCondition(): Int {
                return this.realtimeCondition
            }

            override fun setChipCondition(condition: Int) {
                // do nothing
            }

            @ConditionFlag
            override fun getChipCondition(): Int {
                return this.chipCondition
            }

            /**
             * Records the sell-side confirm event through FlurryModule.
             */
            override fun onConfirmCondition() {
                FlurryModule.logConfirmSellRealtimeCondition()
            }
        }
    }
}

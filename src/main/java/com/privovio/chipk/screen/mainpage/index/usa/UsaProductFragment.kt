/*
 * Lists the US products of the scope passed in the arguments, using a view model built with that
 * scope. The state drives the list, the delay note and the last update time. One-off events show
 * the upgrade dialog, the no-auth alert or a load-failure toast. Live prices are switched on in
 * onResume and off in onPause through setViewActivated.
 */
package com.privovio.chipk.screen.mainpage.index.usa

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentUsaProductBinding
import com.privovio.chipk.extension.showNoAuthAlert
import com.privovio.chipk.internal.ProductScope
import com.privovio.chipk.screen.indexbargainingchip.IndexBargainingChipActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import module.dialogs.getUpgradeToVIPDialog
import module.dialogs.showDialog
import module.event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A list of US products of one scope (technology, non-technology, Taiwan ADR): last close prices,
 * and real-time ticks while the page shows for paying members.
 */
class UsaProductFragment : Fragment(R.layout.fragment_usa_product) {

    companion object {
        private const val ARG_CATEGORY = "argCategory"
        private const val ARG_PRODUCT_SCOPE = "argProductScope"

        /**
         * category is only passed on as the from value of the upgrade dialog. The scope is read by
         * the view model's factory.
         */
        fun newInstance(category: String, product: ProductScope) = UsaProductFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CATEGORY, category)
                putSerializable(ARG_PRODUCT_SCOPE, product)
            }
        }
    }

    private val category: String by lazy { arguments?.getString(ARG_CATEGORY).orEmpty() }

    /**
     * A missing scope, or one of the wrong type, falls back to ProductScope.Unknown.
     */
    private val viewModel: UsaProductViewModel by viewModel {
        parametersOf(arguments?.getSerializable(ARG_PRODUCT_SCOPE) as? ProductScope ?: ProductScope.Unknown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentUsaProductBinding.bind(view)
        val adapter = UsaProductAdapter { product ->
            startActivity(
                IndexBargainingChipActivity.createIntent(requireContext(), product.productId, product.productName)
            )
        }
        binding.productRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.productRecyclerView.adapter = adapter
        // The time is shown as year/month/day with 24-hour hours and minutes, in the Taiwan
        // locale.
        val timeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.TAIWAN)
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            adapter.submitList(state.content)
            // Free members see the last close with a delay note; paying members see live ticks.
            binding.valueDelayTextView.visibility =
                if (state.userHasPermissionToGetInstantPrice) View.GONE else View.VISIBLE
            // A time of zero or less counts as not yet known and shows a dash.
            binding.tradeTimeHintTextView.text = if (state.latestUpdateTimeInMillis > 0) {
                timeFormat.format(Date(state.latestUpdateTimeInMillis))
            } else {
                "-"
            }
        })
        // Handled with EventObserver rather than the plain state observer that drives the list.
        viewModel.event.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is ViewEvent.ShowUpgradeDialog ->
                    context.getUpgradeToVIPDialog(message = "升級VIP即可觀看即時報價", from = category).showDialog()
                is ViewEvent.Unauthorized -> activity?.showNoAuthAlert()
                is ViewEvent.Error ->
                    Toast.makeText(requireContext(), "載入失敗，請稍後再試", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // true lets the view model use live ticks while the page shows; false in onPause turns
        // them off before the fragment pauses.
        viewModel.setViewActivated(true)
    }

    override fun onPause() {
        viewModel.setViewActivated(false)
        super.onPause()
    }
}

/*
 * A screen for writing a question about one stock. Quick phrases go into the text field, and the
 * picker result or the clear button goes to AskQuestionViewModel.selectImage. The send tap passes
 * the raw text to askQuestion. The screen then reacts to the view model's two LiveData:
 * selectedImage drives the preview, and event drives the send button, the error dialog and the
 * closing of the screen with RESULT_OK.
 */
package com.privovio.chipk.screen.forum.v3.ask

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ActivityAskQuestionBinding
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogMessage
import com.privovio.chipk.screen.forum.v3.getForumErrorDialogTitle
import com.privovio.chipk.screen.forum.v3.getPickImageIntent
import com.privovio.chipk.screen.forum.v3.ask.quickinput.QuickInputAdapter
import com.privovio.chipk.screen.forum.v3.ask.quickinput.createQuickInput
import com.privovio.chipk.screen.forum.v3.showBaseForumErrorDialog
import module.displayImage
import module.event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 提問: writes a question about one stock, with quick phrases and an optional picture, and
 * returns RESULT_OK to the forum once it is posted. The forum checks the posting right before
 * opening this screen.
 */
class AskQuestionActivity : AppCompatActivity() {

    companion object {
        private const val ARG_STOCK_ID = "argStockId"
        /**
         * onActivityResult checks this code, so only results started by the pick button change the
         * selected picture.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 301

        @JvmStatic
        fun createIntent(context: Context, stockId: String): Intent =
            Intent(context, AskQuestionActivity::class.java).putExtra(ARG_STOCK_ID, stockId)
    }

    /**
     * Lazy, so the intent is read only when first needed. A missing extra becomes an empty id
     * rather than null.
     */
    private val stockId: String by lazy { intent.getStringExtra(ARG_STOCK_ID).orEmpty() }

    /**
     * The stock id reaches AskQuestionViewModel's constructor as its Koin parameter.
     */
    internal val viewModel: AskQuestionViewModel by viewModel { parametersOf(stockId) }

    private lateinit var binding: ActivityAskQuestionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAskQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backImageView.setOnClickListener { finish() }
        binding.askInfoImageView.setOnClickListener {
            AlertDialog.Builder(this).setView(R.layout.dialog_ask_question_info)
                .setPositiveButton(R.string.i_know, null).show()
        }
        // Each tapped phrase is appended to whatever the user has typed, so several phrases can be
        // chained.
        val quickInputAdapter = QuickInputAdapter(object : QuickInputAdapter.OnClickListener {
            override fun onClick(input: String) {
                binding.questionInputEditText.append(input)
            }
        })
        binding.quickQuestionRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.quickQuestionRecyclerView.adapter = quickInputAdapter
        quickInputAdapter.submitList(createQuickInput())

        binding.pickPictureLinearLayout.setOnClickListener {
            startActivityForResult(getPickImageIntent(), REQUEST_CODE_PICK_IMAGE)
        }
        // Null removes the picture, and the selectedImage observer then hides the preview.
        binding.clearPickImageImageView.setOnClickListener { viewModel.selectImage(null) }
        binding.createQuestionTextView.setOnClickListener {
            // Blank text is dropped by askQuestion before any Sending event, so the button stays
            // enabled and nothing happens.
            viewModel.askQuestion(binding.questionInputEditText.text?.toString().orEmpty())
        }

        // On a new observer, LiveData delivers the latest value, so a picture picked before the
        // activity is recreated shows again.
        viewModel.selectedImage.observe(this) { image ->
            binding.previewPickedImageConstraintLayout.isVisible = image != null
            image?.let { binding.previewPickedImageImageView.displayImage(it.path) }
        }
        viewModel.event.observe(this, EventObserver { event ->
            when (event) {
                // Disabled while a send is running, so a second tap cannot post the same question
                // twice.
                AskQuestionViewModel.AskEvent.Sending -> binding.createQuestionTextView.isEnabled = false
                is AskQuestionViewModel.AskEvent.Success -> {
                    Toast.makeText(this, "提問成功", Toast.LENGTH_SHORT).show()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is AskQuestionViewModel.AskEvent.Failed -> {
                    // Enabled again so the user can retry after reading the dialog.
                    binding.createQuestionTextView.isEnabled = true
                    // The title is built from the error code and the action word of this screen,
                    // and the message from the code alone.
                    showBaseForumErrorDialog(
                        this,
                        errorTitle = getForumErrorDialogTitle(event.errorCode, "提問"),
                        errorMessage = getForumErrorDialogMessage(event.errorCode)
                    )
                }
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // The content Uri is stored as a string path. A cancelled pick or empty data leaves
            // the current selection as it was.
            data?.data?.let { viewModel.selectImage(SelectedImage.StorageImage(it.toString())) }
        }
    }
}

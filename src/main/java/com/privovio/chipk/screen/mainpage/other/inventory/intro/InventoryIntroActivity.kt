/*
 * Shows an introduction screen for importing inventory, then hands off to the fetch screen and
 * relays its outcome. onCreate plays a one-time grow-in animation on the intro image and starts
 * InventoryFetchActivity for a result. onActivityResult turns the fetch screen's result codes into
 * this activity's own codes and closes. Any result code it does not handle leaves this screen
 * open.
 */
package com.privovio.chipk.screen.mainpage.other.inventory.intro

import android.content.Intent
import android.os.Bundle
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.other.inventory.fetch.InventoryFetchActivity

class InventoryIntroActivity : AppCompatActivity(R.layout.activity_inventory_intro) {

    companion object {
        val TAG: String by lazy {
            InventoryIntroActivity::class.java.simpleName
        }
    }

    enum class RequestCode(val code: Int) {
        INVENTORY_FETCH_ACTIVITY(0),
    }

    enum class ResultCode(val code: Int) {
        /**
         * Evaluates to 100666, and STAY_ON_OTHER_FRAGMENT to 100665; these are the values the
         * caller of this activity receives through setResult.
         */
        SHOW_INVENTORY_FRAGMENT(100 * 1000 + 666),
        STAY_ON_OTHER_FRAGMENT(100 * 1000 + 665)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageButton>(R.id.back_imageButton).apply {
            setOnClickListener { finish() }
        }
        // Scales X and Y from 0 to 1 around the view's center (pivot 0.5 of its own size), so the
        // image grows outward from its middle.
        val imgAnimation =
            ScaleAnimation(
                0.0f,
                1.0f,
                0.0f,
                1.0f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f
            )
        imgAnimation.apply {
            duration = 800
            repeatCount = 0
        }
        findViewById<ImageView>(R.id.intro_imageView).apply {
            setImageResource(R.drawable.stockinput_introduce)
        }.startAnimation(imgAnimation)
        findViewById<TextView>(R.id.title_textView).apply {
            text = getString(R.string.import_inventory)
        }
        findViewById<Button>(R.id.go_fetch_Button).apply {
            setOnClickListener {
                // The request code is not read back in onActivityResult, which branches on
                // resultCode alone.
                startActivityForResult(
                    InventoryFetchActivity.createIntent(this@InventoryIntroActivity),
                    InventoryIntroActivity.RequestCode.INVENTORY_FETCH_ACTIVITY.code
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the default cancel from going back, matches no branch and
        // keeps this screen open.
        when (resultCode) {
            InventoryFetchActivity.ResultCode.SHOW_INVENTORY.code -> { //跳轉庫存頁面
                this.setResult(InventoryIntroActivity.ResultCode.SHOW_INVENTORY_FRAGMENT.code)
                finish()
            }
            InventoryFetchActivity.ResultCode.FETCH_FINISHED.code -> { //待在匯入庫存頁面
                this.setResult(InventoryIntroActivity.ResultCode.STAY_ON_OTHER_FRAGMENT.code)
                finish()
            }
        }
    }
}

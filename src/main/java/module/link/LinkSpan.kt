/*
 * A URLSpan whose tap opens its url in the in-app WebViewActivity, with login not required and the
 * VIP icon hidden.
 */
package module.link

import android.text.style.URLSpan
import android.view.View
import com.privovio.chipk.screen.webview.WebViewActivity

class LinkSpan : URLSpan {
    constructor(url: String) : super(url)

    override fun onClick(view: View) {
        val context = view.context
        context.startActivity(WebViewActivity.createIntent(context,
            url,
            "",
            needLogin = false,
            showVipIcon = false,
            from = "討論區連結"))
    }
}

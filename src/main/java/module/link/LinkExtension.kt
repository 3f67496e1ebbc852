/*
 * Makes web URLs in a string clickable only when their host is on a whitelist, leaving other URLs
 * as plain text. Linkify finds the candidates, each is checked against whiteListHosts and kept as
 * a LinkSpan or dropped, and the view then gets a LinkMovementMethod so taps reach the spans.
 */
package module.link

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView

/**
 * 確認字串是否包含白名單網址，
 * 包含的就加上網址連結功能，可點選開啟，若不在白名單就只當作text
 */
fun TextView.setWhiteListLinkSpan(content: String) {
    val spannable = SpannableStringBuilder(content)
    Linkify.addLinks(spannable, Linkify.WEB_URLS)
    // Every URLSpan is removed after the check; a match first gets a LinkSpan over the same range,
    // so only whitelisted links stay clickable.
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach {
        val uri = it.url?.let { url -> Uri.parse(url) }
        // Hosts are compared whole and case-insensitively, so subdomains do not match; a URL with
        // no host counts as not listed.
        val existWhiteList = uri?.host?.let { host ->
            whiteListHosts.any { whiteHost ->
                whiteHost.equals(host, ignoreCase = true)
            }
        } ?: false
        if (existWhiteList) {
            val linkSpan = LinkSpan(it.url)
            spannable.setSpan(
                linkSpan,
                spannable.getSpanStart(it),
                spannable.getSpanEnd(it),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        spannable.removeSpan(it)
    }
    text = spannable
    addLinkMovementMethod(this)
}

private val whiteList = listOf(
    "https://tw.stock.yahoo.com/news",
    "tw.mobi.yahoo.com",
    "https://www.moneydj.com/KMDJ/News",
    "https://news.cnyes.com/news",
    "m.cnyes.com",
    "https://udn.com/news",
    "https://bwnew.businessweekly.com.tw",
    "https://finance.technews.tw",
    "https://www.chinatimes.com/realtimenews",
    "http://short.example",
    "https://money.udn.com/money/cate/5590",
    "https://ec.ltn.com.tw/",
    "https://app-link.example/"
)

private val whiteListHosts: List<String> by lazy {
    whiteList.mapNotNull { whiteItem ->
        if (whiteItem.contains("://")) Uri.parse(whiteItem).host else whiteItem
    }
}

private fun addLinkMovementMethod(view: TextView) {
    val movementMethod: MovementMethod? = view.movementMethod
    val isLinkMovementMethod =
        movementMethod == null || movementMethod !is LinkMovementMethod
    // Only views with linksClickable set get the movement method.
    if (isLinkMovementMethod && view.linksClickable) {
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}

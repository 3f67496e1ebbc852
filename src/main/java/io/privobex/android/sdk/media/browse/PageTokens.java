/*
 * Handles paging tokens of the form prefix|nextPageUrl, where the text before the first '|' names
 * the list and the rest is the URL of its next page. getNextPageLink reads that URL from a
 * response's Link header, and appendNextPageToken stores the combined token on the last item of a
 * page. The index helpers turn page and per_page into item positions.
 */
package io.privobex.android.sdk.media.browse;

import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import java.util.List;

import okhttp3.HttpUrl;

import retrofit2.Response;

public class PageTokens {
    private static String getQueryParameter(String url, String name) {
        return HttpUrl.get(url).queryParameter(name);
    }

    /**
     * For a part such as <U>; rel="next" it returns U, the text between '<' and the last '>;'. A
     * missing header makes trim throw, and the catch turns that into null, the same result as no
     * rel="next" part.
     */
    public static String getNextPageLink(Response response) {
        String headerLink = "";
        try {
            headerLink = response.headers().get("Link");
            if (TextUtils.isEmpty(headerLink.trim())) {
                return null;
            }
            for (String part : headerLink.split(",")) {
                if (part.contains("rel=\"next\"")) {
                    return part.substring(part.indexOf("<") + 1, part.lastIndexOf(">;"));
                }
            }
        } catch (Exception e) {
            // ignore;
        }
        return null;
    }

    /**
     * The list must be non-empty and its last item's description must have extras, because the
     * token is written there for the caller to request the next page.
     */
    public static void appendNextPageToken(List<MediaBrowserCompat.MediaItem> list, Response response, String rawPageToken) {
        String nextPageLink = getNextPageLink(response);

        // No next link means this is the last page
        if (TextUtils.isEmpty(nextPageLink)) {
            return;
        }

        HttpUrl httpUrl = HttpUrl.parse(nextPageLink);

        // Keep the scheme of the current request for the next page
        String currentLinkScheme = response.raw().request().url().scheme();
        // If the Link URL uses a different scheme from the request just made, it is rebuilt with
        // the request's scheme.
        String newPageUrl = TextUtils.equals(currentLinkScheme, httpUrl.scheme()) ? nextPageLink :
                httpUrl.newBuilder().scheme(currentLinkScheme).build().toString();
        String newPageToken;
        // Replaces whatever follows the last '|': "cat|old" becomes "cat|new", and a bare "cat"
        // becomes "cat|new".
        if (rawPageToken.contains(String.valueOf('|'))) {
            newPageToken = rawPageToken.substring(0, rawPageToken.lastIndexOf('|') + 1) + newPageUrl;
        } else {
            newPageToken = rawPageToken + '|' + newPageUrl;
        }
        list.get(list.size() - 1).getDescription().getExtras().putString("KEY_PAGE_TOKEN", newPageToken);
    }

    public static boolean hasPageToken(String pageToken) {
        return pageToken.contains(String.valueOf('|'));
    }

    /**
     * Splits at the first '|': "cat|u" gives "cat" here and "u" from getPageToken; a token with no
     * '|' is returned whole here and gives null there.
     */
    public static String stripPageToken(String pageToken) {
        if (pageToken.indexOf(String.valueOf('|')) == -1) {
            return pageToken;
        }
        return pageToken.substring(0, pageToken.indexOf(String.valueOf('|')));
    }

    public static String getPageToken(String pageToken) {
        int position = pageToken.indexOf(String.valueOf('|'));
        if (position == -1) {
            return null;
        }
        return pageToken.substring(position + 1);
    }

    /**
     * With page=3 and per_page=20 this gives 40 and getEndIndex gives 59; a missing parameter
     * makes parseInt throw NumberFormatException.
     */
    public static int getStartIndex(String paggingUrl) {
        int perPage = Integer.parseInt(getQueryParameter(paggingUrl, "per_page"));
        int page = Integer.parseInt(getQueryParameter(paggingUrl, "page"));
        return perPage * (page - 1);
    }

    public static int getEndIndex(String paggingUrl) {
        int perPage = Integer.parseInt(getQueryParameter(paggingUrl, "per_page"));
        int page = Integer.parseInt(getQueryParameter(paggingUrl, "page"));
        return perPage * page - 1;
    }
}

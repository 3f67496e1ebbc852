// Part of the stand-in for the app maker's backend (see StandInBackend): the forum and the members' channels.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The forum as the ocean REST server and the mobile service's forum actions answer it: articles and questions by
 * stock, channel and popularity, one article with its replies, posting, replying, likes, bookmarks, reports, and the
 * channels (a member's channel is their member id) with follows, fans and blacklists. It starts from forum.json and
 * keeps what members write while it runs, with the pictures sent with a post or reply, which it serves; a reply, like
 * or follow becomes the other member's forum notification, and a member's like is taken once.
 * A news item (news.json, stocknews.json) is liked and replied to as an article, and members' suggestions are kept.
 */
final class ForumRoutes {

    /** Notification kinds as the app numbers them (RepositoryNotify.NotifyType). */
    private static final int NOTIFY_REPLY = 1, NOTIFY_LIKE = 2, NOTIFY_FOLLOW = 4;
    private static final Pattern ARTICLE_PATH = Pattern.compile(".*/ocean/api/v1/article/(\\d+)(/collect|/impeach)?");
    private static final Pattern BLACKLIST_PATH = Pattern.compile(".*/ocean/api/v1/blacklist/(\\d+)");
    private static final Pattern CHANNEL_PATH = Pattern.compile(".*/ocean/api/v1/channel/member/(\\d+)");
    private static final Pattern CLUB_PATH = Pattern.compile(".*/ocean/api/v1/club/(\\d+)/(manager|joined)");
    private static final Pattern STOCK_PICTURE_PATH = Pattern.compile(".*/stockpicture/([^/]+)\\.png");
    private static final Pattern ARTICLE_PICTURE_PATH = Pattern.compile(".*/mobileservice/articleimage/(\\d+-\\d+)");
    /** The stocks' daily K bars (the K chart's DtNo), newest first: date, open, high, low, close, ... */
    private static final String DAILY_K = "tables/dtno-10519905.json";

    /** One article, question, reply or answer. */
    private static final class Post {
        long id;
        String type = "Article";
        long authorId;
        String content = "";
        /** A news channel's article: its headline and the link to the news itself. */
        String title = "", sourceUrl = "";
        long createTime;
        int bonus;
        boolean anonymous;
        int interested;
        Post parent;
        boolean deleted;
        final JsonArray stockTags = new JsonArray();
        /** The addresses of the pictures sent with it, in the order sent. */
        final JsonArray pictures = new JsonArray();
        final Set<Long> likes = ConcurrentHashMap.newKeySet();
        final Set<Long> collectors = ConcurrentHashMap.newKeySet();
        final List<Post> replies = new ArrayList<>();
    }

    private final StandInBackend backend;
    private final Map<Long, Post> posts = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final AtomicLong nextNotifyId = new AtomicLong(1);
    /** Channels that are not members (forum.json's Channels): name and image. */
    private final Map<Long, JsonObject> channels = new LinkedHashMap<>();
    /** Who follows whom: follower channel to the channels followed. */
    private final Map<Long, Set<Long>> following = new ConcurrentHashMap<>();
    /** Whom each channel has put on its blacklist. */
    private final Map<Long, Set<Long>> blacklists = new ConcurrentHashMap<>();
    private final Set<Long> postWhitelist = ConcurrentHashMap.newKeySet();
    private final Map<Long, JsonObject> clubs = new LinkedHashMap<>();
    /** Names of tags the quote file does not hold (indices), from forum.json. */
    private final Map<String, String> names = new ConcurrentHashMap<>();
    /** The news items members have liked or replied to, by news id, as articles of no channel. */
    private final Map<Long, Post> news = new ConcurrentHashMap<>();
    /** Members' suggestions (更多's 建議), as sent. */
    private final List<JsonObject> suggestions = new ArrayList<>();
    /** The posts' pictures, by name (post id and number). */
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    ForumRoutes(StandInBackend backend) {
        this.backend = backend;
        backend.forum = this;
        try {
            load(backend.readObject("forum.json"));
        } catch (IOException e) {
            backend.log.println("[stand-in backend] no forum data: " + e);
        }
    }

    private void load(JsonObject forum) throws IOException {
        Map<String, JsonObject> quotes = backend.quotes();
        for (Map.Entry<String, JsonElement> e : object(forum, "Names").entrySet()) names.put(e.getKey(), e.getValue().getAsString());
        for (JsonElement e : array(forum, "Channels")) {
            JsonObject c = e.getAsJsonObject();
            channels.put(c.get("ChannelId").getAsLong(), c);
        }
        for (JsonElement e : array(forum, "Articles")) {
            JsonObject a = e.getAsJsonObject();
            Post post = newPost(a.get("AuthorChannelId").getAsLong(), StandInBackend.string(a, "Type", "Article"),
                    StandInBackend.string(a, "Content", ""), a.get("CreateTime").getAsLong(), null);
            for (JsonElement tag : array(a, "StockTags")) addTag(post, tag.getAsString(), quotes);
            post.bonus = (int) StandInBackend.number(a, "AskBonus");
            post.title = StandInBackend.string(a, "Title", "");
            post.sourceUrl = StandInBackend.string(a, "SourceUrl", "");
            for (JsonElement liker : array(a, "LikedBy")) post.likes.add(liker.getAsLong());
            for (JsonElement r : array(a, "Replies")) {
                JsonObject reply = r.getAsJsonObject();
                Post answer = newPost(reply.get("AuthorChannelId").getAsLong(), post.type.equals("Question") ? "QuestionReply" : "ArticleReply",
                        StandInBackend.string(reply, "Content", ""), reply.get("CreateTime").getAsLong(), post);
                for (JsonElement liker : array(reply, "LikedBy")) answer.likes.add(liker.getAsLong());
                // A reply to a member's article is their notification, as one sent while it runs is.
                notify(post.authorId, answer.authorId, NOTIFY_REPLY, channelName(answer.authorId) + " 回覆了你的文章", answer.content, post, answer.createTime);
            }
        }
        for (Map.Entry<String, JsonElement> e : object(forum, "Follows").entrySet()) {
            for (JsonElement followed : e.getValue().getAsJsonArray()) follows(Long.parseLong(e.getKey())).add(followed.getAsLong());
        }
        for (JsonElement id : array(forum, "PostWhitelist")) postWhitelist.add(id.getAsLong());
        for (JsonElement e : array(forum, "Clubs")) clubs.put(e.getAsJsonObject().get("ClubId").getAsLong(), e.getAsJsonObject());
    }

    StandInBackend.Reply route(StandInBackend.Request r) throws IOException {
        String p = r.path;
        Matcher m;
        if (p.endsWith("/ocean/api/v1/stock/article/latest")) return articles(r, stockArticles(r), true);
        if (p.endsWith("/ocean/api/v1/stock/article/popular")) {
            List<Post> list = stockArticles(r);
            list.sort(Comparator.comparingInt((Post a) -> a.likes.size() + a.replies.size()).reversed());
            return articles(r, list, false);
        }
        if (p.endsWith("/ocean/api/v1/channel/article/latest")) return articles(r, channelArticles(ids(r.params.get("channelids"))), true);
        if (p.endsWith("/ocean/api/v1/article/collect")) return bookmarks(r);
        if (p.endsWith("/ocean/api/v1/article/whitelist")) {
            JsonObject out = new JsonObject();
            out.addProperty("isInWhiteList", postWhitelist.contains((long) backend.member(r).memberId));
            return StandInBackend.Reply.json(200, out);
        }
        if ((m = ARTICLE_PATH.matcher(p)).matches()) return article(r, Long.parseLong(m.group(1)), m.group(2));
        if (p.endsWith("/ocean/api/v1/blacklist")) return channelIds(listed(blacklists, backend.member(r).memberId));
        if (p.endsWith("/ocean/api/v1/blocklist")) return channelIds(blockedBy(backend.member(r).memberId));
        if ((m = BLACKLIST_PATH.matcher(p)).matches()) {
            Set<Long> list = listed(blacklists, backend.member(r).memberId);
            long id = Long.parseLong(m.group(1));
            if (r.method.equals("DELETE")) list.remove(id);
            else list.add(id);
            return success(true);
        }
        if ((m = CHANNEL_PATH.matcher(p)).matches()) return memberChannel(backend.member(r), Long.parseLong(m.group(1)));
        if (p.endsWith("/ocean/api/v1/channel/simple")) {
            JsonArray list = new JsonArray();
            for (long id : ids(r.params.get("channelids"))) {
                JsonObject c = new JsonObject();
                c.addProperty("channelId", id);
                c.addProperty("channelName", channelName(id));
                c.addProperty("image", channelImage(id));
                list.add(c);
            }
            JsonObject out = new JsonObject();
            out.add("channelInfo", list);
            return StandInBackend.Reply.json(200, out);
        }
        if ((m = CLUB_PATH.matcher(p)).matches()) return club(r, Long.parseLong(m.group(1)), m.group(2));
        if ((m = STOCK_PICTURE_PATH.matcher(p)).matches()) return stockPicture(m.group(1));
        if ((m = ARTICLE_PICTURE_PATH.matcher(p)).matches() && pictures.containsKey(m.group(1))) {
            byte[] picture = pictures.get(m.group(1));
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(picture));
            return StandInBackend.Reply.file(type == null ? "image/jpeg" : type, picture);
        }
        if (p.endsWith("/mobileocean.ashx") || p.endsWith("/mobilecode.ashx")) return mobile(r);
        return null;
    }

    // ---------------------------------------------------------------- lists

    private List<Post> stockArticles(StandInBackend.Request r) {
        Set<String> stocks = new LinkedHashSet<>();
        for (String id : r.params.getOrDefault("stockids", "").split(",")) if (!id.trim().isEmpty()) stocks.add(id.trim());
        List<Post> out = new ArrayList<>();
        synchronized (posts) {
            for (Post post : posts.values()) {
                if (post.parent != null || post.deleted) continue;
                for (JsonElement tag : post.stockTags) {
                    if (stocks.contains(tag.getAsJsonObject().get("CommKey").getAsString())) {
                        out.add(post);
                        break;
                    }
                }
            }
        }
        return out;
    }

    private List<Post> channelArticles(Set<Long> authors) {
        List<Post> out = new ArrayList<>();
        synchronized (posts) {
            for (Post post : posts.values()) {
                if (post.parent == null && !post.deleted && authors.contains(post.authorId)) out.add(post);
            }
        }
        return out;
    }

    /**
     * A page of a list, newest first (or in the list's order for popularity): those older than baseArticleId
     * when [byId], else from skipCount; fetchCount of them.
     */
    private StandInBackend.Reply articles(StandInBackend.Request r, List<Post> list, boolean byId) {
        StandInBackend.Member member = backend.member(r);
        if (byId) list.sort(Comparator.comparingLong((Post a) -> a.id).reversed());
        long base = Long.parseLong(r.params.getOrDefault("basearticleid", "0"));
        int skip = Integer.parseInt(r.params.getOrDefault("skipcount", "0"));
        int count = Integer.parseInt(r.params.getOrDefault("fetchcount", "20"));
        JsonArray out = new JsonArray();
        int skipped = 0;
        for (Post post : list) {
            if (out.size() >= count) break;
            if (byId ? base > 0 && post.id >= base : skipped++ < skip) continue;
            out.add(restArticle(post, member));
        }
        JsonObject body = new JsonObject();
        body.add("articles", out);
        return StandInBackend.Reply.json(200, body);
    }

    private StandInBackend.Reply bookmarks(StandInBackend.Request r) {
        StandInBackend.Member member = backend.member(r);
        List<Post> list = new ArrayList<>();
        synchronized (posts) {
            for (Post post : posts.values()) if (!post.deleted && post.collectors.contains((long) member.memberId)) list.add(post);
        }
        list.sort(Comparator.comparingLong((Post a) -> a.id).reversed());
        return articles(r, list, false);
    }

    // ---------------------------------------------------------------- one article

    private StandInBackend.Reply article(StandInBackend.Request r, long id, String operation) {
        StandInBackend.Member member = backend.member(r);
        Post post;
        synchronized (posts) {
            post = posts.get(id);
        }
        if (post == null || post.deleted) return StandInBackend.Reply.json(404, StandInBackend.error(404, "文章不存在"));
        long me = member.memberId;
        if (operation == null && r.method.equals("DELETE")) {
            if (post.authorId != me) return StandInBackend.Reply.json(403, StandInBackend.error(403, "只能刪除自己的文章"));
            post.deleted = true;
            return success(true);
        }
        if ("/collect".equals(operation)) {
            if (r.method.equals("DELETE")) post.collectors.remove(me);
            else post.collectors.add(me);
            return success(true);
        }
        if ("/impeach".equals(operation)) {
            backend.log.println("[stand-in backend] article " + id + " reported by " + me + ": " + r.params.getOrDefault("reason", ""));
            return success(true);
        }
        JsonArray comments = new JsonArray();
        synchronized (posts) {
            for (Post reply : post.replies) {
                if (reply.deleted) continue;
                JsonObject c = new JsonObject();
                c.addProperty("articleId", reply.id);
                c.addProperty("content", reply.content);
                c.addProperty("createTime", reply.createTime);
                c.addProperty("likeCount", reply.likes.size());
                c.addProperty("isLike", reply.likes.contains(me));
                c.addProperty("hasAuthToReadReply", true);
                c.add("authorInfo", author(reply.authorId));
                comments.add(c);
            }
        }
        JsonObject data = new JsonObject();
        data.add("article", restArticle(post, member));
        data.add("commentResult", comments);
        JsonObject out = new JsonObject();
        out.add("data", data);
        return StandInBackend.Reply.json(200, out);
    }

    /** An article as the ocean REST server writes it (camel-case names, the type by name). */
    private JsonObject restArticle(Post post, StandInBackend.Member member) {
        long me = member.memberId;
        JsonObject a = new JsonObject();
        a.addProperty("articleId", post.id);
        a.addProperty("articleType", post.type);
        a.addProperty("title", post.title);
        a.addProperty("sourceUrl", post.sourceUrl);
        a.addProperty("content", post.content);
        a.addProperty("contentImage", post.pictures.size() > 0 ? post.pictures.get(0).getAsString() : "");
        a.addProperty("createTime", post.createTime);
        a.add("stockTags", camelTags(post.stockTags));
        a.addProperty("likeCount", post.likes.size());
        a.addProperty("replyCount", liveReplies(post));
        a.addProperty("retweetCount", 0);
        a.addProperty("clickCount", 0);
        a.addProperty("collectCount", post.collectors.size());
        a.addProperty("isLiked", post.likes.contains(me));
        a.addProperty("isCollected", post.collectors.contains(me));
        a.addProperty("isFollowedAuthor", follows(me).contains(post.authorId));
        a.addProperty("isAnonymous", post.anonymous);
        a.add("authorInfo", author(post.authorId));
        if (post.type.equals("Question")) {
            JsonObject ask = new JsonObject();
            ask.addProperty("totalPoint", post.bonus);
            ask.addProperty("bestAnswerArticleId", 0);
            ask.addProperty("interestedCount", post.interested);
            a.add("askInfo", ask);
        }
        return a;
    }

    /** An article as the mobile service writes it (Pascal-case names, the type by number), with its replies. */
    private JsonObject mobileArticle(Post post, StandInBackend.Member member, boolean withReplies) {
        long me = member.memberId;
        JsonObject a = new JsonObject();
        a.addProperty("ArticleId", post.id);
        a.addProperty("ArticleType", mobileType(post.type));
        a.addProperty("Content", post.content);
        a.addProperty("ContentImage", post.pictures.size() > 0 ? post.pictures.get(0).getAsString() : "");
        a.add("MultipleImages", post.pictures.deepCopy());
        a.addProperty("CreateTime", post.createTime);
        a.add("StockTags", post.stockTags.deepCopy());
        a.addProperty("LikeCount", post.likes.size());
        a.addProperty("ReplyCount", liveReplies(post));
        a.addProperty("RetweetCount", 0);
        a.addProperty("IsLiked", post.likes.contains(me));
        a.addProperty("IsCollected", post.collectors.contains(me));
        a.addProperty("IsFollowedAuthor", follows(me).contains(post.authorId));
        a.addProperty("IsAnonymous", post.anonymous);
        a.addProperty("HasAuthToReadReply", true);
        a.addProperty("AuthorChannelId", post.authorId);
        a.addProperty("AuthorName", channelName(post.authorId));
        a.addProperty("AuthorImage", channelImage(post.authorId));
        JsonObject level = new JsonObject();
        level.addProperty("CurrentLevel", 1);
        a.add("LevelInfo", level);
        if (post.type.equals("Question")) {
            JsonObject ask = new JsonObject();
            ask.addProperty("TotalPoint", post.bonus);
            ask.addProperty("BestAnswerArticleId", 0);
            ask.addProperty("InterestedCount", post.interested);
            a.add("AskInfo", ask);
        }
        if (withReplies) {
            JsonArray replies = new JsonArray();
            synchronized (posts) {
                for (Post reply : post.replies) {
                    if (reply.deleted) continue;
                    JsonObject r = mobileArticle(reply, member, false);
                    r.addProperty("AbleToReadReply", true);
                    replies.add(r);
                }
            }
            a.add("ReplyList", replies);
        }
        return a;
    }

    private static String mobileType(String type) {
        switch (type) {
            case "ArticleReply": return "2";
            case "Question": return "3";
            case "QuestionReply": return "4";
            default: return "1";
        }
    }

    private int liveReplies(Post post) {
        int n = 0;
        synchronized (posts) {
            for (Post reply : post.replies) if (!reply.deleted) n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- the mobile service's forum actions

    private StandInBackend.Reply mobile(StandInBackend.Request r) throws IOException {
        StandInBackend.Member member = backend.member(r);
        long me = member.memberId;
        String channel = r.params.getOrDefault("channelid", "0");
        switch (r.action) {
            case "getsinglearticle": {
                Post post = post(r.params.get("articleid"));
                if (post == null) return StandInBackend.Reply.json(200, StandInBackend.error(404, "文章不存在"));
                return StandInBackend.Reply.json(200, mobileArticle(post, member, true));
            }
            case "likearticle": {
                // A like the member already gave is not taken again (IsSuccess false), and counts once.
                Post post = postOrNews(r.params.get("articleid"));
                if (post == null || !post.likes.add(me)) return success(false);
                notify(post.authorId, me, NOTIFY_LIKE, member.nickName + " 說你的文章讚", "", post, now());
                return success(true);
            }
            case "addinterestedinarticleinfo": {
                Post post = post(r.params.get("articleid"));
                if (post != null) post.interested += Integer.parseInt(r.params.getOrDefault("count", "1"));
                return success(post != null);
            }
            case "getfollowedchannelarticles": {
                List<Post> list = channelArticles(follows(me));
                list.sort(Comparator.comparingLong((Post a) -> a.id).reversed());
                long base = Long.parseLong(r.params.getOrDefault("basearticleid", "0"));
                int count = Integer.parseInt(r.params.getOrDefault("fetchcount", "20"));
                JsonArray out = new JsonArray();
                for (Post post : list) {
                    if (out.size() >= count) break;
                    if (base <= 0 || post.id < base) out.add(mobileArticle(post, member, false));
                }
                JsonObject body = new JsonObject();
                body.add("Articles", out);
                return StandInBackend.Reply.json(200, body);
            }
            case "createarticle": {
                boolean question = "2".equals(r.params.get("articletype"));
                Post post = newPost(me, question ? "Question" : "Article", r.params.getOrDefault("content", ""), now(), null);
                Map<String, JsonObject> quotes = backend.quotes();
                String stock = r.params.getOrDefault("stockid", "");
                if (!stock.isEmpty()) addTag(post, stock, quotes);
                for (String tag : r.params.getOrDefault("mentiontags", r.params.getOrDefault("stocktags", "")).split(",")) {
                    String key = tag.split(":")[0].trim();
                    if (!key.isEmpty() && !key.equals(stock)) addTag(post, key, quotes);
                }
                post.bonus = Integer.parseInt(r.params.getOrDefault("askbouns", "0"));
                post.anonymous = Boolean.parseBoolean(r.params.getOrDefault("isanonymous", "false"));
                keepPictures(post, r);
                return created(post.id, r);
            }
            case "replyarticle": {
                Post parent = post(r.params.get("articleid"));
                if (parent == null) return StandInBackend.Reply.json(200, StandInBackend.error(404, "文章不存在"));
                Post reply = newPost(me, parent.type.equals("Question") ? "QuestionReply" : "ArticleReply",
                        r.params.getOrDefault("content", ""), now(), parent);
                notify(parent.authorId, me, NOTIFY_REPLY, member.nickName + " 回覆了你的文章", reply.content, parent, now());
                keepPictures(reply, r);
                return created(reply.id, r);
            }
            case "retweetarticlewithtags": {
                // A reply to a news item (its 回覆 page), kept under it as one to an article.
                Post parent = postOrNews(r.params.get("articleid"));
                if (parent == null) return success(false);
                Post reply = newPost(me, "ArticleReply", r.params.getOrDefault("content", ""), now(), parent);
                notify(parent.authorId, me, NOTIFY_REPLY, member.nickName + " 回覆了你的文章", reply.content, parent, now());
                return success(true);
            }
            case "getarticleretweetlist": {
                // Counted from the newest (beginindex 0), the page itself oldest first, as the 回覆 page lists it.
                Post parent = postOrNews(r.params.get("articleid"));
                List<Post> replies = new ArrayList<>();
                if (parent != null) {
                    synchronized (posts) {
                        for (Post reply : parent.replies) if (!reply.deleted) replies.add(0, reply);
                    }
                }
                int begin = Math.min(replies.size(), Integer.parseInt(r.params.getOrDefault("beginindex", "0")));
                int count = Integer.parseInt(r.params.getOrDefault("fetchsize", "20"));
                JsonArray out = new JsonArray();
                for (int i = Math.min(replies.size(), begin + count) - 1; i >= begin; i--) {
                    out.add(mobileArticle(replies.get(i), member, false));
                }
                JsonObject body = new JsonObject();
                body.add("Articles", out);
                return StandInBackend.Reply.json(200, body);
            }
            case "createarticletoocean": {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("MemberId", me);
                suggestion.addProperty("Time", now());
                for (String key : new String[] {"content", "devicename", "osversion", "appversion"}) suggestion.addProperty(key, r.params.getOrDefault(key, ""));
                synchronized (suggestions) {
                    suggestions.add(suggestion);
                }
                backend.log.println("[stand-in backend] suggestion from " + me + ": " + suggestion);
                return created(nextId.getAndIncrement(), r);
            }
            case "getstockpicture": {
                // The daily K picture, the only kind the app asks for, which this stand-in draws at its own address.
                JsonObject out = new JsonObject();
                out.addProperty("Image", backend.baseUrlOf(r) + "MobileService/StockPicture/" + r.params.getOrDefault("stockid", "") + ".png");
                return StandInBackend.Reply.json(200, out);
            }
            case "followchannel": {
                long id = Long.parseLong(channel);
                if (id != me && follows(me).add(id)) notify(id, me, NOTIFY_FOLLOW, member.nickName + " 開始追蹤你", "", null, now());
                return success(id != me);
            }
            case "leavechannel":
                follows(me).remove(Long.parseLong(channel));
                return success(true);
            case "getattentionchannel":
                return channelList(r, member, follows(Long.parseLong(channel)));
            case "getfanschannel": {
                Set<Long> fans = new LinkedHashSet<>();
                for (Map.Entry<Long, Set<Long>> e : following.entrySet()) if (e.getValue().contains(Long.parseLong(channel))) fans.add(e.getKey());
                return channelList(r, member, fans);
            }
            default:
                return null;
        }
    }

    /** The pictures sent with [post] (its form's image parts), kept and served at addresses of their own. */
    private void keepPictures(Post post, StandInBackend.Request r) {
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            if (!file.getKey().matches("image\\d*")) continue;
            String name = post.id + "-" + (post.pictures.size() + 1);
            pictures.put(name, file.getValue());
            post.pictures.add(backend.baseUrlOf(r) + "MobileService/ArticleImage/" + name);
        }
    }

    /** The new article's id under both names the app's two clients read. */
    private StandInBackend.Reply created(long id, StandInBackend.Request r) {
        JsonObject out = new JsonObject();
        out.addProperty("IsSuccess", true);
        out.addProperty("NewArticleId", id);
        out.addProperty("ArticleId", id);
        return StandInBackend.Reply.json(200, out);
    }

    // ---------------------------------------------------------------- channels

    private StandInBackend.Reply channelList(StandInBackend.Request r, StandInBackend.Member member, Set<Long> ids) {
        int skip = Integer.parseInt(r.params.getOrDefault("skipcount", "0"));
        int count = Integer.parseInt(r.params.getOrDefault("fetchcount", "20"));
        JsonArray list = new JsonArray();
        int i = 0;
        for (long id : ids) {
            if (i++ < skip || list.size() >= count) continue;
            JsonObject counts = counts(id);
            JsonObject c = new JsonObject();
            c.addProperty("ChannelId", id);
            c.addProperty("ChannelName", channelName(id));
            c.addProperty("Image", channelImage(id));
            c.addProperty("FansCount", counts.get("fansCount").getAsInt());
            c.addProperty("LikeCount", counts.get("likeCount").getAsInt());
            c.addProperty("ArticleCount", counts.get("articleCount").getAsInt());
            c.addProperty("AttentionCount", counts.get("attentionCount").getAsInt());
            c.addProperty("IsFollowed", follows(member.memberId).contains(id));
            list.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("Channels", list);
        return StandInBackend.Reply.json(200, out);
    }

    private StandInBackend.Reply memberChannel(StandInBackend.Member member, long id) {
        StandInBackend.Member owner = backend.memberById(id);
        if (owner == null && !channels.containsKey(id)) return StandInBackend.Reply.json(404, StandInBackend.error(404, "頻道不存在"));
        JsonObject out = counts(id);
        out.addProperty("channelId", id);
        out.addProperty("channelName", channelName(id));
        out.addProperty("image", channelImage(id));
        out.addProperty("isFollowed", follows(member.memberId).contains(id));
        JsonObject level = new JsonObject();
        level.addProperty("currentLevel", 1);
        out.add("levelInfo", level);
        out.addProperty("memberRegisterTime", owner != null ? owner.registerTime : 0);
        return StandInBackend.Reply.json(200, out);
    }

    /** A channel's counts: its articles, the likes they got, its fans and whom it follows. */
    private JsonObject counts(long id) {
        int articles = 0, likes = 0, fans = 0;
        synchronized (posts) {
            for (Post post : posts.values()) {
                if (post.deleted || post.authorId != id) continue;
                if (post.parent == null) articles++;
                likes += post.likes.size();
            }
        }
        for (Set<Long> followed : following.values()) if (followed.contains(id)) fans++;
        JsonObject out = new JsonObject();
        out.addProperty("articleCount", articles);
        out.addProperty("likeCount", likes);
        out.addProperty("fansCount", fans);
        out.addProperty("attentionCount", follows(id).size());
        return out;
    }

    private StandInBackend.Reply club(StandInBackend.Request r, long clubId, String what) {
        StandInBackend.Member member = backend.member(r);
        JsonObject club = clubs.get(clubId);
        if (club == null) return StandInBackend.Reply.json(404, StandInBackend.error(404, "社團不存在"));
        JsonObject out = new JsonObject();
        if (what.equals("joined")) {
            boolean joined = false;
            for (JsonElement id : array(club, "Members")) joined |= id.getAsLong() == member.memberId;
            out.addProperty("isJoin", joined);
            return StandInBackend.Reply.json(200, out);
        }
        out.add("creator", author(club.get("Creator").getAsLong()));
        JsonArray managers = new JsonArray();
        for (JsonElement id : array(club, "Managers")) managers.add(author(id.getAsLong()));
        out.add("managers", managers);
        return StandInBackend.Reply.json(200, out);
    }

    private Set<Long> blockedBy(long me) {
        Set<Long> out = new LinkedHashSet<>();
        for (Map.Entry<Long, Set<Long>> e : blacklists.entrySet()) if (e.getValue().contains(me)) out.add(e.getKey());
        return out;
    }

    private JsonObject author(long id) {
        JsonObject a = new JsonObject();
        a.addProperty("channelId", id);
        a.addProperty("channelName", channelName(id));
        a.addProperty("image", channelImage(id));
        JsonObject level = new JsonObject();
        level.addProperty("currentLevel", 1);
        a.add("levelInfo", level);
        return a;
    }

    private String channelName(long id) {
        StandInBackend.Member member = backend.memberById(id);
        if (member != null) return member.nickName;
        JsonObject c = channels.get(id);
        return c == null ? "" : StandInBackend.string(c, "ChannelName", "");
    }

    private String channelImage(long id) {
        StandInBackend.Member member = backend.memberById(id);
        if (member != null && !member.imagePath.isEmpty()) return member.imagePath;
        JsonObject c = channels.get(id);
        return c == null ? "" : StandInBackend.string(c, "Image", "");
    }

    private Set<Long> follows(long id) {
        return listed(following, id);
    }

    private static Set<Long> listed(Map<Long, Set<Long>> lists, long id) {
        return lists.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
    }

    // ---------------------------------------------------------------- posts and notifications

    private Post newPost(long author, String type, String content, long time, Post parent) {
        Post post = new Post();
        post.id = nextId.getAndIncrement();
        post.authorId = author;
        post.type = type;
        post.content = content;
        post.createTime = time;
        post.parent = parent;
        synchronized (posts) {
            posts.put(post.id, post);
            if (parent != null) parent.replies.add(post);
        }
        return post;
    }

    /**
     * A news list's counts (LikeCount, HasLiked, RetweetCount) with the likes and replies members gave the item here.
     */
    void newsCounts(JsonObject item, StandInBackend.Request r) {
        Post post = news.get(item.get("Id").getAsLong());
        if (post == null) return;
        item.addProperty("LikeCount", (int) StandInBackend.number(item, "LikeCount") + post.likes.size());
        item.addProperty("HasLiked", post.likes.contains((long) backend.member(r).memberId));
        item.addProperty("RetweetCount", (int) StandInBackend.number(item, "RetweetCount") + liveReplies(post));
    }

    /** The forum's post of [id], else the news item of that id (made an article the first time it is asked for). */
    private Post postOrNews(String id) throws IOException {
        Post post = post(id);
        if (post != null || id == null) return post;
        long newsId = Long.parseLong(id.trim());
        Post known = news.get(newsId);
        if (known != null) return known;
        for (String file : new String[] {"news.json", "stocknews.json"}) {
            for (JsonElement e : backend.readArray(file)) {
                if (e.getAsJsonObject().get("Id").getAsLong() != newsId) continue;
                return news.computeIfAbsent(newsId, k -> {
                    Post item = new Post();
                    item.id = newsId;
                    return item;
                });
            }
        }
        return null;
    }

    /**
     * A stock's daily K picture: its last 30 days of daily K bars as candles, red where it closed up and green where
     * down (a blank chart for a stock the file lacks).
     */
    private StandInBackend.Reply stockPicture(String stock) throws IOException {
        JsonArray days = array(object(backend.readObject(DAILY_K), "Rows"), stock);
        int n = Math.min(30, days.size()), width = 300, height = 160;
        double high = 0, low = Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            high = Math.max(high, days.get(i).getAsJsonArray().get(2).getAsDouble());
            low = Math.min(low, days.get(i).getAsJsonArray().get(3).getAsDouble());
        }
        double scale = (height - 20) / Math.max(high - low, 0.01);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < n; i++) {
            JsonArray day = days.get(i).getAsJsonArray();
            double open = day.get(1).getAsDouble(), close = day.get(4).getAsDouble();
            int x = width - 10 * (i + 1), top = (int) (10 + (high - day.get(2).getAsDouble()) * scale);
            int bottom = (int) (10 + (high - day.get(3).getAsDouble()) * scale);
            int bodyTop = (int) (10 + (high - Math.max(open, close)) * scale), bodyBottom = (int) (10 + (high - Math.min(open, close)) * scale);
            g.setColor(close >= open ? new Color(0xE53935) : new Color(0x2E7D32));
            g.fillRect(x + 4, top, 1, bottom - top + 1);
            g.fillRect(x + 1, bodyTop, 7, Math.max(1, bodyBottom - bodyTop));
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return StandInBackend.Reply.file("image/png", png.toByteArray());
    }

    private Post post(String id) {
        if (id == null) return null;
        synchronized (posts) {
            Post post = posts.get(Long.parseLong(id.trim()));
            return post == null || post.deleted ? null : post;
        }
    }

    /** Tags a post with a stock, named as the quote file or forum.json's Names name it (else by its key). */
    private void addTag(Post post, String key, Map<String, JsonObject> quotes) {
        JsonObject tag = new JsonObject();
        tag.addProperty("CommKey", key);
        tag.addProperty("CommName", quotes.containsKey(key) ? StandInBackend.string(quotes.get(key), "Name", key) : names.getOrDefault(key, key));
        post.stockTags.add(tag);
    }

    private static JsonArray camelTags(JsonArray tags) {
        JsonArray out = new JsonArray();
        for (JsonElement e : tags) {
            JsonObject tag = new JsonObject();
            tag.addProperty("commKey", e.getAsJsonObject().get("CommKey").getAsString());
            tag.addProperty("commName", e.getAsJsonObject().get("CommName").getAsString());
            out.add(tag);
        }
        return out;
    }

    /** Gives a member (not the one who acted, and not a channel of forum.json) a forum notification, newest first. */
    private void notify(long channelId, long from, int type, String title, String content, Post post, long time) {
        StandInBackend.Member to = backend.memberById(channelId);
        if (to == null || to.memberId == from) return;
        JsonObject n = new JsonObject();
        n.addProperty("notifyId", nextNotifyId.getAndIncrement());
        n.addProperty("channelId", from);
        n.addProperty("isNew", true);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("articleId", post == null ? 0 : post.id);
        n.addProperty("imageUrl", "");
        n.addProperty("isRead", false);
        n.addProperty("isSpecific", false);
        n.addProperty("time", time);
        n.addProperty("type", type);
        synchronized (to) {
            int at = 0;
            while (at < to.notifies.size() && to.notifies.get(at).get("time").getAsLong() > time) at++;
            to.notifies.add(at, n);
        }
    }

    private static StandInBackend.Reply channelIds(Set<Long> ids) {
        JsonArray list = new JsonArray();
        for (long id : ids) list.add(id);
        JsonObject out = new JsonObject();
        out.add("channelIds", list);
        return StandInBackend.Reply.json(200, out);
    }

    private static StandInBackend.Reply success(boolean success) {
        JsonObject out = new JsonObject();
        out.addProperty("isSuccess", success);
        out.addProperty("IsSuccess", success);
        return StandInBackend.Reply.json(200, out);
    }

    private static Set<Long> ids(String list) {
        Set<Long> out = new LinkedHashSet<>();
        if (list == null) return out;
        for (String id : list.split(",")) if (!id.trim().isEmpty()) out.add(Long.parseLong(id.trim()));
        return out;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject object(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }
}

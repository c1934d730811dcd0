// Stand-in for the club's server (test code, not part of the app): the new design's feed:
// post types, the feed page by page (newest first, filtered by type and text, campaign posts when
// asked for, with the member's likes and hidden posts), one post, adding/editing/deleting a post (its
// picture kept and served; a new one told to the club's other members on the socket, 7003) and the
// member's likes, hides and shares. State: the club's "home" section,
// "postTypes", "feeds", "bannerEvents"; the posts' pictures in "feedPictures".
package standin.clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.java_websocket.WebSocket;

final class FeedApi {
    private static final String PICTURES = "feedPictures";
    private static final String UPLOADS = "uploads/feed/";
    private final ChatSocketServer socket;

    FeedApi(ChatSocketServer socket) {
        this.socket = socket;
    }

    /** GET app-views/get-feed-post-types: list of PostType. */
    Envelope postTypes(Exchange ex) {
        JsonArray out = new JsonArray();
        for (JsonElement e : HomeApi.array(HomeApi.home(ex.club), "postTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.remove("memberPosts");
            out.add(t);
        }
        return Envelope.ok(out, "");
    }

    /** POST app-views/get-feed-view FeedRequestCriteria: FeedData {feeds, bannerEvents}. */
    Envelope feedView(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = in.has("memberId") ? in.get("memberId").getAsInt() : -1;
        if (ex.club.memberById(memberId) == null) {
            return Envelope.fail("No member with id " + memberId + ".");
        }
        JsonObject home = HomeApi.home(ex.club);
        List<Integer> types = new ArrayList<>();
        for (JsonElement t : HomeApi.array(in, "feedTypes")) {
            types.add(t.getAsInt());
        }
        String search = in.has("searchText") && !in.get("searchText").isJsonNull() ? in.get("searchText").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        Long before = in.has("lastFeedDate") && !in.get("lastFeedDate").isJsonNull() ? in.get("lastFeedDate").getAsLong() : null;
        int page = in.has("pageNumber") ? in.get("pageNumber").getAsInt() : 0;
        int size = home.has("feedPageSize") ? home.get("feedPageSize").getAsInt() : 10;
        // the filter's Campaigns entry asks for the club's campaign posts (feedType 6) by this flag
        boolean campaigns = in.has("showCampaigns") && in.get("showCampaigns").getAsBoolean();

        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement e : HomeApi.array(home, "feeds")) {
            JsonObject f = e.getAsJsonObject();
            if (!types.isEmpty() && !types.contains(f.get("feedType").getAsInt()) && !(campaigns && f.get("feedType").getAsInt() == 6)) {
                continue;
            }
            if (!search.isEmpty() && !str(f, "title").toLowerCase(Locale.ROOT).contains(search)
                    && !str(f, "content").toLowerCase(Locale.ROOT).contains(search)) {
                continue;
            }
            if (before != null && f.get("modifiedDate").getAsLong() >= before) {
                continue;
            }
            matching.add(f);
        }
        matching.sort((a, b) -> Long.compare(b.get("modifiedDate").getAsLong(), a.get("modifiedDate").getAsLong()));
        // with a cursor the page starts after it; without one, pageNumber counts pages
        int from = before != null ? 0 : Math.min(page * size, matching.size());
        JsonArray feeds = new JsonArray();
        for (JsonObject f : matching.subList(from, Math.min(from + size, matching.size()))) {
            feeds.add(view(f, memberId));
        }
        JsonObject out = new JsonObject();
        out.add("feeds", feeds);
        out.add("bannerEvents", page == 0 && before == null ? HomeApi.array(home, "bannerEvents").deepCopy() : new JsonArray());
        return Envelope.ok(out, "");
    }

    /** GET app-views/get-feed/{feedId}/{feedType}: Feed. */
    Envelope feed(Exchange ex) {
        JsonObject f = find(ex.club, ex.intParam("feedId", -1));
        if (f == null || f.get("feedType").getAsInt() != ex.intParam("feedType", -1)) {
            return Envelope.fail("No post " + ex.param("feedId") + " of type " + ex.param("feedType") + ".");
        }
        return Envelope.ok(view(f, -1), "");
    }

    /** POST app-views/add-feed FeedRequest: true; feedId 0 adds a post, another id edits the owner's post. */
    Envelope addFeed(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int ownerId = in.has("ownerId") ? in.get("ownerId").getAsInt() : -1;
        JsonObject owner = ex.club.memberById(ownerId);
        if (owner == null) {
            return Envelope.fail("No member with id " + ownerId + ".");
        }
        String title = in.has("title") && !in.get("title").isJsonNull() ? in.get("title").getAsString().trim() : "";
        String content = in.has("content") && !in.get("content").isJsonNull() ? in.get("content").getAsString().trim() : "";
        if (title.isEmpty() && content.isEmpty()) {
            return Envelope.fail("A post needs a title or some text.");
        }
        JsonObject home = HomeApi.home(ex.club);
        int feedId = in.has("feedId") ? in.get("feedId").getAsInt() : 0;
        int typeId = in.has("postTypeId") ? in.get("postTypeId").getAsInt() : 0;
        JsonObject feed;
        if (feedId > 0) {
            feed = find(ex.club, feedId);
            if (feed == null) {
                return Envelope.fail("No post " + feedId + ".");
            }
            if (feed.get("ownerId").getAsInt() != ownerId) {
                return Envelope.fail("Only the member who posted it can edit this post.");
            }
            if (typeId == 0) {
                typeId = feed.get("feedType").getAsInt();
            }
        } else {
            feed = new JsonObject();
            int next = 1;
            for (JsonElement e : HomeApi.array(home, "feeds")) {
                next = Math.max(next, e.getAsJsonObject().get("feedId").getAsInt() + 1);
            }
            feed.addProperty("feedId", next);
            feed.addProperty("ownerId", ownerId);
            feed.addProperty("ownerName", str(owner, "firstName") + " " + str(owner, "lastName"));
            feed.addProperty("filePath", "");
        }
        // the screen offers every post type and asks for none: a post without one is a members' post
        JsonObject type = typeId == 0 ? membersType(home) : postType(home, typeId);
        if (type == null) {
            return Envelope.fail("No post type " + typeId + ".");
        }
        feed.addProperty("feedType", type.get("postTypeId").getAsInt());
        feed.addProperty("title", title);
        feed.addProperty("content", content);
        boolean imageChanged = in.has("imageChanged") && in.get("imageChanged").getAsBoolean();
        String img = in.has("imgString") && !in.get("imgString").isJsonNull() ? in.get("imgString").getAsString() : "";
        if (imageChanged) {
            // the picture is kept under its path in the application's root, where the feed loads it
            byte[] picture = decodePicture(img);
            String path = picture.length == 0 ? "" : UPLOADS + feed.get("feedId").getAsInt() + ".jpg";
            feed.addProperty("filePath", path);
            if (picture.length > 0) {
                if (ex.club.section(PICTURES) == null) {
                    ex.club.data.add(PICTURES, new JsonObject());
                }
                ex.club.section(PICTURES).getAsJsonObject().addProperty(path, Base64.getEncoder().encodeToString(picture));
            }
        }
        feed.addProperty("modifiedDate", System.currentTimeMillis());
        if (feedId == 0) {
            if (!home.has("feeds")) {
                home.add("feeds", new JsonArray());
            }
            home.getAsJsonArray("feeds").add(feed);
            // 7003 to the club's other members on the socket: the feed has a new post
            for (JsonObject m : ex.club.members()) {
                if (m.get("memberId").getAsInt() != ownerId) {
                    for (WebSocket conn : socket.connectionsOf(ex.club, m.get("memberId").getAsInt())) {
                        ChatSocketServer.send(conn, ChatApi.reply(7003, new JsonPrimitive(feed.get("feedId").getAsInt()), ""));
                    }
                }
            }
        }
        return Envelope.ok(true, feedId > 0 ? "Post updated." : "Post added.");
    }

    /** GET app-views/delete-feed/{feedId}: true. */
    Envelope deleteFeed(Exchange ex) {
        JsonArray feeds = HomeApi.array(HomeApi.home(ex.club), "feeds");
        int feedId = ex.intParam("feedId", -1);
        for (int i = 0; i < feeds.size(); i++) {
            if (feeds.get(i).getAsJsonObject().get("feedId").getAsInt() == feedId) {
                feeds.remove(i);
                return Envelope.ok(true, "Post deleted.");
            }
        }
        return Envelope.fail("No post " + ex.param("feedId") + ".");
    }

    /** POST app-views/add-member-feed-preference {memberId, feedId, feedType, action}: true. */
    Envelope feedPreference(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int memberId = in.has("memberId") ? in.get("memberId").getAsInt() : -1;
        if (ex.club.memberById(memberId) == null) {
            return Envelope.fail("No member with id " + memberId + ".");
        }
        JsonObject f = find(ex.club, in.has("feedId") ? in.get("feedId").getAsInt() : -1);
        if (f == null) {
            return Envelope.fail("No post " + (in.has("feedId") ? in.get("feedId").getAsString() : "") + ".");
        }
        int action = in.has("action") ? in.get("action").getAsInt() : 0;
        switch (action) {
            case 1: // like
                setMember(f, "likedBy", memberId, true);
                break;
            case 2: // unlike
                setMember(f, "likedBy", memberId, false);
                break;
            case 3: // hide
                setMember(f, "hiddenBy", memberId, true);
                break;
            case 4: // unhide
                setMember(f, "hiddenBy", memberId, false);
                break;
            case 7: // share
                setMember(f, "sharedBy", memberId, true);
                f.addProperty("sharedCount", (f.has("sharedCount") ? f.get("sharedCount").getAsInt() : 0) + 1);
                break;
            default:
                return Envelope.fail("Unknown feed action " + action + ".");
        }
        return Envelope.ok(true, "");
    }

    /** The post as the member sees it: counts, and liked/shared/hidden for this member. */
    private static JsonObject view(JsonObject f, int memberId) {
        JsonObject out = f.deepCopy();
        JsonArray likedBy = HomeApi.array(f, "likedBy");
        out.addProperty("likeCount", likedBy.size());
        out.addProperty("liked", likedBy.contains(new JsonPrimitive(memberId)));
        out.addProperty("shared", HomeApi.array(f, "sharedBy").contains(new JsonPrimitive(memberId)));
        out.addProperty("hidden", HomeApi.array(f, "hiddenBy").contains(new JsonPrimitive(memberId)));
        if (!out.has("sharedCount")) {
            out.addProperty("sharedCount", 0);
        }
        String content = str(f, "content");
        out.addProperty("shortDesc", content.length() > 90 ? content.substring(0, 90) + "..." : content);
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        out.addProperty("modifiedDateStr", format.format(new Date(f.get("modifiedDate").getAsLong())));
        out.remove("likedBy");
        out.remove("sharedBy");
        out.remove("hiddenBy");
        return out;
    }

    /**
     * A post's picture as the app sends it: a data URI or bare base64; no bytes when it is neither, as the
     * post's own path that an edit whose picture was taken off sends back.
     */
    private static byte[] decodePicture(String img) {
        try {
            return Base64.getDecoder().decode(img.startsWith("data:") ? img.substring(img.indexOf(',') + 1) : img);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** GET {application root}uploads/feed/{feedId}.jpg: a post's picture; null when the path names none. */
    static byte[] picture(ClubState state, String path) {
        synchronized (state) {
            for (ClubState.Club club : state.clubs()) {
                JsonElement saved = club.section(PICTURES);
                String root = "/" + ClubState.Club.str(club.client, "applicationName") + "/";
                String name = path.startsWith(root) ? path.substring(root.length()) : null;
                if (saved != null && name != null && saved.getAsJsonObject().has(name)) {
                    return Base64.getDecoder().decode(saved.getAsJsonObject().get(name).getAsString());
                }
            }
        }
        return null;
    }

    private static void setMember(JsonObject f, String list, int memberId, boolean in) {
        JsonArray a = HomeApi.array(f, list);
        JsonPrimitive id = new JsonPrimitive(memberId);
        a.remove(id);
        if (in) {
            a.add(id);
        }
        f.add(list, a);
    }

    private static JsonObject find(ClubState.Club club, int feedId) {
        for (JsonElement e : HomeApi.array(HomeApi.home(club), "feeds")) {
            if (e.getAsJsonObject().get("feedId").getAsInt() == feedId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject postType(JsonObject home, int typeId) {
        for (JsonElement e : HomeApi.array(home, "postTypes")) {
            if (e.getAsJsonObject().get("postTypeId").getAsInt() == typeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject membersType(JsonObject home) {
        for (JsonElement e : HomeApi.array(home, "postTypes")) {
            if (e.getAsJsonObject().has("memberPosts") && e.getAsJsonObject().get("memberPosts").getAsBoolean()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        String s = ClubState.Club.str(o, name);
        return s == null ? "" : s;
    }
}

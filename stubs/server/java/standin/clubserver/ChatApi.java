// Stand-in for the club's server (test code, not part of the app): buddies, invitations, chat messages
// and groups, as the app's socket events ask for them (model.chat.SocketEvents, module 123 chat and 210
// sheets), plus the HTTP path that hands out the websocket URL. State is the club's "chat" section of
// club-data.json (buddy pairs, invitations, groups, messages), changed by the events. Each answer is a
// SocketResponse {action, response, message}: to the member who sent the event and, where the event
// concerns others (a message, an invitation, a group), pushed to their open connections.
// Also the calendar events a member shares from the AI assistant (buddy/invite, get-social-events,
// mark-unshared), kept in the chat section's "shares".
package standin.clubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.java_websocket.WebSocket;

final class ChatApi {
    private final ClubState state;
    private final ChatSocketServer socket;

    ChatApi(ClubState state, ChatSocketServer socket) {
        this.state = state;
        this.socket = socket;
    }

    // ---- HTTP ----

    /** member/get-web-socket-url: the websocket URL of the member of the memberSession header. */
    Envelope webSocketUrl(Exchange ex) {
        String session = ex.header("memberSession");
        if (session == null || !ex.club.sessions.containsKey(session)) {
            return Envelope.fail("Please sign in to chat.");
        }
        return Envelope.ok(new JsonPrimitive(socket.urlFor(ex.club, session)), "");
    }

    /** member/get-buddy-properties: the club's chat settings (ChatConfigurations), the chat section's configurations. */
    Envelope chatConfigurations(Exchange ex) {
        JsonElement c = chat(ex.club).get("configurations");
        return c == null ? Envelope.fail("Chat is not set up for this club.") : Envelope.ok(c.deepCopy(), "");
    }

    /** member/get-buddy-tags: the tags a buddy can be marked with (BuddyTags). */
    Envelope buddyTags(Exchange ex) {
        JsonElement t = chat(ex.club).get("tags");
        return Envelope.ok(t == null ? new JsonArray() : t.deepCopy(), "");
    }

    /**
     * member/get-chat-member-roster: for the member of the memberSession header, a page of the club's
     * other active members whose name holds the query, each with what he is to the member
     * (referenceType 1 buddy, 2 blocked, 3 invited by the member, 4 inviting the member, 0 none) and
     * the buddy pair's or the invitation's id as referenceId.
     */
    Envelope chatRoster(Exchange ex) {
        Integer me = ex.club.sessions.get(ex.header("memberSession"));
        if (me == null) {
            return Envelope.fail("Please sign in to chat.");
        }
        JsonObject in = ex.bodyObject();
        String query = ClubState.Club.str(in, "query") == null ? "" : ClubState.Club.str(in, "query").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, intOf(in, "pageNumber"));
        int size = 20;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : ex.club.members()) {
            if (intOf(m, "memberId") != me && "Active".equalsIgnoreCase(ClubState.Club.str(m, "status"))
                    && (query.isEmpty() || name(m).toLowerCase(Locale.ROOT).contains(query))) {
                found.add(m);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject m = found.get(i);
            int other = intOf(m, "memberId");
            JsonObject item = ConnectSignInApi.publicMember(ex.club, m);
            item.addProperty("name", name(m));
            markRelation(item, ex.club, me, other);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("memberRosterItems", items);
        return Envelope.ok(out, found.isEmpty() ? "No members match '" + query + "'." : "");
    }

    /**
     * member/get-friend-info/{id}: for the member of the memberSession header, the buddy pair {id}'s
     * tags (BuddyTags, active where the pair is marked with them) and the groups both are in.
     */
    Envelope friendInfo(Exchange ex) {
        Integer me = ex.club.sessions.get(ex.header("memberSession"));
        if (me == null) {
            return Envelope.fail("Please sign in to chat.");
        }
        JsonObject chat = chat(ex.club);
        JsonObject pair = byId(chat, "buddies", "buddyId", ex.intParam("id", -1));
        if (pair == null || otherOf(pair, me) < 0) {
            return Envelope.fail("No buddy " + ex.param("id") + ".");
        }
        int other = otherOf(pair, me);
        JsonArray tags = new JsonArray();
        JsonElement all = chat.get("tags");
        if (all != null) {
            for (JsonElement t : all.getAsJsonArray()) {
                JsonObject tag = t.getAsJsonObject().deepCopy();
                tag.addProperty("active", pair.has("tagIds") && pair.getAsJsonArray("tagIds").contains(tag.get("id")));
                tags.add(tag);
            }
        }
        JsonArray common = new JsonArray();
        for (JsonObject g : objects(chat, "groups")) {
            if (isParticipant(g, me) && isParticipant(g, other)) {
                common.add(groupView(ex.club, g, me));
            }
        }
        JsonObject info = new JsonObject();
        info.add("buddyTags", tags);
        info.add("commonGroups", common);
        return Envelope.ok(info, "");
    }

    /**
     * buddy/get-buddies-groups/{memberId}: the member's buddies (MemberBuddy) and groups (BuddyGroup, told
     * apart by their creatorId), from the same state the socket events change.
     */
    Envelope buddiesAndGroups(Exchange ex) {
        int me = ex.intParam("memberId", -1);
        if (ex.club.memberById(me) == null) {
            return Envelope.fail("No member " + ex.param("memberId") + ".");
        }
        JsonObject chat = chat(ex.club);
        JsonArray out = new JsonArray();
        for (JsonObject pair : objects(chat, "buddies")) {
            if (otherOf(pair, me) >= 0) {
                out.add(memberBuddy(ex.club, otherOf(pair, me), pair.get("buddyId").getAsInt()));
            }
        }
        out.addAll(buddyGroupsOf(ex.club, chat, me));
        return Envelope.ok(out, "");
    }

    /**
     * buddy/create-buddy-group: body BuddyGroup {displayName, creatorId, participants [{memberId}]}; the
     * creator is its admin. The reply is the creator's groups, the new one last.
     */
    Envelope createBuddyGroup(Exchange ex) {
        JsonObject in = ex.bodyObject();
        String name = ClubState.Club.str(in, "displayName");
        int creator = in.has("creatorId") ? in.get("creatorId").getAsInt() : -1;
        if (ex.club.memberById(creator) == null) {
            return Envelope.fail("No member " + creator + " to create the group.");
        }
        if (name == null || name.trim().isEmpty()) {
            return Envelope.fail("Please name the group.");
        }
        JsonObject chat = chat(ex.club);
        JsonObject g = new JsonObject();
        g.addProperty("groupId", nextId(chat, "groups", "groupId"));
        g.addProperty("groupName", name.trim());
        g.addProperty("createdBy", creator);
        g.add("createdDate", new Gson().toJsonTree(new Date()));
        g.addProperty("adminGroup", false);
        g.add("participants", new JsonArray());
        addParticipant(g, creator, true);
        if (in.has("participants") && in.get("participants").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("participants")) {
                int id = e.isJsonObject() && e.getAsJsonObject().has("memberId") ? e.getAsJsonObject().get("memberId").getAsInt() : -1;
                if (ex.club.memberById(id) != null) {
                    addParticipant(g, id, false);
                }
            }
        }
        chat.getAsJsonArray("groups").add(g);
        return Envelope.ok(buddyGroupsOf(ex.club, chat, creator), "Group " + name.trim() + " created.");
    }

    /**
     * buddy/invite: body Socializable {referenceId, referenceType, memberId}; the member shares the
     * calendar item (referenceType 1: one of the calendar's events) and is invited to it. Kept in the
     * chat's "shares" until unshared, and shown once by buddy/get-social-events.
     */
    Envelope inviteToShare(Exchange ex) {
        JsonObject in = ex.bodyObject();
        int me = intOf(in, "memberId");
        if (ex.club.memberById(me) == null) {
            return Envelope.fail("No member " + me + ".");
        }
        if (sharedItem(ex.club, in) == null) {
            return Envelope.fail("Nothing to share as " + intOf(in, "referenceType") + "/" + intOf(in, "referenceId") + ".");
        }
        JsonObject chat = chat(ex.club);
        if (!chat.has("shares")) {
            chat.add("shares", new JsonArray());
        }
        if (shareOf(chat, in) == null) {
            JsonObject share = new JsonObject();
            share.addProperty("memberId", me);
            share.addProperty("referenceId", intOf(in, "referenceId"));
            share.addProperty("referenceType", intOf(in, "referenceType"));
            share.addProperty("shown", false);
            chat.getAsJsonArray("shares").add(share);
        }
        return Envelope.ok(new JsonPrimitive(true), "");
    }

    /** buddy/get-social-events: body Socializable; the shared items of that reference and member not shown yet (Publishable), now shown. */
    Envelope socialEvents(Exchange ex) {
        JsonObject in = ex.bodyObject();
        JsonObject share = shareOf(chat(ex.club), in);
        JsonArray out = new JsonArray();
        if (share != null && !share.get("shown").getAsBoolean()) {
            share.addProperty("shown", true);
            out.add(sharedItem(ex.club, in));
        }
        return Envelope.ok(out, "");
    }

    /** buddy/mark-unshared: body Socializable; the member's share of that item ends. */
    Envelope markUnshared(Exchange ex) {
        JsonObject chat = chat(ex.club);
        JsonObject share = shareOf(chat, ex.bodyObject());
        if (share != null) {
            remove(chat, "shares", share);
        }
        return Envelope.ok(new JsonPrimitive(share != null), "");
    }

    private static JsonObject shareOf(JsonObject chat, JsonObject in) {
        for (JsonObject s : chat.has("shares") ? objects(chat, "shares") : new ArrayList<JsonObject>()) {
            if (intOf(s, "memberId") == intOf(in, "memberId") && intOf(s, "referenceId") == intOf(in, "referenceId")
                    && intOf(s, "referenceType") == intOf(in, "referenceType")) {
                return s;
            }
        }
        return null;
    }

    /** The calendar's event the reference names, as a Publishable, or null. */
    private static JsonObject sharedItem(ClubState.Club club, JsonObject in) {
        if (intOf(in, "referenceType") != 1) {
            return null;
        }
        for (JsonElement e : club.section("calendar").getAsJsonObject().getAsJsonArray("events")) {
            if (intOf(e.getAsJsonObject(), "referenceId") == intOf(in, "referenceId")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("referenceType", 1);
                return p;
            }
        }
        return null;
    }

    private JsonArray buddyGroupsOf(ClubState.Club club, JsonObject chat, int me) {
        JsonArray out = new JsonArray();
        for (JsonObject g : objects(chat, "groups")) {
            if (isParticipant(g, me)) {
                JsonObject o = new JsonObject();
                o.addProperty("groupId", g.get("groupId").getAsInt());
                o.addProperty("displayName", ClubState.Club.str(g, "groupName"));
                o.addProperty("creatorId", g.get("createdBy").getAsInt());
                o.add("createdDate", g.get("createdDate"));
                o.addProperty("referenceId", g.get("groupId").getAsInt());
                o.addProperty("referenceType", 8);
                // the member's own mute: 1 muted, 2 not
                o.addProperty("muteStatus", marked(g, "mutedBy", me) ? 1 : 2);
                JsonArray ps = new JsonArray();
                for (JsonElement r : g.getAsJsonArray("participants")) {
                    ps.add(memberBuddy(club, r.getAsJsonObject().get("memberId").getAsInt(), 0));
                }
                o.add("participants", ps);
                out.add(o);
            }
        }
        return out;
    }

    /** coredata.MemberBuddy: a member as a buddy (referenceType 1 and the buddy pair's id) or as a participant. */
    private static JsonObject memberBuddy(ClubState.Club club, int memberId, int buddyId) {
        JsonObject m = club.memberById(memberId);
        JsonObject b = new JsonObject();
        b.addProperty("memberId", memberId);
        b.addProperty("firstName", ClubState.Club.str(m, "firstName"));
        b.addProperty("lastName", ClubState.Club.str(m, "lastName"));
        b.addProperty("onlineName", ClubState.Club.str(m, "onlineName"));
        b.addProperty("displayName", name(m));
        if (buddyId > 0) {
            b.addProperty("referenceId", buddyId);
            b.addProperty("referenceType", 1);
        }
        return b;
    }

    // ---- socket events ----

    static JsonObject reply(int action, JsonElement response, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        o.add("response", response);
        o.addProperty("message", message == null ? "" : message);
        return o;
    }

    void handle(WebSocket conn, ChatSocketServer.Peer peer, int action, JsonObject ev) {
        ClubState.Club club = peer.club;
        int me = peer.memberId;
        JsonObject chat = chat(club);
        switch (action) {
            // invitations and buddies
            case 2006: invite(conn, club, chat, me, intOf(ev, "memberId")); break;
            case 1002: answerInvitation(conn, club, chat, me, intOf(ev, "invitationId"), true); break;
            case 1003: answerInvitation(conn, club, chat, me, intOf(ev, "invitationId"), false); break;
            case 1004: cancelInvitation(conn, club, chat, me, intOf(ev, "invitationId")); break;
            case 1005: ChatSocketServer.send(conn, reply(1005, invitationsOf(club, chat, me), "")); break;
            case 2001: ChatSocketServer.send(conn, reply(2001, buddiesOf(club, chat, me), "")); break;
            case 2002: removeBuddy(conn, club, chat, me, intOf(ev, "buddyId")); break;
            case 2003: block(conn, club, chat, me, intOf(ev, "buddyId"), true); break;
            case 2004: block(conn, club, chat, me, intOf(ev, "buddyId"), false); break;
            case 2007: tag(conn, chat, me, intOf(ev, "buddyId"), intOf(ev, "tagId"), ev.has("active") && ev.get("active").getAsBoolean()); break;
            // messages
            case 3001: sendMessage(conn, club, chat, me, ev); break;
            case 3002: ChatSocketServer.send(conn, reply(3002, history(chat, me, intOf(ev, "id"), intOf(ev, "referenceType") == 8), "")); break;
            case 3004: ChatSocketServer.send(conn, reply(3004, recentChats(club, chat, me), "")); break;
            case 3005: deleteMessages(conn, chat, me, intOf(ev, "status"), ints(ev, "messageIds")); break;
            case 3006: deleteHistory(conn, chat, me, intOf(ev, "id"), intOf(ev, "referenceType") == 8); break;
            case 5001: mute(conn, chat, me, intOf(ev, "id"), intOf(ev, "referenceType") == 8, ev.has("notify") && ev.get("notify").getAsBoolean()); break;
            // groups
            case 4001: createGroup(conn, club, chat, me, ev); break;
            case 4002: updateGroup(conn, club, chat, me, ev); break;
            case 4004: participants(conn, club, chat, me, intOf(ev, "groupId")); break;
            case 4005: removeParticipant(conn, club, chat, me, intOf(ev, "groupId"), intOf(ev, "groupRecipientId")); break;
            case 4003: deleteGroup(conn, club, chat, me, intOf(ev, "groupId")); break;
            case 4006: leaveGroup(conn, club, chat, me, intOf(ev, "groupId")); break;
            case 4007: ChatSocketServer.send(conn, reply(4007, groupsOf(club, chat, me), "")); break;
            case 4008: changeGroup(conn, club, chat, me, ev, 4008); break;
            case 4009: changeGroup(conn, club, chat, me, ev, 4009); break;
            case 4010: changeGroup(conn, club, chat, me, ev, 4010); break;
            // sheets (module 210): this connection has a sheet open, or no longer
            case 6001: peer.onSheet = true; ChatSocketServer.send(conn, reply(6001, new JsonPrimitive(true), "")); break;
            case 6002: peer.onSheet = false; ChatSocketServer.send(conn, reply(6002, new JsonPrimitive(true), "")); break;
            default: ChatSocketServer.send(conn, reply(action, null, "Unknown action " + action + ".")); break;
        }
    }

    /** 2006: an invitation from me to memberId (1001 to me with it, 1007 pushed to the invitee). */
    private void invite(WebSocket conn, ClubState.Club club, JsonObject chat, int me, int memberId) {
        JsonObject other = club.memberById(memberId);
        if (other == null || memberId == me) {
            ChatSocketServer.send(conn, reply(2006, null, "No member " + memberId + " to invite."));
            return;
        }
        if (buddyPair(chat, me, memberId) != null) {
            ChatSocketServer.send(conn, reply(2006, null, name(other) + " is already your buddy."));
            return;
        }
        for (JsonObject inv : objects(chat, "invitations")) {
            if (pairOf(inv, "senderId", "recipientId", me, memberId)) {
                ChatSocketServer.send(conn, reply(2006, null, "An invitation with " + name(other) + " is already open."));
                return;
            }
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("invitationId", nextId(chat, "invitations", "invitationId"));
        inv.addProperty("senderId", me);
        inv.addProperty("recipientId", memberId);
        chat.getAsJsonArray("invitations").add(inv);
        JsonArray mine = new JsonArray();
        mine.add(invitationView(club, inv, me));
        ChatSocketServer.send(conn, reply(1001, mine, "Invitation sent to " + name(other) + "."));
        push(club, memberId, reply(1007, invitationView(club, inv, memberId), name(club.memberById(me)) + " invited you."));
    }

    /** 1002 accept / 1003 decline, by the invitee: accept makes the two buddies. */
    private void answerInvitation(WebSocket conn, ClubState.Club club, JsonObject chat, int me, int invitationId, boolean accept) {
        int action = accept ? 1002 : 1003;
        JsonObject inv = byId(chat, "invitations", "invitationId", invitationId);
        if (inv == null || inv.get("recipientId").getAsInt() != me) {
            ChatSocketServer.send(conn, reply(action, null, "No invitation " + invitationId + " for you."));
            return;
        }
        remove(chat, "invitations", inv);
        int sender = inv.get("senderId").getAsInt();
        if (!accept) {
            ChatSocketServer.send(conn, reply(1003, new JsonPrimitive(invitationId), "Invitation declined."));
            push(club, sender, reply(1003, new JsonPrimitive(invitationId), name(club.memberById(me)) + " declined your invitation."));
            return;
        }
        JsonObject pair = new JsonObject();
        pair.addProperty("buddyId", nextId(chat, "buddies", "buddyId"));
        JsonArray ids = new JsonArray();
        ids.add(sender);
        ids.add(me);
        pair.add("memberIds", ids);
        chat.getAsJsonArray("buddies").add(pair);
        ChatSocketServer.send(conn, reply(1002, buddyView(club, pair, me), "You and " + name(club.memberById(sender)) + " are buddies."));
        push(club, sender, reply(1002, buddyView(club, pair, sender), name(club.memberById(me)) + " accepted your invitation."));
    }

    /** 1004: the sender withdraws an invitation. */
    private void cancelInvitation(WebSocket conn, ClubState.Club club, JsonObject chat, int me, int invitationId) {
        JsonObject inv = byId(chat, "invitations", "invitationId", invitationId);
        if (inv == null || inv.get("senderId").getAsInt() != me) {
            ChatSocketServer.send(conn, reply(1004, null, "No invitation " + invitationId + " of yours."));
            return;
        }
        remove(chat, "invitations", inv);
        ChatSocketServer.send(conn, reply(1004, new JsonPrimitive(invitationId), "Invitation cancelled."));
        push(club, inv.get("recipientId").getAsInt(), reply(1004, new JsonPrimitive(invitationId), ""));
    }

    /** 2002: ends a buddy pair, for both members. */
    private void removeBuddy(WebSocket conn, ClubState.Club club, JsonObject chat, int me, int buddyId) {
        JsonObject pair = byId(chat, "buddies", "buddyId", buddyId);
        if (pair == null || otherOf(pair, me) < 0) {
            ChatSocketServer.send(conn, reply(2002, null, "No buddy " + buddyId + "."));
            return;
        }
        remove(chat, "buddies", pair);
        ChatSocketServer.send(conn, reply(2002, new JsonPrimitive(buddyId), "Buddy removed."));
        push(club, otherOf(pair, me), reply(2002, new JsonPrimitive(buddyId), ""));
    }

    /** 2003 block / 2004 unblock, by one of the pair; a blocked pair exchanges no messages. */
    private void block(WebSocket conn, ClubState.Club club, JsonObject chat, int me, int buddyId, boolean block) {
        int action = block ? 2003 : 2004;
        JsonObject pair = byId(chat, "buddies", "buddyId", buddyId);
        if (pair == null || otherOf(pair, me) < 0) {
            ChatSocketServer.send(conn, reply(action, null, "No buddy " + buddyId + "."));
            return;
        }
        mark(pair, "blockedBy", me, block);
        ChatSocketServer.send(conn, reply(action, buddyView(club, pair, me), block ? "Buddy blocked." : "Buddy unblocked."));
        int other = otherOf(pair, me);
        push(club, other, reply(action, buddyView(club, pair, other), ""));
    }

    /** 2007: I mark my buddy pair with a tag (active) or unmark it; get-friend-info shows it. */
    private void tag(WebSocket conn, JsonObject chat, int me, int buddyId, int tagId, boolean active) {
        JsonObject pair = byId(chat, "buddies", "buddyId", buddyId);
        if (pair == null || otherOf(pair, me) < 0) {
            ChatSocketServer.send(conn, reply(2007, null, "No buddy " + buddyId + "."));
            return;
        }
        mark(pair, "tagIds", tagId, active);
        ChatSocketServer.send(conn, reply(2007, new JsonPrimitive(active), ""));
    }

    /**
     * 3005: messages of my chats deleted, for me (status 3: my history no longer holds them) or, my own,
     * for everyone (status 7: every history shows them deleted). The reply names the messages deleted.
     */
    private void deleteMessages(WebSocket conn, JsonObject chat, int me, int status, List<Integer> messageIds) {
        JsonArray deleted = new JsonArray();
        for (int id : messageIds) {
            JsonObject m = byId(chat, "messages", "messageId", id);
            JsonObject g = m == null || !m.get("isGroupMsg").getAsBoolean() ? null : byId(chat, "groups", "groupId", m.get("recipientId").getAsInt());
            boolean mine = m != null && (g != null ? isParticipant(g, me) : m.get("senderId").getAsInt() == me || m.get("recipientId").getAsInt() == me);
            if (mine && status == 3) {
                if (!m.has("deletedFor")) {
                    m.add("deletedFor", new JsonArray());
                }
                m.getAsJsonArray("deletedFor").add(me);
                deleted.add(id);
            } else if (mine && status == 7 && m.get("senderId").getAsInt() == me) {
                m.addProperty("status", 7);
                deleted.add(id);
            }
        }
        ChatSocketServer.send(conn, reply(3005, deleted, deleted.size() > 0 ? "Deleted." : "No message of yours to delete."));
    }

    /** 3006: the chat's history (a buddy's member id, or a group with referenceType 8) is gone for me. */
    private void deleteHistory(WebSocket conn, JsonObject chat, int me, int id, boolean group) {
        for (JsonObject m : objects(chat, "messages")) {
            boolean match = group ? m.get("isGroupMsg").getAsBoolean() && m.get("recipientId").getAsInt() == id
                    : !m.get("isGroupMsg").getAsBoolean() && pairOf(m, "senderId", "recipientId", me, id);
            if (match) {
                if (!m.has("deletedFor")) {
                    m.add("deletedFor", new JsonArray());
                }
                m.getAsJsonArray("deletedFor").add(me);
            }
        }
        ChatSocketServer.send(conn, reply(3006, new JsonPrimitive(id), "Chat deleted."));
    }

    /**
     * 3002: the messages of my chat with a buddy (a group's, with referenceType 8) that I did not delete,
     * oldest first. The others' messages it returns are read by me from then on (their readBy).
     */
    private JsonArray history(JsonObject chat, int me, int id, boolean group) {
        JsonArray out = new JsonArray();
        JsonObject g = group ? byId(chat, "groups", "groupId", id) : null;
        if (group && (g == null || !isParticipant(g, me))) {
            return out;
        }
        for (JsonObject m : objects(chat, "messages")) {
            boolean match = group ? m.get("isGroupMsg").getAsBoolean() && m.get("recipientId").getAsInt() == id
                    : !m.get("isGroupMsg").getAsBoolean() && pairOf(m, "senderId", "recipientId", me, id);
            boolean deleted = m.has("deletedFor") && m.getAsJsonArray("deletedFor").contains(new JsonPrimitive(me));
            if (match && !deleted) {
                JsonObject copy = m.deepCopy();
                copy.remove("deletedFor");
                out.add(copy);
                if (m.get("senderId").getAsInt() != me) {
                    mark(m, "readBy", me, true);
                }
            }
        }
        return out;
    }

    /** 5001: notifications of a chat (a buddy pair id, or a group with referenceType 8) on or off for me. */
    private void mute(WebSocket conn, JsonObject chat, int me, int id, boolean group, boolean notify) {
        JsonObject target = byId(chat, group ? "groups" : "buddies", group ? "groupId" : "buddyId", id);
        if (target == null) {
            ChatSocketServer.send(conn, reply(5001, null, "No chat " + id + "."));
            return;
        }
        if (!target.has("mutedBy")) {
            target.add("mutedBy", new JsonArray());
        }
        JsonArray by = target.getAsJsonArray("mutedBy");
        by.remove(new JsonPrimitive(me));
        if (!notify) {
            by.add(me);
        }
        ChatSocketServer.send(conn, reply(5001, new JsonPrimitive(notify), notify ? "Notifications on." : "Notifications off."));
    }

    /**
     * 3001: a message to a buddy (id = member id) or to a group (isGroup, id = group id). The sender gets
     * 3001 with the stored message; each other recipient gets 3003 with it.
     */
    private void sendMessage(WebSocket conn, ClubState.Club club, JsonObject chat, int me, JsonObject ev) {
        int id = intOf(ev, "id");
        boolean group = ev.has("isGroup") && ev.get("isGroup").getAsBoolean();
        String text = ClubState.Club.str(ev, "message");
        List<Integer> to = new ArrayList<>();
        if (group) {
            JsonObject g = byId(chat, "groups", "groupId", id);
            if (g == null || !isParticipant(g, me)) {
                ChatSocketServer.send(conn, reply(3001, null, "You are not in group " + id + "."));
                return;
            }
            for (JsonElement r : g.getAsJsonArray("participants")) {
                to.add(r.getAsJsonObject().get("memberId").getAsInt());
            }
        } else {
            JsonObject pair = buddyPair(chat, me, id);
            if (pair == null) {
                ChatSocketServer.send(conn, reply(3001, null, "You can only chat with your buddies."));
                return;
            }
            if (pair.has("blockedBy") && pair.getAsJsonArray("blockedBy").size() > 0) {
                ChatSocketServer.send(conn, reply(3001, null, "This chat is blocked."));
                return;
            }
            to.add(id);
        }
        if (text == null || text.isEmpty()) {
            ChatSocketServer.send(conn, reply(3001, null, "The message is empty."));
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("messageId", nextId(chat, "messages", "messageId"));
        m.addProperty("senderId", me);
        m.addProperty("recipientId", id);
        m.addProperty("isGroupMsg", group);
        m.addProperty("groupMsgSenderName", name(club.memberById(me)));
        m.addProperty("message", shared(club, me, intOf(ev, "messageType"), text));
        m.addProperty("messageType", intOf(ev, "messageType"));
        m.addProperty("status", 1);
        m.add("sentDate", new Gson().toJsonTree(new Date()));
        chat.getAsJsonArray("messages").add(m);
        ChatSocketServer.send(conn, reply(3001, m.deepCopy(), "Sent."));
        for (int member : to) {
            if (member != me) {
                push(club, member, reply(3003, m.deepCopy(), ""));
            }
        }
    }

    /**
     * A shared post (6) or reservation of the sender's (21 a tee time, 23 an event place, 32 dining, 210 a court
     * or class, as the reservation's activity type), named and described as the chat's rows show it: the post's
     * title and text, the reservation's title with its day, time and place. Other messages stay as sent.
     */
    private static String shared(ClubState.Club club, int me, int type, String text) {
        if (type != 6 && type != 21 && type != 23 && type != 32 && type != 210) {
            return text;
        }
        JsonObject share = JsonParser.parseString(text).getAsJsonObject();
        if (type == 6 && share.has("feed")) {
            share.addProperty("name", ClubState.Club.str(share.getAsJsonObject("feed"), "title"));
            share.addProperty("description", ClubState.Club.str(share.getAsJsonObject("feed"), "content"));
        } else {
            JsonObject r = ReservationsApi.memberReservation(club, me, type, intOf(share, "reservationId"));
            if (r != null) {
                share.addProperty("name", r.has("title") ? ClubState.Club.str(r, "title") : ClubState.Club.str(r, "activityName"));
                share.addProperty("description", ClubState.Club.str(r, "date") + " " + ClubState.Club.str(r, "time")
                        + (r.has("locationName") ? ", " + ClubState.Club.str(r, "locationName") : ""));
            }
        }
        return share.toString();
    }

    /** 4001: a group of me (its admin) and the members named, with its picture. */
    private void createGroup(WebSocket conn, ClubState.Club club, JsonObject chat, int me, JsonObject ev) {
        String name = ClubState.Club.str(ev, "groupName");
        if (name == null || name.trim().isEmpty()) {
            ChatSocketServer.send(conn, reply(4001, null, "Please name the group."));
            return;
        }
        JsonObject g = new JsonObject();
        g.addProperty("groupId", nextId(chat, "groups", "groupId"));
        g.addProperty("groupName", name.trim());
        g.addProperty("groupPicture", ClubState.Club.str(ev, "groupPicture"));
        g.addProperty("createdBy", me);
        g.add("createdDate", new Gson().toJsonTree(new Date()));
        g.addProperty("adminGroup", ev.has("isAdminGroup") && ev.get("isAdminGroup").getAsBoolean());
        g.add("participants", new JsonArray());
        addParticipant(g, me, true);
        for (int id : ints(ev, "memberIds")) {
            if (club.memberById(id) != null) {
                addParticipant(g, id, false);
            }
        }
        chat.getAsJsonArray("groups").add(g);
        toGroup(conn, club, g, me, 4001, "Group " + name.trim() + " created.");
    }

    /** 4008 add participants / 4009 make admins / 4010 remove an admin role: only a group admin may. */
    private void changeGroup(WebSocket conn, ClubState.Club club, JsonObject chat, int me, JsonObject ev, int action) {
        JsonObject g = byId(chat, "groups", "groupId", intOf(ev, "groupId"));
        if (g == null || !isAdmin(g, me)) {
            ChatSocketServer.send(conn, reply(action, null, "Only a group admin can change the group."));
            return;
        }
        for (int id : ints(ev, "memberIds")) {
            if (action == 4008 && club.memberById(id) != null && !isParticipant(g, id)) {
                addParticipant(g, id, false);
            }
            for (JsonElement r : g.getAsJsonArray("participants")) {
                if (action != 4008 && r.getAsJsonObject().get("memberId").getAsInt() == id) {
                    r.getAsJsonObject().addProperty("admin", action == 4009);
                }
            }
        }
        toGroup(conn, club, g, me, action, action == 4008 ? "Participants added." : "Admins updated.");
    }

    /** 4002: a group admin renames the group, changes its picture or hands it to another participant. */
    private void updateGroup(WebSocket conn, ClubState.Club club, JsonObject chat, int me, JsonObject ev) {
        JsonObject g = byId(chat, "groups", "groupId", intOf(ev, "groupId"));
        if (g == null || !isAdmin(g, me)) {
            ChatSocketServer.send(conn, reply(4002, null, "Only a group admin can change the group."));
            return;
        }
        int creator = intOf(ev, "createdBy");
        if (creator > 0 && !isParticipant(g, creator)) {
            ChatSocketServer.send(conn, reply(4002, null, "Member " + creator + " is not in the group."));
            return;
        }
        String name = ClubState.Club.str(ev, "groupName");
        if (name != null && !name.trim().isEmpty()) {
            g.addProperty("groupName", name.trim());
        }
        if (ev.has("groupPicture") && !ev.get("groupPicture").isJsonNull()) {
            g.addProperty("groupPicture", ev.get("groupPicture").getAsString());
        }
        if (creator > 0) {
            g.addProperty("createdBy", creator);
            for (JsonElement r : g.getAsJsonArray("participants")) {
                if (r.getAsJsonObject().get("memberId").getAsInt() == creator) {
                    r.getAsJsonObject().addProperty("admin", true);
                }
            }
        }
        toGroup(conn, club, g, me, 4002, "Group updated.");
    }

    /** 4005: a group admin removes the participant (his groupRecipientId); told to those left. */
    private void removeParticipant(WebSocket conn, ClubState.Club club, JsonObject chat, int me, int groupId, int groupRecipientId) {
        JsonObject g = byId(chat, "groups", "groupId", groupId);
        if (g == null || !isAdmin(g, me)) {
            ChatSocketServer.send(conn, reply(4005, null, "Only a group admin can change the group."));
            return;
        }
        JsonArray ps = g.getAsJsonArray("participants");
        for (int i = ps.size() - 1; i >= 0; i--) {
            if (intOf(ps.get(i).getAsJsonObject(), "groupRecipientId") == groupRecipientId) {
                ps.remove(i);
            }
        }
        toGroup(conn, club, g, me, 4005, "Participant removed.");
    }

    /** 4006: I leave the group; the last one out ends it. */
    /** 4004: a group's participants (GroupRecipient), for one of them. */
    private void participants(WebSocket conn, ClubState.Club club, JsonObject chat, int me, int groupId) {
        JsonObject g = byId(chat, "groups", "groupId", groupId);
        if (g == null || !isParticipant(g, me)) {
            ChatSocketServer.send(conn, reply(4004, null, "You are not in group " + groupId + "."));
            return;
        }
        ChatSocketServer.send(conn, reply(4004, groupView(club, g, me).get("groupRecipients"), ""));
    }

    private void leaveGroup(WebSocket conn, ClubState.Club club, JsonObject chat, int me, int groupId) {
        JsonObject g = byId(chat, "groups", "groupId", groupId);
        if (g == null || !isParticipant(g, me)) {
            ChatSocketServer.send(conn, reply(4006, null, "You are not in group " + groupId + "."));
            return;
        }
        JsonArray ps = g.getAsJsonArray("participants");
        for (int i = ps.size() - 1; i >= 0; i--) {
            if (ps.get(i).getAsJsonObject().get("memberId").getAsInt() == me) {
                ps.remove(i);
            }
        }
        if (ps.isEmpty()) {
            remove(chat, "groups", g);
        }
        ChatSocketServer.send(conn, reply(4006, new JsonPrimitive(groupId), "You left " + ClubState.Club.str(g, "groupName") + "."));
        for (JsonElement r : ps) {
            push(club, r.getAsJsonObject().get("memberId").getAsInt(), reply(4006, groupView(club, g, r.getAsJsonObject().get("memberId").getAsInt()), ""));
        }
    }

    /** 4003: the group's creator deletes it; its other participants hear of it. */
    private void deleteGroup(WebSocket conn, ClubState.Club club, JsonObject chat, int me, int groupId) {
        JsonObject g = byId(chat, "groups", "groupId", groupId);
        if (g == null || intOf(g, "createdBy") != me) {
            ChatSocketServer.send(conn, reply(4003, null, "Only the group's creator can delete it."));
            return;
        }
        remove(chat, "groups", g);
        ChatSocketServer.send(conn, reply(4003, new JsonPrimitive(groupId), "Group " + ClubState.Club.str(g, "groupName") + " deleted."));
        for (JsonElement r : g.getAsJsonArray("participants")) {
            if (intOf(r.getAsJsonObject(), "memberId") != me) {
                push(club, intOf(r.getAsJsonObject(), "memberId"), reply(4003, new JsonPrimitive(groupId), ""));
            }
        }
    }

    // ---- views (the app's model.chat objects) ----

    private JsonArray buddiesOf(ClubState.Club club, JsonObject chat, int me) {
        JsonArray out = new JsonArray();
        for (JsonObject pair : objects(chat, "buddies")) {
            if (otherOf(pair, me) >= 0) {
                out.add(buddyView(club, pair, me));
            }
        }
        return out;
    }

    /** 1005: the invitations waiting for my answer (the ones I sent are the roster's, by markRelation). */
    private JsonArray invitationsOf(ClubState.Club club, JsonObject chat, int me) {
        JsonArray out = new JsonArray();
        for (JsonObject inv : objects(chat, "invitations")) {
            if (inv.get("recipientId").getAsInt() == me) {
                out.add(invitationView(club, inv, me));
            }
        }
        return out;
    }

    private JsonArray groupsOf(ClubState.Club club, JsonObject chat, int me) {
        JsonArray out = new JsonArray();
        for (JsonObject g : objects(chat, "groups")) {
            if (isParticipant(g, me)) {
                out.add(groupView(club, g, me));
            }
        }
        return out;
    }

    /** 3004: one RecentMessage per buddy or group I exchanged messages with, newest first, counting the others' messages I have not read. */
    private JsonArray recentChats(ClubState.Club club, JsonObject chat, int me) {
        JsonArray out = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        List<JsonObject> messages = objects(chat, "messages");
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            if (m.has("deletedFor") && m.getAsJsonArray("deletedFor").contains(new JsonPrimitive(me))) {
                continue;
            }
            boolean group = m.get("isGroupMsg").getAsBoolean();
            int sender = m.get("senderId").getAsInt();
            int recipient = m.get("recipientId").getAsInt();
            JsonObject rm = new JsonObject();
            if (group) {
                JsonObject g = byId(chat, "groups", "groupId", recipient);
                if (g == null || !isParticipant(g, me) || !seen.add("g" + recipient)) {
                    continue;
                }
                rm.add("group", groupView(club, g, me));
            } else {
                int other = sender == me ? recipient : recipient == me ? sender : -1;
                JsonObject pair = other < 0 ? null : buddyPair(chat, me, other);
                if (pair == null || !seen.add("b" + other)) {
                    continue;
                }
                rm.add("buddy", buddyView(club, pair, me));
            }
            rm.add("message", m.deepCopy());
            int unread = 0;
            for (JsonObject n : messages) {
                if (n.get("senderId").getAsInt() != me && n.get("isGroupMsg").getAsBoolean() == group
                        && n.get("status").getAsInt() == 1 && !marked(n, "readBy", me)
                        && (group ? n.get("recipientId").getAsInt() == recipient : n.get("senderId").getAsInt() == (sender == me ? recipient : sender) && n.get("recipientId").getAsInt() == me)) {
                    unread++;
                }
            }
            rm.addProperty("unreadMsgCount", unread);
            out.add(rm);
        }
        return out;
    }

    /** Puts the value once into the object's array under key (made when missing), or takes it out. */
    private static void mark(JsonObject o, String key, int value, boolean on) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        JsonArray values = o.getAsJsonArray(key);
        values.remove(new JsonPrimitive(value));
        if (on) {
            values.add(value);
        }
    }

    /**
     * Marks the item with what the other member is to me (referenceType 1 buddy, 2 blocked, 3 invited
     * by me, 4 inviting me, 0 none) and the buddy pair's or the invitation's id as referenceId.
     */
    static void markRelation(JsonObject item, ClubState.Club club, int me, int other) {
        JsonObject chat = chat(club);
        int type = 0;
        int reference = 0;
        JsonObject pair = buddyPair(chat, me, other);
        if (pair != null) {
            type = marked(pair, "blockedBy", me) ? 2 : 1;
            reference = pair.get("buddyId").getAsInt();
        } else {
            for (JsonObject inv : objects(chat, "invitations")) {
                if (pairOf(inv, "senderId", "recipientId", me, other)) {
                    type = inv.get("senderId").getAsInt() == me ? 3 : 4;
                    reference = inv.get("invitationId").getAsInt();
                }
            }
        }
        item.addProperty("referenceType", type);
        item.addProperty("referenceId", reference);
    }

    /** Whether the object's array under key (blocked by, muted by, read by) holds the value. */
    private static boolean marked(JsonObject o, String key, int value) {
        return o.has(key) && o.getAsJsonArray(key).contains(new JsonPrimitive(value));
    }

    private JsonObject buddyView(ClubState.Club club, JsonObject pair, int me) {
        int other = otherOf(pair, me);
        JsonObject m = club.memberById(other);
        JsonObject b = new JsonObject();
        b.addProperty("buddyId", pair.get("buddyId").getAsInt());
        b.addProperty("memberId", other);
        b.addProperty("name", name(m));
        // the buddy's picture (ImageInfoNS), which the profile reads unchecked: an empty address when the member has none
        JsonObject none = new JsonObject();
        none.addProperty("imageInfo", "");
        b.add("picture", m.has("pictureImage") ? m.get("pictureImage").deepCopy() : none);
        b.addProperty("notify", !marked(pair, "mutedBy", me));
        b.addProperty("online", !socket.connectionsOf(club, other).isEmpty());
        b.addProperty("youBlockedBuddy", marked(pair, "blockedBy", me));
        b.addProperty("buddyBlockedYou", marked(pair, "blockedBy", other));
        return b;
    }

    private JsonObject invitationView(ClubState.Club club, JsonObject inv, int me) {
        JsonObject o = inv.deepCopy();
        int other = inv.get("senderId").getAsInt() == me ? inv.get("recipientId").getAsInt() : inv.get("senderId").getAsInt();
        o.addProperty("memberId", other);
        o.addProperty("name", name(club.memberById(other)));
        JsonObject sender = club.memberById(inv.get("senderId").getAsInt());
        o.addProperty("senderName", name(sender));
        // the invitation list shows the sender's picture (ImageInfoNS)
        o.add("senderPicture", sender.has("pictureImage") ? sender.get("pictureImage").deepCopy() : new JsonObject());
        return o;
    }

    private JsonObject groupView(ClubState.Club club, JsonObject g, int me) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"groupId", "groupName", "description", "groupPicture", "createdBy", "createdDate", "adminGroup"}) {
            if (g.has(k)) {
                o.add(k, g.get(k).deepCopy());
            }
        }
        o.addProperty("notify", !marked(g, "mutedBy", me));
        // the member's standing in the group: 1 while a participant (the chat screens offer the group's info and options only then)
        o.addProperty("recipientStatus", isParticipant(g, me) ? 1 : 0);
        JsonArray rs = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("participants")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("groupRecipientId", p.get("groupRecipientId").getAsInt());
            r.addProperty("recipientId", p.get("memberId").getAsInt());
            r.addProperty("recipientName", name(club.memberById(p.get("memberId").getAsInt())));
            r.addProperty("admin", p.get("admin").getAsBoolean());
            // the participant's details (MemberDetails), which his row in the group's profile opens
            r.add("member", ConnectSignInApi.publicMember(club, club.memberById(p.get("memberId").getAsInt())));
            rs.add(r);
        }
        o.add("groupRecipients", rs);
        return o;
    }

    // ---- state helpers ----

    private static JsonObject chat(ClubState.Club club) {
        JsonElement e = club.section("chat");
        JsonObject chat = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        for (String k : new String[]{"buddies", "invitations", "groups", "messages"}) {
            if (!chat.has(k)) {
                chat.add(k, new JsonArray());
            }
        }
        club.data.add("chat", chat);
        return chat;
    }

    private void push(ClubState.Club club, int memberId, JsonObject reply) {
        for (WebSocket c : socket.connectionsOf(club, memberId)) {
            ChatSocketServer.send(c, reply);
        }
    }

    private void toGroup(WebSocket conn, ClubState.Club club, JsonObject g, int me, int action, String message) {
        ChatSocketServer.send(conn, reply(action, groupView(club, g, me), message));
        for (JsonElement r : g.getAsJsonArray("participants")) {
            int id = r.getAsJsonObject().get("memberId").getAsInt();
            if (id != me) {
                push(club, id, reply(action, groupView(club, g, id), ""));
            }
        }
    }

    private static void addParticipant(JsonObject g, int memberId, boolean admin) {
        if (isParticipant(g, memberId)) {
            return;
        }
        JsonArray ps = g.getAsJsonArray("participants");
        int next = g.get("groupId").getAsInt() * 1000 + ps.size() + 1;
        for (JsonElement e : ps) {
            next = Math.max(next, e.getAsJsonObject().get("groupRecipientId").getAsInt() + 1);
        }
        JsonObject r = new JsonObject();
        r.addProperty("groupRecipientId", next);
        r.addProperty("memberId", memberId);
        r.addProperty("admin", admin);
        ps.add(r);
    }

    private static boolean isParticipant(JsonObject g, int memberId) {
        for (JsonElement e : g.getAsJsonArray("participants")) {
            if (e.getAsJsonObject().get("memberId").getAsInt() == memberId) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAdmin(JsonObject g, int memberId) {
        for (JsonElement e : g.getAsJsonArray("participants")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("memberId").getAsInt() == memberId && r.get("admin").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject buddyPair(JsonObject chat, int a, int b) {
        for (JsonObject pair : objects(chat, "buddies")) {
            if (otherOf(pair, a) == b) {
                return pair;
            }
        }
        return null;
    }

    /** The pair's other member when me is one of the two, else -1. */
    private static int otherOf(JsonObject pair, int me) {
        JsonArray ids = pair.getAsJsonArray("memberIds");
        int a = ids.get(0).getAsInt();
        int b = ids.get(1).getAsInt();
        return a == me ? b : b == me ? a : -1;
    }

    private static boolean pairOf(JsonObject o, String k1, String k2, int a, int b) {
        int x = o.get(k1).getAsInt();
        int y = o.get(k2).getAsInt();
        return (x == a && y == b) || (x == b && y == a);
    }

    private static List<JsonObject> objects(JsonObject chat, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : chat.getAsJsonArray(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject byId(JsonObject chat, String list, String key, int id) {
        for (JsonObject o : objects(chat, list)) {
            if (o.get(key).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    private static void remove(JsonObject chat, String list, JsonObject o) {
        chat.getAsJsonArray(list).remove(o);
    }

    private static int nextId(JsonObject chat, String list, String key) {
        int next = 1;
        for (JsonObject o : objects(chat, list)) {
            next = Math.max(next, o.get(key).getAsInt() + 1);
        }
        return next;
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static List<Integer> ints(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsInt());
            }
        }
        return out;
    }

    private static String name(JsonObject m) {
        return m == null ? "" : (ClubState.Club.str(m, "firstName") + " " + ClubState.Club.str(m, "lastName")).trim();
    }
}

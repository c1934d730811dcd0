/*
 * Payload classes for web-socket events, built as a hierarchy so each subclass inherits the
 * module, token and action triple from GetChatEvent and adds only the fields its own action needs.
 * Every field is private and set once in a constructor, and nothing in these classes reads a field
 * back or changes it, so each instance is a fixed snapshot of the arguments it was given. Several
 * subclasses add no fields and differ from their parent only by type, so the type is the only
 * thing that tells them apart.
 */
package com.normevo.larchmont.model.chat;

import java.util.ArrayList;

/**
 * The events the app sends on the web socket. Each carries the module it is for (123 chat, 210
 * sheets), the club's validation code as token, and its action code.
 */
public class SocketEvents {

    /**
     * The base of every event: module, token and action are stored exactly as given, with no
     * check, so a null token or a zero code is kept as is.
     */
    public static class GetChatEvent {
        private int module;
        private String token;
        private int action;

        public GetChatEvent(int module, String token, int action) {
            this.module = module;
            this.token = token;
            this.action = action;
        }
    }

    /**
     * Adds nothing to GetChatEvent; its own type is the only difference, so it carries exactly
     * module, token and action.
     */
    public static class LoadedOnSheet extends GetChatEvent {
        public LoadedOnSheet(int module, String token, int action) {
            super(module, token, action);
        }
    }

    public static class InvitationEvent extends GetChatEvent {
        private int invitationId;

        public InvitationEvent(int module, String token, int action, int invitationId) {
            super(module, token, action);
            this.invitationId = invitationId;
        }
    }

    /**
     * Stores the member id, a list of tag ids and a start and end value as given; the list is held
     * by reference, so a caller that changes it after construction changes what this event holds.
     */
    public static class InviteBuddy extends GetChatEvent {
        private int memberId;
        private ArrayList<Integer> tagIds;
        private int start;
        private int end;

        public InviteBuddy(int module, String token, int action, int memberId, ArrayList<Integer> tagIds, int start, int end) {
            super(module, token, action);
            this.memberId = memberId;
            this.tagIds = tagIds;
            this.start = start;
            this.end = end;
        }
    }

    public static class BuddyActions extends GetChatEvent {
        private int buddyId;

        /**
         * Note the argument order: buddyId comes before action here, unlike the parent's (module,
         * token, action), so a call written in GetChatEvent's order would swap the two ints
         * without any compile error.
         */
        public BuddyActions(int module, String token, int buddyId, int action) {
            super(module, token, action);
            this.buddyId = buddyId;
        }
    }

    public static class UpdateTagEvent extends BuddyActions {
        private int tagId;
        private boolean active;

        /**
         * Keeps BuddyActions' order, buddyId then action, and adds the tag id and its active flag
         * after them.
         */
        public UpdateTagEvent(int module, String token, int buddyId, int action, int tagId, boolean active) {
            super(module, token, buddyId, action);
            this.tagId = tagId;
            this.active = active;
        }
    }

    public static class SendMessage extends GetChatEvent {
        private String message;
        private int id;
        private int messageType;
        private boolean isGroup;

        public SendMessage(int module, String token, int action, String message, int id, int messageType, boolean isGroup) {
            super(module, token, action);
            this.message = message;
            this.id = id;
            this.messageType = messageType;
            this.isGroup = isGroup;
        }
    }

    /** Messages deleted: for this member (status 3) or, one's own, for everyone (status 7). */
    public static class DeleteMessages extends GetChatEvent {
        private ArrayList<Integer> messageIds;
        private int status;

        public DeleteMessages(int module, String token, int action, ArrayList<Integer> messageIds, int status) {
            super(module, token, action);
            this.messageIds = messageIds;
            this.status = status;
        }
    }

    /** For a buddy (referenceType 7, id = member id) or a group (referenceType 8, id = group id). */
    public static class GeneralChatEvent extends GetChatEvent {
        private int id;
        private int referenceType;

        public GeneralChatEvent(int module, String token, int action, int id, int referenceType) {
            super(module, token, action);
            this.id = id;
            this.referenceType = referenceType;
        }
    }

    public static class ToggleMuteGeneral extends GeneralChatEvent {
        private boolean notify;

        /**
         * Adds a notify flag to the id and referenceType its parent stores, so one class serves
         * both a buddy and a group as the target.
         */
        public ToggleMuteGeneral(int module, String token, int action, int id, int referenceType, boolean notify) {
            super(module, token, action, id, referenceType);
            this.notify = notify;
        }
    }

    public static class GroupEvents extends GetChatEvent {
        private int groupId;

        public GroupEvents(int module, String token, int action, int groupId) {
            super(module, token, action);
            this.groupId = groupId;
        }
    }

    public static class RemoveParticipant extends GroupEvents {
        private int groupRecipientId;
        private int memberId;

        /**
         * Names the group, then both a groupRecipientId and a memberId for the participant; the
         * two are stored separately and nothing here checks that they agree.
         */
        public RemoveParticipant(int module, String token, int action, int groupId, int groupRecipientId, int memberId) {
            super(module, token, action, groupId);
            this.groupRecipientId = groupRecipientId;
            this.memberId = memberId;
        }
    }

    public static class AddParticipants extends GroupEvents {
        private ArrayList<Integer> memberIds;

        public AddParticipants(int module, String token, int action, int groupId, ArrayList<Integer> memberIds) {
            super(module, token, action, groupId);
            this.memberIds = memberIds;
        }
    }

    /**
     * AddAdmin and RemoveAdmin reuse AddParticipants' fields unchanged, so the group id and the
     * member id list are all they carry; which of the two an event is shows only in its type and
     * in the action code passed in.
     */
    public static class AddAdmin extends AddParticipants {
        public AddAdmin(int module, String token, int action, int groupId, ArrayList<Integer> memberIds) {
            super(module, token, action, groupId, memberIds);
        }
    }

    public static class RemoveAdmin extends AddParticipants {
        public RemoveAdmin(int module, String token, int action, int groupId, ArrayList<Integer> memberIds) {
            super(module, token, action, groupId, memberIds);
        }
    }

    public static class UpdateGroup extends GroupEvents {
        private String groupName;
        private String groupPicture;
        private int createdBy;

        /**
         * Carries the group's name, picture and createdBy together, so the values the caller
         * passes are the ones the event carries, whether or not they changed.
         */
        public UpdateGroup(int module, String token, int action, int groupId, String groupName, String groupPicture, int createdBy) {
            super(module, token, action, groupId);
            this.groupName = groupName;
            this.groupPicture = groupPicture;
            this.createdBy = createdBy;
        }
    }

    /** A new group; the picture its creator picked (its file in the chat storage's group folder) goes as its groupPicture. */
    public static class AddGroupEvent extends GetChatEvent {
        private String groupName;
        private ArrayList<Integer> memberIds;
        private String groupPicture;
        private boolean isAdminGroup;

        /**
         * The short form leaves isAdminGroup at false; the longer constructor below runs this one
         * first and then sets the flag.
         */
        public AddGroupEvent(int module, String token, int action, String groupName, ArrayList<Integer> memberIds, String groupPicture) {
            super(module, token, action);
            this.groupName = groupName;
            this.memberIds = memberIds;
            this.groupPicture = groupPicture;
        }

        public AddGroupEvent(int module, String token, int action, String groupName, ArrayList<Integer> memberIds, String groupPicture, boolean isAdminGroup) {
            this(module, token, action, groupName, memberIds, groupPicture);
            this.isAdminGroup = isAdminGroup;
        }
    }
}

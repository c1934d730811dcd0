/*
 * Holds the reply to a filed bug report as a plain bean with a getter and setter per field and no
 * logic of its own. Field names are spelled in snake case. When a reflection-based mapper such as
 * Gson fills it, keys are matched to field names by default, so renaming a field changes which
 * reply key it receives. Object-typed fields stay null when a key is absent, while the primitive
 * id and flags fall back to 0 and false.
 */
package com.normevo.larchmont.dao.bugreport;

public class ReportBugResponse {
    /**
     * Held as one string, and nothing in this class splits or parses it.
     */
    private java.lang.String attachments;
    /**
     * The address lists start null, not empty, so callers must check for null before iterating.
     */
    private java.util.ArrayList<java.lang.String> cc_emails;
    /**
     * Boxed Integer ids and codes stay null when absent, which a caller can tell apart from a real
     * zero.
     */
    private java.lang.Integer company_id;
    /**
     * Timestamps and due times are kept as raw strings, and no parsing or time-zone handling
     * happens here.
     */
    private java.lang.String created_at;
    /**
     * The explicit false matches the Java default for a boolean field, so the initializer changes
     * nothing at runtime.
     */
    private boolean fr_escalated = false;
    private boolean spam = false;
    private java.lang.String description;
    private java.lang.String description_text;
    private java.lang.String due_by;
    private java.lang.String email_config_id;
    private java.lang.String fr_due_by;
    private java.util.ArrayList<java.lang.String> fwd_emails;
    private java.lang.Integer group_id;
    /**
     * Primitive int, so an unset or missing id reads as 0 rather than null.
     */
    private int id;
    private boolean is_escalated;
    private java.lang.Integer priority;
    private java.lang.String product_id;
    private java.util.ArrayList<java.lang.String> reply_cc_emails;
    private java.lang.Integer requester_id;
    private java.lang.Integer responder_id;
    private java.lang.Integer source;
    private java.lang.Integer status;
    private java.lang.String subject;
    /**
     * Like the address lists, tags are null rather than empty when never set.
     */
    private java.util.ArrayList<java.lang.String> tags;
    /**
     * A single string, unlike the list-typed cc, forwarding and reply-cc addresses.
     */
    private java.lang.String to_emails;
    private java.lang.String type;
    private java.lang.String updated_at;
    /**
     * Nested object for the values grouped under custom_fields, null until set.
     */
    private CustomFields custom_fields;

    public java.lang.String getAttachments() {
        return attachments;
    }


    /**
     * Returns the stored list itself, so changes made through it alter this object's state.
     */
    public java.util.ArrayList<java.lang.String> getCc_emails() {
        return cc_emails;
    }


    public java.lang.Integer getCompany_id() {
        return company_id;
    }


    public java.lang.String getCreated_at() {
        return created_at;
    }


    public CustomFields getCustom_fields() {
        return custom_fields;
    }


    public java.lang.String getDescription() {
        return description;
    }


    public java.lang.String getDescription_text() {
        return description_text;
    }


    public java.lang.String getDue_by() {
        return due_by;
    }


    public java.lang.String getEmail_config_id() {
        return email_config_id;
    }


    public java.lang.String getFr_due_by() {
        return fr_due_by;
    }


    public java.util.ArrayList<java.lang.String> getFwd_emails() {
        return fwd_emails;
    }


    public java.lang.Integer getGroup_id() {
        return group_id;
    }


    public int getId() {
        return id;
    }


    public java.lang.Integer getPriority() {
        return priority;
    }


    public java.lang.String getProduct_id() {
        return product_id;
    }


    public java.util.ArrayList<java.lang.String> getReply_cc_emails() {
        return reply_cc_emails;
    }


    public java.lang.Integer getRequester_id() {
        return requester_id;
    }


    public java.lang.Integer getResponder_id() {
        return responder_id;
    }


    public java.lang.Integer getSource() {
        return source;
    }


    public java.lang.Integer getStatus() {
        return status;
    }


    public java.lang.String getSubject() {
        return subject;
    }


    public java.util.ArrayList<java.lang.String> getTags() {
        return tags;
    }


    public java.lang.String getTo_emails() {
        return to_emails;
    }


    public java.lang.String getType() {
        return type;
    }


    public java.lang.String getUpdated_at() {
        return updated_at;
    }


    public boolean isFr_escalated() {
        return fr_escalated;
    }


    public boolean isSpam() {
        return spam;
    }


    /**
     * Named after the field itself rather than in the isX form of the other two flags, and returns
     * false when never set.
     */
    public boolean is_escalated() {
        return is_escalated;
    }


    public void setAttachments(java.lang.String attachments) {
        this.attachments = attachments;
    }

    /**
     * Stores the caller's list as it is, without a copy, so later changes to that list show
     * through getCc_emails.
     */
    public void setCc_emails(java.util.ArrayList<java.lang.String> cc_emails) {
        this.cc_emails = cc_emails;
    }

    public void setCompany_id(java.lang.Integer company_id) {
        this.company_id = company_id;
    }

    public void setCreated_at(java.lang.String created_at) {
        this.created_at = created_at;
    }

    public void setCustom_fields(CustomFields custom_fields) {
        this.custom_fields = custom_fields;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public void setDescription_text(java.lang.String description_text) {
        this.description_text = description_text;
    }

    public void setDue_by(java.lang.String due_by) {
        this.due_by = due_by;
    }

    public void setEmail_config_id(java.lang.String email_config_id) {
        this.email_config_id = email_config_id;
    }

    public void setFr_due_by(java.lang.String fr_due_by) {
        this.fr_due_by = fr_due_by;
    }


    public void setFr_escalated(boolean fr_escalated) {
        this.fr_escalated = fr_escalated;
    }


    public void setFwd_emails(java.util.ArrayList<java.lang.String> fwd_emails) {
        this.fwd_emails = fwd_emails;
    }


    public void setGroup_id(java.lang.Integer group_id) {
        this.group_id = group_id;
    }


    /**
     * Takes a primitive int, so a null id cannot be passed in.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIs_escalated(boolean is_escalated) {
        this.is_escalated = is_escalated;
    }


    public void setPriority(java.lang.Integer priority) {
        this.priority = priority;
    }


    public void setProduct_id(java.lang.String product_id) {
        this.product_id = product_id;
    }


    public void setReply_cc_emails(java.util.ArrayList<java.lang.String> reply_cc_emails) {
        this.reply_cc_emails = reply_cc_emails;
    }


    public void setRequester_id(java.lang.Integer requester_id) {
        this.requester_id = requester_id;
    }


    public void setResponder_id(java.lang.Integer responder_id) {
        this.responder_id = responder_id;
    }


    public void setSource(java.lang.Integer source) {
        this.source = source;
    }


    public void setSpam(boolean spam) {
        this.spam = spam;
    }


    public void setStatus(java.lang.Integer status) {
        this.status = status;
    }


    public void setSubject(java.lang.String subject) {
        this.subject = subject;
    }


    /**
     * Keeps the given list reference, as setCc_emails does.
     */
    public void setTags(java.util.ArrayList<java.lang.String> tags) {
        this.tags = tags;
    }

    public void setTo_emails(java.lang.String to_emails) {
        this.to_emails = to_emails;
    }

    public void setType(java.lang.String type) {
        this.type = type;
    }

    public void setUpdated_at(java.lang.String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Non-static inner class holding the five string values carried under custom_fields. Each
     * instance belongs to an enclosing ReportBugResponse, and every value is null until set.
     */
    private class CustomFields {
        /**
         * Kept as a string, not a boolean, so its text passes through unchanged.
         */
        private java.lang.String awaiting_response;
        private java.lang.String eom;
        private java.lang.String modules;
        private java.lang.String northstar_version;
        private java.lang.String ticket_number;

        public java.lang.String getAwaiting_response() {
            return awaiting_response;
        }


        public java.lang.String getEom() {
            return eom;
        }


        public java.lang.String getModules() {
            return modules;
        }


        public java.lang.String getNorthstar_version() {
            return northstar_version;
        }


        public java.lang.String getTicket_number() {
            return ticket_number;
        }


        public void setAwaiting_response(java.lang.String awaiting_response) {
            this.awaiting_response = awaiting_response;
        }


        public void setEom(java.lang.String eom) {
            this.eom = eom;
        }


        public void setModules(java.lang.String modules) {
            this.modules = modules;
        }


        public void setNorthstar_version(java.lang.String northstar_version) {
            this.northstar_version = northstar_version;
        }


        public void setTicket_number(java.lang.String ticket_number) {
            this.ticket_number = ticket_number;
        }
    }
}

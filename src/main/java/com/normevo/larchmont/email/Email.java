/*
 * Holds the recipients, subject, body text and file attachments of an outgoing message, and can
 * prefill the recipients and subject from the settings configuration read through a preference
 * helper. Each recipient carries a numeric type: 1 for TO and 2 for CC. EmailManager later sorts
 * recipients into intent extras by that type. The settings constructor chains to the no-argument
 * one, so both sets exist before any recipient is added.
 */
package com.normevo.larchmont.email;

import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.utils.BasePreferenceHelper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Email {

    BasePreferenceHelper prefHelper;

    /**
     * Recipients and attachments are sets, so adding one that the set already holds leaves it
     * unchanged.
     */
    private Set<EmailRecipient> emailRecipients;
    private String bodyMessage;
    /**
     * Default subject prefix. It is used when there is no settings configuration or it has no
     * subject.
     */
    private final String SUBJECT = "Bug Report";
    private String subject;

    private Set<Attachment> attachments;

    public Email() {
        this.emailRecipients = new HashSet<>();
        this.attachments = new HashSet<>();
    }

    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
    }

    public Email(BasePreferenceHelper helper, Client selectedClient, Member selectedMember) {
        // Must come first: it creates the recipient and attachment sets that the loops below add
        // to.
        this();
        prefHelper = helper;
        if(prefHelper.getSettingsConfiguration()!=null){
            if ((prefHelper.getSettingsConfiguration().getEmailTOList() != null) && !prefHelper.getSettingsConfiguration().getEmailTOList().isEmpty()) {
                for (String emailTo : prefHelper.getSettingsConfiguration().getEmailTOList()) {
                    // recipient type 1 = TO
                    EmailRecipient recipient = new EmailRecipient(1, emailTo, emailTo);
                    emailRecipients.add(recipient);
                }
            } else {
                // A missing or empty TO list still yields one TO recipient built from empty
                // strings.
                EmailRecipient recipient = new EmailRecipient(1, "", "");
                emailRecipients.add(recipient);
            }
        }
        if(prefHelper.getSettingsConfiguration()!=null){
            for (String emailCC : prefHelper.getSettingsConfiguration().getEmailCCList()) {
                // recipient type 2 = CC
                EmailRecipient recipient = new EmailRecipient(2, emailCC, emailCC);
                emailRecipients.add(recipient);
            }
        }
        String uiSubject = SUBJECT;
        if(prefHelper.getSettingsConfiguration()!=null){
            if(prefHelper.getSettingsConfiguration().getEmailSubject()!=null){
                uiSubject = prefHelper.getSettingsConfiguration().getEmailSubject();
            }
        }
        // selectedMember and selectedClient must be non-null. Example: configured subject "Issue",
        // member number 42 and client "Oak" give "Issue : 42 at Oak". Without a configured subject
        // the result is "Bug Report : 42 at Oak".
        subject = uiSubject+" : " + selectedMember.getMemberNumber() + " at " + selectedClient.getClientName();
    }


    public void addAttachment(File file) {
        Attachment attachment = new Attachment (file);
        attachments.add(attachment);
    }

    public Set<Attachment> getAttachments() {
        return this.attachments;
    }

    public String getBodyMessage() {
        return this.bodyMessage;
    }

    public Set<EmailRecipient> getEmailRecipients() {
        return this.emailRecipients;
    }

    public String getSubject() {
        return this.subject;
    }

    public void setAttachments(Set<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setBodyMessage(String bodyMessage) {
        this.bodyMessage = bodyMessage;
    }

    public void setEmailRecipients(Set<EmailRecipient> emailRecipients) {
        this.emailRecipients = emailRecipients;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}

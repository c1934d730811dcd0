/*
 * Turns an Email into an Android mail intent and opens a chooser so the user picks an app to send
 * it. getMailTo groups recipients by their type into the platform's TO, CC and BCC extra keys.
 * composeEmail copies those extras, the subject and the body onto the intent, then attaches files
 * as file URIs before starting the chooser.
 */
package com.normevo.larchmont.email;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EmailManager {

    /**
     * Maps each extra key to an address array. A key appears only when at least one recipient has
     * that type, and recipients of any type other than 1, 2 or 3 are dropped.
     */
    private Map<String, String[]> getMailTo(Set<EmailRecipient> recipients) {

        Map<String, String[]> to = new HashMap<>();
        ArrayList<String> finalListTO = new ArrayList<>();
        ArrayList<String> finalListCC = new ArrayList<>();
        ArrayList<String> finalListBCC = new ArrayList<>();

        // recipient types: 1 = TO, 2 = CC, 3 = BCC
        for( EmailRecipient recipient : recipients) {
            switch (recipient.getToType()) {
                case 1:
                    finalListTO.add(recipient.getEmailAddress());
                    break;
                case 2:
                    finalListCC.add(recipient.getEmailAddress());
                    break;
                case 3:
                    finalListBCC.add(recipient.getEmailAddress());
                    break;
            }
        }

        if (!finalListTO.isEmpty())
            to.put(Intent.EXTRA_EMAIL, finalListTO.toArray(new String[0]));

        if (!finalListCC.isEmpty())
            to.put(Intent.EXTRA_CC, finalListCC.toArray(new String[0]));

        if (!finalListBCC.isEmpty())
            to.put(Intent.EXTRA_BCC, finalListBCC.toArray(new String[0]));

        return to;
    }

    public void composeEmail(final Context context, final Email email, final String subject) {

        // Starts as SENDTO on a bare mailto URI, which limits handlers to mail apps. The action
        // can change below when there are several attachments.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto","", null));

        for (Map.Entry<String, String[]> emailPair: getMailTo(email.getEmailRecipients()).entrySet()) {
            intent.putExtra(emailPair.getKey(), emailPair.getValue());
        }

        // A non-null subject argument overrides the subject stored in the email.
        final String sub = (subject == null) ? email.getSubject() :
                subject;

        intent.putExtra(Intent.EXTRA_SUBJECT, sub);

        intent.putExtra(Intent.EXTRA_TEXT, email.getBodyMessage());

        if (email.getAttachments() != null && email.getAttachments().size() > 0 ) {
            HashSet<Attachment> attachmentSet = (HashSet<Attachment>) email.getAttachments();
            // Two or more files switch the action to SEND_MULTIPLE with type message/rfc822 and a
            // list of URIs. A single file goes into EXTRA_STREAM, and the action stays SENDTO.
            if (attachmentSet.size() > 1) {
                ArrayList<Uri> uris = new ArrayList<>();
                for (Attachment attachment : attachmentSet) {
                    uris.add(Uri.fromFile(attachment.getFile()));
                }
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("message/rfc822");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(email.getAttachments().iterator().next().getFile()));
            }
        }

        // The chooser title is shown above the list of apps that can handle the intent.
        context.startActivity(Intent.createChooser(intent,"Composing email..."));
    }

}

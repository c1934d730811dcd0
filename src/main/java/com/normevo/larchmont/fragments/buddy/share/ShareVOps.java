/*
 * Calls the share presenter makes back to the fragment: show the merged list, or redraw one
 * toggled row.
 */
package com.normevo.larchmont.fragments.buddy.share;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.chat.SocketResponseObj;

import java.util.ArrayList;

public interface ShareVOps extends BaseViewOperations {
    void showGroupsList(ArrayList<SocketResponseObj> list);

    void update(SocketResponseObj socketResponseObj);
}

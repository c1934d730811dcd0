/*
 * View callbacks that the presenter invokes after admin and creator replies arrive.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.makeAdmin;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

public interface MakeAdminVOps extends BaseViewOperations {
    void adminAdded(Integer recipientId);

    void groupCreatorUpdate();

}

/*
 * Negative button of doAd's message dialog: it only clears isShowingDialog, launching nothing and
 * resuming nothing.
 */
package org.cocos2dx.lib;

import android.content.DialogInterface;

class DDAdmobDismissClick implements DialogInterface.OnClickListener
{
    private final DDAdmob owner;
 
    DDAdmobDismissClick(DDAdmob owner)
    {
        this.owner = owner;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
    	owner.isShowingDialog = false;
    }
}

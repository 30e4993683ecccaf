package org.cocos2dx.lib;

import android.content.DialogInterface;

class DDAdmobDialogCancel implements DialogInterface.OnCancelListener
{
    final DDAdmob admob;
 
    private final DDAdmob owner;
 
    DDAdmobDialogCancel(DDAdmob admob, DDAdmob owner)
    {
        this.admob = admob;
        this.owner = owner;
    }
 
    /**
     * Clears isShowingDialog when the dialog is cancelled without a button; the game is not
     * resumed here.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
    	owner.isShowingDialog = false;
    }
}

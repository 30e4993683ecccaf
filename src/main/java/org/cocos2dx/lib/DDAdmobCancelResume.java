package org.cocos2dx.lib;

import android.content.DialogInterface;

class DDAdmobCancelResume implements DialogInterface.OnCancelListener
{
    final DDAdmob admob;
 
    private final DDAdmob ddAdmob;
 
    DDAdmobCancelResume(DDAdmob admob, DDAdmob owner)
    {
        this.admob = admob;
        ddAdmob = owner;
    }
 
    /**
     * Clears the dialog flag first, then calls resumeGame on the native side.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
    	ddAdmob.isShowingDialog = false;
    	ddAdmob.resumeGame();
    }
}

package org.cocos2dx.lib;

import android.content.DialogInterface;

class DDAdmobDismissClick implements DialogInterface.OnClickListener
{
    final DDAdmob admob;
 
    private final DDAdmob owner;
 
    DDAdmobDismissClick(DDAdmob admob, DDAdmob owner)
    {
        this.admob = admob;
        this.owner = owner;
    }
 
    /**
     * Only clears isShowingDialog. Unlike DDAdmobResumeClick, it does not call resumeGame.
     */
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
    	owner.isShowingDialog = false;
    }
}

package org.cocos2dx.lib;

import android.content.DialogInterface;

class DDAdmobNeverRateClick implements DialogInterface.OnClickListener
{
    final DDAdmob admob;
 
    private final DDAdmob ddAdmob;
 
    DDAdmobNeverRateClick(DDAdmob admob, DDAdmob owner)
    {
        this.admob = admob;
        ddAdmob = owner;
    }
 
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
    	ddAdmob.neverRate();
    	ddAdmob.isShowingDialog = false;
    	ddAdmob.resumeGame();
    }
}

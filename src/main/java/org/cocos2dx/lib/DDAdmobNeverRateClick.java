/*
 * Never button of the rating dialog: it records the opt-out through native neverRate, clears
 * isShowingDialog and resumes the game that doRate paused.
 */
package org.cocos2dx.lib;

import android.content.DialogInterface;

class DDAdmobNeverRateClick implements DialogInterface.OnClickListener
{
    private final DDAdmob ddAdmob;
 
    DDAdmobNeverRateClick(DDAdmob owner)
    {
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
